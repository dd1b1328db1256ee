package com.priroto.api.event;

//Used to communicate kb expression search term
public class KptSearchEditorInputEvent {

  // text being sent via this event
  public String text;

  // should translation [0-9] for search be blocked
  public boolean bSpaceState;
}
