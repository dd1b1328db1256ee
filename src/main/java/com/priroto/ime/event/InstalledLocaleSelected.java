/*
 * Carries four strings that the sender sets directly; any left unset stay null, as no constructor
 * fills them.
 */
package com.priroto.ime.event;

/**
 * The user chose, in the locale change dialog, to type in an installed language.
 */
public class InstalledLocaleSelected {
    public String locale;
    public String displayName;
    public String previousLangName;
    public String script;
}
