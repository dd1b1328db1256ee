package com.priroto.adaptxt.core.coreapi;

/**
 * Flag constants come in groups of distinct powers of two, so each group can be or-ed into one
 * mask; the state and info groups reuse the values 1, 2, 4 and 8.
 */
public class KPTParamDictionary extends KPTParamBase{

	/** This status defines input mode is set to default mode.&nbsp; */
	public static final int KPT_INPUT_DEFAULT_MODE = 1;

	/** This status defines input mode is set to Pinyin mode.&nbsp; */
	public static final int KPT_INPUT_PINYIN_MODE = 2;

	/** This status defines input mode is set to Hongkong Cangjie mode.&nbsp; */
	public static final int KPT_INPUT_CANGJIE_MODE = 8;

	/** This status defines input mode is set to stroke mode.&nbsp; */
	public static final int KPT_INPUT_STROKE_MODE = 16;

	/** This status defines input mode is set to Zhuyin mode.&nbsp; */
	public static final int KPT_INPUT_ZHUYIN_MODE = 4;

	/** This status defines input mode is set to Quick Cangjie mode.&nbsp; */
	public static final int KPT_INPUT_QUICK_CANGJIE_MODE = 32;

	/** This status defines input mode is set to ambiguous pinyin mode.&nbsp; */
	public static final int KPT_INPUT_PINYIN_AMBIG_MODE = 64;

	/** This status defines input mode is set to Zhuyin ambiguous mode.&nbsp; */
	public static final int KPT_INPUT_ZHUYIN_AMBIG_MODE = 128;

	/** This status defines input mode is set to Hiragana mode.&nbsp; */
	public static final int KPT_INPUT_HIRAGANA_MODE = 256;

	/** This status defines input mode is set to Romaji mode.&nbsp; */
	public static final int KPT_INPUT_ROMAJI_MODE = 512;

	/**
	 * This status defines priority of dictionary is getting set, by using this
	 * dictionary priority of one or more will getting set.&nbsp;
	 */
	public static final int KPT_DICT_STATE_PRIORITY = 2;

	/**
	 * This status defines state of dictionary is getting set, by using this one
	 * or more dictionary state will get set to active or inactive.&nbsp;
	 */
	public static final int KPT_DICT_STATE_ACTIVE = 1;

	/** This status defines dictionary load getting set to loaded or unloaded.&nbsp; */
	public static final int KPT_DICT_STATE_LOADED = 4;

	/** This status defines dictionary license getting set to valid or invalid.&nbsp; */
	public static final int KPT_DICT_STATE_LICENSE = 8;

	/**
	 * This status defines fields related to information of valid dictionary is
	 * getting updated during dictionary information update.&nbsp;
	 */
	public static final int KPT_DICT_INFO_FILE_NAME = 1;

	/**
	 * This status defines fields related to information of valid dictionary is
	 * getting updated during dictionary information update.&nbsp;
	 */
	public static final int KPT_DICT_INFO_DISPLAY_NAME = 2;

	/**
	 * This status defines fields related to information of valid dictionary is
	 * getting updated during dictionary information update.&nbsp;
	 */
	public static final int KPT_DICT_INFO_LANGUAGE = 4;

	/**
	 * This status defines fields related to information of valid dictionary is
	 * getting updated during dictionary information update.&nbsp;
	 */
	public static final int KPT_DICT_INFO_VERSION = 8;

	/**
	 * mFieldMaskState records which state fields the caller meant to set, e.g. ACTIVE | LOADED =
	 * 5; the setters below store values whatever the mask says.
	 */
	private int mFieldMaskState;
	private int mComponentId;
	private boolean mDictActive;
	private int mDictPriority;
	private boolean mDictLoaded;
	/**
	 * Kept as the int code of KPTLicenseStateT, so the default 0 maps to no enum constant.
	 */
	private int mLicenseState;

