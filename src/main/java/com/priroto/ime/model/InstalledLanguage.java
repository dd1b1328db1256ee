package com.priroto.ime.model;

/**
 * A language installed in the engine, as stored in the "installed_languages" preference.
 */
public class InstalledLanguage {
    public String displayaName;
    public String locale;
    public String script;
    public String gaLocale;
}
