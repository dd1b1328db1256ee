/*
 * Wraps one KPTLanguageItem in a public field, with no behavior.
 */
package com.priroto.api.event;

public class EngineLanguageChangeEvent {

  public KPTLanguageItem languageItem;
}
