/*
 * Bundles editor type, input type, target package name and the Android EditorInfo as public
 * fields.
 */
package com.priroto.api.event;

import android.view.inputmethod.EditorInfo;

public class EditorContextEvent {

  public String editorType;

  public boolean isSearchContext;

  public String targetApplicationPackageName;

  public int inputType;

  public EditorInfo editorInfo;
}
