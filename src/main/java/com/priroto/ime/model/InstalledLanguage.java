/*
 * The fields are public and read or set directly. A field absent from the stored JSON stays null
 * after reading.
 */
package com.priroto.ime.model;

import com.google.gson.annotations.Expose;

/**
 * A language installed in the engine, as stored in the "installed_languages" preference
 * (written with JsonUtils, which keeps only the fields marked with Expose).
 */
public class InstalledLanguage {
    @Expose
    public String displayaName;
    @Expose
    public String locale;
    @Expose
    public String script;
    @Expose
    public String gaLocale;
}
