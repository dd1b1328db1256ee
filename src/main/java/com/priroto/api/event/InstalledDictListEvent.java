package com.priroto.api.event;

import java.util.ArrayList;

/** It emits when installed dict list updated */
public class InstalledDictListEvent {

  /**
   * The enabled languages after the installed list changed.
   */
  public ArrayList<KPTLanguageItem> mEnabledLanguagesList;
}
