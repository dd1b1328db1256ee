/*
 * A plain holder with two public mutable fields and no logic.
 */
package com.priroto.ime.event;

import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;

/**
 * The current language's layout changed: the keyboard reloads the locale's layout and the engine
 * switches to the dictionary.
 */
public class CurrentLangLayoutChangeEvent {
    public String localeString;
    public KPTParamDictionary paramDictionary;
}
