/*
 * Carries the identity of one keymap layout as a parameter object: the device and manufacturer
 * strings, a group number, and the language both as a numeric id and as a KPTLanguage object, each
 * held in its own field with a plain getter and setter.
 */
package com.priroto.adaptxt.core.coreapi;

// Keymap Id containing all information about a particular layout
public class KPTParamKeymapId extends KPTParamBase {
    /**
     * The layout codes run from 1 to 15 with no gaps and none of them is 0, so a zero int never
     * matches one of them.
     */
    public static int KPT_KEYMAP_LAYOUT_20KEY = 1;
    public static int KPT_KEYMAP_LAYOUT_12KEY = 2;
    public static int KPT_KEYMAP_LAYOUT_QWERTY = 3;
    public static int KPT_KEYMAP_LAYOUT_AZERTY = 4;
    public static int KPT_KEYMAP_LAYOUT_QWERTZ = 5;
    public static int KPT_KEYMAP_LAYOUT_PINYIN_QWERTY = 6;
    public static int KPT_KEYMAP_LAYOUT_ZHUYIN_QWERTY = 7;
    public static int KPT_KEYMAP_LAYOUT_CANGJIE_QWERTY = 8;
    public static int KPT_KEYMAP_LAYOUT_STROKE_PHONE = 9;
    public static int KPT_KEYMAP_LAYOUT_PINYIN_PHONE = 10;
    public static int KPT_KEYMAP_LAYOUT_ZHUYIN_PHONE = 11;
    public static int KPT_KEYMAP_LAYOUT_CHUNJIN_PHONE = 12;
    public static int KPT_KEYMAP_LAYOUT_HANGEUL_SKY2_PHONE = 13;
    public static int KPT_KEYMAP_LAYOUT_NARATGUL_PHONE = 14;
    public static int KPT_KEYMAP_LAYOUT_HANGUL_DANMOUM = 15;

    private String mDevice;
    private int mGroup;
    /**
     * The numeric id and the language object are set through separate setters, so nothing here
     * keeps them describing the same language; callers must update both.
     */
    private int mLanguageId;
    private KPTLanguage mLanguage;
    private String mManufacturer;

    public KPTParamKeymapId(int operationID) {
        super(operationID);
    }

    public String getDevice() {
        return mDevice;
    }

    public int getGroup() {
        return mGroup;
    }

    public KPTLanguage getLanguage() {
        return mLanguage;
    }

    public int getLanguageId() {
        return mLanguageId;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setDevice(String device) {
        mDevice = device;
    }

    public void setGroup(int group) {
        mGroup = group;
    }

    public void setLanguage(KPTLanguage language) {
        mLanguage = language;
    }

    public void setLanguageId(int languageId) {
        mLanguageId = languageId;
    }

    public void setManufacturer(String manufacturer) {
        mManufacturer = manufacturer;
    }
}
