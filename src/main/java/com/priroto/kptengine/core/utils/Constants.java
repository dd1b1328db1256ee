/*
 * Holds static integer codes for five input-logic families, numbered one to five, and a hyphen
 * separator string.
 */
package com.priroto.kptengine.core.utils;

public class Constants {

  public static final int INPUTLOGIC_LATIN = 1;
  public static final int INPUTLOGIC_DEVANAGARI = 2;
  public static final int INPUTLOGIC_CHINESE = 3;
  public static final int INPUTLOGIC_KOREAN = 4;
  public static final int INPUTLOGIC_JAPANESE = 5;

  public static final String HYPHEN = "-";
}