	/**
	 * mFieldMaskInfo plays the same role for the info fields, e.g. FILE_NAME | VERSION = 9.
	 */
	private int mFieldMaskInfo;
	private String mDictFileName;
	private String mDictDisplayName;
	private KPTLanguage mDictLanguage;
	private int mDictVersion;
	private int mDictId;
	private boolean mDictHasEmojiInfo;
	private boolean mIsTransliterationSupported;
	/**
	 * mSupportingModes is a set of KPT_INPUT_* bits, e.g. PINYIN | ZHUYIN = 6, while
	 * mNumOfSuppModes is a separate count; nothing here keeps the two consistent.
	 */
	private int mSupportingModes;
	private int mNumOfSuppModes;

	private int mXplRulesVersion;
	private int mXplRulesFormatVersion;

	public KPTParamDictionary(int paramType) {
		super(paramType);
	}

	/**
	 * Sets the state mask and the component id, not mDictId; the two ids are separate fields.
	 */
	public KPTParamDictionary(int paramType, int fieldMask, int dictId) {
		super(paramType);
		setFieldMaskState(fieldMask);
		setComponentId(dictId);
	}

	/**
	 * These four setters are private, so file name, display name, loaded flag and version change
	 * only through setDictInfo or setDictState.
	 */
	private void setDictDisplayName(String aDictDisplayName) {
		mDictDisplayName = aDictDisplayName;
	}

	private void setDictFileName(String aDictFileName) {
		mDictFileName = aDictFileName;
	}

	private void setDictLoaded(boolean bLoaded) {
		mDictLoaded = bLoaded;
	}

	private void setDictVersion(int aDictVersion) {
		mDictVersion = aDictVersion;
	}

	/**
	 * The id written by setDictState and the three-argument constructor; distinct from getDictId.
	 */
	public int getComponentId() {
		return mComponentId;
	}

	/**
	 * To get dictionary display name of the Dictionary
	 * 
	 * @return istring encoded Dictionary display name
	 */

	public String getDictDisplayName() {
		return mDictDisplayName;
	}

	/**
	 * To get emoji information of the Dictionary
	 * 
	 * @return boolean contains whether Dictionary supports emoji or not, 0 not
	 *         supporting a dictionary, 1 supporting a dictionary
	 */

	public boolean getDictEmojiInfo() {
		return mDictHasEmojiInfo;
	}

	/**
	 * To get file name of the Dictionary
	 * 
	 * @return istring encoded Dictionary file name
	 */

	public String getDictFileName() {
		return mDictFileName;
	}

	/**
	 * To get ID of the Dictionary
	 * 
	 * @return int contains id of dictionary
	 */

	public int getDictId() {
		return mDictId;
	}

	public KPTLanguage getDictLanguage() {
		return mDictLanguage;
	}

	public int getDictPriority() {
		return mDictPriority;
	}

	/**
	 * To get the version of the Dictionary
	 * 
	 * @return int dictionary version
	 */

	public int getDictVersion() {
		return mDictVersion;
	}

	/**
	 * To get all dictionary info fields which got set during dictionary
	 * information setup
	 * 
	 * @return int contains one or more info bits set
	 * 
	 *         <p>
	 *         <b>One or more of the following bits:</b>
	 *         </p>
	 *         <ul>
	 *         <li>0x000001 name</li>
	 *         <li>0x000002 display name</li>
	 *         <li>0x000004 language</li>
	 *         <li>0x000008 version</li>
	 *         </ul>
	 */

	public int getFieldMaskInfo() {
		return mFieldMaskInfo;
	}

	/**
	 * To get all dictionary state fields which got set during dictionary state
	 * setup
	 * 
	 * @return integer containing one or more of the following bits set
	 * 
	 *         <p>
	 *         <b>One or more of the following bits:</b>
	 *         </p>
	 *         <ul>
	 *         <li>0x000001 active</li>
	 *         <li>0x000002 priority</li>
	 *         <li>0x000004 loaded</li>
	 *         <li>0x000008 license</li>
	 *         </ul>
	 */

	public int getFieldMaskState() {
		return mFieldMaskState;
	}

