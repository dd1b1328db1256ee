package com.priroto.adaptxt.core.coreapi;

/**
 * KPTPackageComponentInfo class is used to store each component's information like id, type, version, language, and dictionary.
 */
public class KPTPackageComponentInfo {

    /**
     * Component type codes that the package decoder compares against; only type 2 may carry extra
     * dictionary data.
     */
    public static final int COMPONENT_TYPE_ADAPTXT_ENGINE = 1;
    public static final int COMPONENT_TYPE_DICTIONARY = 2;

    private int mComponentId;
    private int mComponentType;
    private int mVersion;
    private KPTLanguage mLanguage;
    /**
     * Holds a value only when the decoder found extra dictionary info for a dictionary component;
     * otherwise it is null.
     */
    private KPTParamDictionary mExtraDictionary;   //This will be non null only if component type is DICTIONARY

    /**
     * KPTPackageComponentInfo constructor to initialize the class members.
     *
     * @param componentID component id.
     * @param componentType component type.
     * @param componentVer component version.
     * @param componentLang component language.
     */
    public KPTPackageComponentInfo(int componentID, int componentType, int componentVer, KPTLanguage componentLang) {
        mComponentId = componentID;
        mComponentType = componentType;
        mVersion = componentVer;
        mLanguage = componentLang;
    }

    public int getComponentId() {
        return mComponentId;
    }

    public int getComponentType() {
        return mComponentType;
    }

    public KPTParamDictionary getExtraDictionary() {
        return mExtraDictionary;
    }

    public KPTLanguage getLanguage() {
        return mLanguage;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setComponentId(int id) {
        mComponentId = id;
    }

    public void setComponentType(int componentType) {
        mComponentType = componentType;
    }

    public void setExtraDictionary(KPTParamDictionary dictionary) {
        mExtraDictionary = dictionary;
    }

    public void setLanguage(KPTLanguage language) {
        mLanguage = language;
    }

    public void setVersion(int version) {
        mVersion = version;
    }
}
