package com.priroto.adaptxt.core.coreapi;

/**
 * A (@link KPTParamATRInfo) holds ATR content (Text Shortcut mapping). (@link KPTParamATRInfo) consists of shortcut and
 * substitution entries.
 */
public class KPTParamATRInfo extends KPTParamBase {

    private String mShortcut;
    private String mSubstitution;

    /**
     * ATRInfo class constructor
     *
     * @param committable value passed to the base param
     * @param shortcut is the text shortcut
     * @param substitution is the text substitution mapped against the above text shortcut.
     */
    public KPTParamATRInfo(int committable, String shortcut, String substitution) {
        super(committable);
        mShortcut = shortcut;
        mSubstitution = substitution;
    }

    /**
     * This constructor sets both strings to empty rather than null, so the getters never return
     * null unless a setter is given null.
     */
    public KPTParamATRInfo(int committable) {
         super(committable);
         mShortcut = "";
         mSubstitution = "";
    }

    public String getShortcut() {
        return mShortcut;
    }

    public String getSubstitution() {
        return mSubstitution;
    }

    /**
     * Setters replace the text as given, with no checks on it.
     */
    public void setShortcut(String shortcut) {
        mShortcut = shortcut;
    }

    public void setSubstitution(String substitution) {
        mSubstitution = substitution;
    }
}