	/**
	 * Returns null while no license has been set, since 0 is not one of the codes, and for any
	 * other unknown code.
	 */
	public KPTParamComponentInfo.KPTLicenseStateT getLicenseState() {
		return KPTParamComponentInfo.KPTLicenseStateT.intToEnum(this.mLicenseState);
	}

	/**
	 * To get number of supported input modes by the Dictionary
	 * 
	 * @return int number of supported input modes by dictionary
	 */

	public int getNumOfSuppModes() {
		return mNumOfSuppModes;
	}

	/**
	 * To get the supported modes.
	 * 
	 * @return int contains of one or more supported modes by the dictionary
	 */

	public int getSupportingModes() {
		return mSupportingModes;
	}

	/**
	 * To get Transliteration information of the Dictionary
	 * 
	 * @return bTranslitration contains whether Dictionary supports
	 *         Transliteration or not, 0 not supporting a dictionary, 1
	 *         supporting a dictionary.
	 */

	public boolean getTrasliterationInfo() {
		return mIsTransliterationSupported;
	}

	public int getXplRulesFormatVersion() {
		return this.mXplRulesFormatVersion;
	}

	public int getXplRulesVersion() {
		return this.mXplRulesVersion;
	}

	public boolean isDictActive() {
		return mDictActive;
	}

	/**
	 * Written only through setDictState, the sole caller of the private setter.
	 */
	public boolean isDictLoaded() {
		return mDictLoaded;
	}

	/**
	 * To set Component Identifier of the Dictionary
	 * 
	 * @param aCompId
	 *            int value containing Dictionary Component Id
	 */

	public void setComponentId(int aCompId) {
		mComponentId = aCompId;
	}

	/**
	 * To set state of the Dictionary
	 * 
	 * @param bActive
	 *            boolean value containing active or deactive state of the
	 *            dictionary
	 */

	public void setDictActive(boolean bActive) {
		mDictActive = bActive;
	}

	/**
	 * To set emoji information of the Dictionary
	 * 
	 * @param bHasEmoji
	 *            boolean contains whether Dictionary supports emoji or not
	 */

	public void setDictEmojiInfo(boolean bHasEmoji) {
		mDictHasEmojiInfo = bHasEmoji;
	}

	/**
	 * To set ID of the Dictionary
	 * 
	 * @param aDictId
	 *            id of the dictionary
	 */

	public void setDictId(int aDictId) {
		mDictId = aDictId;
	}

	/**
	 * To set dictionary info of the Dictionary
	 * 
	 * @param aFieldMaskInfo
	 *            field mask containing various dictionary info fields
	 * @param aDictFImage
	 *            name of dictionary file
	 * @param aDictDispImage
	 *            display name of dictionary
	 * @param aDictLangImage
	 *            language of dictionary
	 * @param aDictVersionImage
	 *            version of dictionary
	 * @param aDictIdImage
	 *            id of dictionary
	 */

	public void setDictInfo(int aFieldMaskInfo, String aDictFImage, String aDictDispImage, KPTLanguage aDictLangImage, int aDictVersionImage, byte aDictIdImage,
			boolean bHasEmoji) {
		// This overload leaves transliteration and the Xpl rules versions untouched; the longer
		// overload sets them.
		setDictFileName(aDictFImage);
		setDictDisplayName(aDictDispImage);
		setFieldMaskInfo(aFieldMaskInfo);
		setDictLanguage(aDictLangImage);
		setDictVersion(aDictVersionImage);
		// The byte id widens to int, so ids passed this way stay within -128 to 127.
		setDictId(aDictIdImage);
		setDictEmojiInfo(bHasEmoji);
	}

	public void setDictLanguage(KPTLanguage knowledgeLanguage) {
		this.mDictLanguage = knowledgeLanguage;
	}

	public void setDictPriority(int aDictPrio) {
		mDictPriority = aDictPrio;
	}

	/**
	 * To set dictionary state of the Dictionary
	 * 
	 * @param aFieldMaskImage
	 *            field mask containing various dictionary state fields
	 * @param aDictIdImage
	 *            id of dictionary
	 * @param bDictActive
	 *            dictionary active or deactive
	 * @param aDictPrioImage
	 *            dictionary priority
	 * @param bDictLoaded
	 *            state of dictionary loaded or not
	 * @param aLicenseImage
	 *            dictionary license
	 */

