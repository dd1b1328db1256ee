package com.priroto.adaptxt.core.coreapi;

/**
 * A (@link KPTLanguage) is identified by language and script.
 */
public class KPTLanguage extends KPTParamBase {

    /**
     * Language usage modes; the package dispatcher builds every language it decodes with
     * KPT_LANG_LOOKUP as the base-param value.
     */
    public static final int KPT_LANG_FILTERING = 0;
    public static final int KPT_LANG_LOOKUP = 1;

    private String mLanguage;
    private String mScript;
    private int mId;
    private int mLanguageMatch;

    /**
     * Language class constructor
     *
     * @param id    value passed to the base param
     */
    public KPTLanguage(int id) {
        // Language and script stay null with this constructor, so isEquals on such an instance
        // throws a NullPointerException.
        super(id);

    }

    /**
     * Language class
     *
     * @param id       value passed to the base param
     * @param language language name
     * @param script   language script
     */

    public KPTLanguage(int id, String language, String script) {
        super(id);
        setLanguage(language);
        setScript(script);
    }

    private void setLanguage(String language) {
        mLanguage = language;
    }

    private void setScript(String script) {
        mScript = script;
    }

    /**
     * mId is separate from the id passed to the base param and stays 0 until setId is called.
     */
    public int getId() {
        return  mId;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public int getLanguageMatch() {
        return mLanguageMatch;
    }

    public String getScript() {
        return mScript;
    }

    /**
     * Compares language and script case-sensitively with compareTo; a null field on either side
     * throws instead of returning FALSE.
     */
    public Boolean isEquals(KPTLanguage lang) {
        if (mLanguage.compareTo(lang.getLanguage()) != 0) {
            return Boolean.FALSE;
        }
        if (mScript.compareTo(lang.getScript()) != 0) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    public void setId(int id) {
        mId = id;
    }


    public void setLanguageMatch(int languageMatch) {
        mLanguageMatch = languageMatch;
    }
}