	public void setDictState(int aFieldMaskImage, int aDictIdImage, boolean bDictActive, int aDictPrioImage, boolean bDictLoaded, int aLicenseImage) {
		// All fields are written whatever bits the mask holds; the dictionary id goes into
		// mComponentId, not mDictId.
		setFieldMaskState(aFieldMaskImage);
		setComponentId(aDictIdImage);
		setDictActive(bDictActive);
		setDictPriority(aDictPrioImage);
		setDictLoaded(bDictLoaded);
		// aLicenseImage must be a code from 1 to 4: any other value makes intToEnum return null,
		// and setLicenseState then throws NullPointerException.
		this.setLicenseState(com.priroto.adaptxt.core.coreapi.KPTParamComponentInfo.KPTLicenseStateT.intToEnum(aLicenseImage));
	}

	/**
	 * To set all dictionary info fields which got set during dictionary
	 * information setup
	 * 
	 * @param aFieldMask
	 *            used to get all set info fields in dictionary info
	 */

	public void setFieldMaskInfo(int aFieldMask) {
		mFieldMaskInfo = aFieldMask;
		return;
	}

	/**
	 * To set all dictionary state fields which got set during dictionary state
	 * setup
	 * 
	 * @param aFieldMask
	 *            used to get all set state fields in dictionary.
	 */
	public void setFieldMaskState(int aFieldMask) {
		mFieldMaskState = aFieldMask;
		return;
	}

	public void setLicenseState(com.priroto.adaptxt.core.coreapi.KPTParamComponentInfo.KPTLicenseStateT licenseState) {
		// A null state throws NullPointerException here; the enum is stored as its int code.
		mLicenseState = licenseState.getLicenseStateInt();
	}

	/**
	 * To set number of supported input modes by the Dictionary
	 * 
	 * @param mode
	 *            int contains number of supported input modes
	 */

	public void setNumOfSuppModes(int mode) {
		mNumOfSuppModes = mode;
	}

	/**
	 * To set the supported modes.
	 * 
	 * @param mode
	 *            int contains of one or more supported modes by the dictionary
	 */

	public void setSupportingModes(int mode) {
		mSupportingModes = mode;
	}

	/**
	 * To set Transliteration information of the Dictionary
	 * 
	 * @param bTranslit
	 *            boolean contains whether Dictionary supports Transliteration or
	 *            not, 0 not supporting a dictionary, 1 supporting a dictionary
	 */

	public void setTrasliterationInfo(boolean bTranslit) {
		mIsTransliterationSupported = bTranslit;
	}

	/**
	 * Same as the shorter overload plus transliteration and the Xpl rules versions, which can be
	 * set only here since their setters are private.
	 */
	public void setDictInfo(int aFieldMaskInfo, String aDictFImage, String aDictDispImage, KPTLanguage aDictLangImage, int aDictVersionImage, byte aDictIdImage,
			boolean bTranslit, boolean bHasEmoji, int aXplRulesVersion, int aXplRulesFormatVersion) {
		setDictFileName(aDictFImage);
		setDictDisplayName(aDictDispImage);
		setFieldMaskInfo(aFieldMaskInfo);
		setDictLanguage(aDictLangImage);
		setDictVersion(aDictVersionImage);
		// As in the shorter overload, the byte id is widened to int.
		setDictId(aDictIdImage);
		setTrasliterationInfo(bTranslit);
		setDictEmojiInfo(bHasEmoji);
		setXplRulesVersion(aXplRulesVersion);
		setXplRulesFormatVersion(aXplRulesFormatVersion);
	}

	private void setXplRulesFormatVersion(int mXplRulesFormatVersion) {
		this.mXplRulesFormatVersion = mXplRulesFormatVersion;
	}

	private void setXplRulesVersion(int mXplRulesVersion) {
		this.mXplRulesVersion = mXplRulesVersion;
	}

}
