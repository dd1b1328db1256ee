package com.priroto.adaptxt.core.coreapi;

/**
 * Input manager settings; the field mask says which settings in this object the engine should
 * apply.
 */
public class KPTParamInputConfig extends KPTParamBase {

	/**
	 * This bit sits above the 0x01 to 0x40 run, and TRANSLITERATION and VIETNAM follow it at 0x100
	 * and 0x200.
	 */
	public static final int KPT_INP_MGR_CONFIG_MASK_LEARN_NUMBERS  = 0x80; /** Should we learn words with digits in? */
	
	public static final int KPT_INP_MGR_CONFIG_MASK_MERGE_CRLF     = 0x01; /** 1 for "merge" and 0 for "leave alone" modes */
	public static final int KPT_INP_MGR_CONFIG_MASK_SPACE_CORRECT  = 0x02; /** 0 for off, 1 for on. Dictionary lookup activated for the next free composition window. */
	public static final int KPT_INP_MGR_CONFIG_MASK_ERROR_CORRECT  = 0x04; /** 0 for off, 1 for on. Dictionary lookup activated for the next free composition window. */
	
	public static final int KPT_INP_MGR_CONFIG_MASK_ERROR_CORRECTION_MODE  = 0x08; /** 0 for aggressive, 1 for medium and 2 for low error correction. */
	 
	public static final int KPT_INP_MGR_CONFIG_MASK_COMPOSITION_MODE  = 0x10; /** Used to pick the Composition Mode */
	public static final int KPT_INP_MGR_CONFIG_MASK_FUZZY_BYTE			= 0x20; /** fuzzy Pinyin**/
	public static final int KPT_INP_MGR_CONFIG_MASK_ENG_FOR_CJK			= 0x40; /** English for CJK languages **/
	public static final int KPT_INP_MGR_CONFIG_MASK_TRANSLITERATION			= 0x100; /** Transliteration **/
	public static final int KPT_INP_MGR_CONFIG_MASK_VIETNAM			= 0x200; /** Vietnam mode - Default ,Auto and VNI & Telex methods**/
	
	/**
	 * OR of every mask bit from 0x01 through 0x200 = 0x3FF; it must be widened if another bit is
	 * added.
	 */
	public static final int KPT_INP_MGR_CONFIG__MASK_ALL  = 0x3FF; /** All Masks are available */
	
	// For Composition Mode
	public static final int KPT_INPUT_DEFAULT_MODE  = 0x01; 
	/**
	 * Composition modes are single bits. Note that STROKE (0x10) and CANGJIE (0x08) are not in
	 * ascending order as listed.
	 */
	public static final int KPT_INPUT_PINYIN_MODE  = 0x02; 
	public static final int KPT_INPUT_ZHUYIN_MODE  = 0x04; 
	public static final int KPT_INPUT_STROKE_MODE  = 0x10; 
	public static final int KPT_INPUT_CANGJIE_MODE  = 0x08; 
	public static final int KPT_INPUT_QUICK_CANGJIE_MODE  = 0x20; 
	public static final int KPT_INPUT_PINYIN_AMBIG_MODE  = 0x40; 
	public static final int KPT_INPUT_ZHUYIN_AMBIG_MODE  = 0x80; 
	public static final int KPT_INPUT_HIRAGANA_MODE  = 0x100; 
	public static final int KPT_INPUT_ROMAJI_MODE  = 0x200; 
	
	
	
	//--------FUZZY-------------------
	public static final int KPT_FUZZY_S_SH  = 0x01;
	/**
	 * Fuzzy Pinyin pairs are bit flags combined into the value kept in mFuzzyByte, e.g. S_SH |
	 * Z_ZH = 0x03.
	 */
	public static final int KPT_FUZZY_Z_ZH = 0x02;
	public static final int KPT_FUZZY_C_CH = 0x04;
	public static final int KPT_FUZZY_F_H = 0x08;
	public static final int KPT_FUZZY_R_L = 0x10;
	public static final int KPT_FUZZY_AN_ANG = 0x20;
	public static final int KPT_FUZZY_EN_ENG = 0x40;
	public static final int KPT_FUZZY_IN_ING = 0x80;
	public static final int KPT_FUZZY_IAN_IANG = 0x100;
	public static final int KPT_FUZZY_UAN_UANG = 0x200;
	public static final int KPT_FUZZY_L_N = 0x400;
	public static final int KPT_FUZZY_K_G = 0x800;
	
	
	
	//------------------------
	public static final int KPT_INPUT_CORRECTION_AGRESSIVE=0; /** Aggressive error correction */
	/**
	 * Unlike the masks, the error correction levels are plain values 0 to 2, not bits, so they
	 * cannot be combined.
	 */
	public static final int KPT_INPUT_CORRECTION_MEDIUM=1; /** Medium level error correction */
	public static final int KPT_INPUT_CORRECTION_LOW = 2; /** Low error correction */
	//Vietnam Mode
	public static final int KPT_DEFAULT_VIETNAM_MODE=0x01; /** Default mode set**/
	/**
	 * Vietnam modes are single bits from 0x01 to 0x08.
	 */
	public static final int KPT_VNI_MODE=0x02;
	public static final int KPT_TELEX_MODE=0x04;
	public static final int KPT_AUTO_VIETNAM_MODE=0x08;/** Auto mode set**/
	 
	private int mFieldMask;
	private boolean mMergeCRLFOn;
	private boolean mSpaceCorrectionSuggestionsOn;
	private boolean mErrorCorrectionSuggestionsOn;
	
	private int mErrorCorrectionMode;
	 
	private int mComposeWindowMode;
	private boolean mLearnNumbers;
	private int mComposeWindowLanguage;
	private int mFuzzyByte;
	private boolean mEnglishForCJK;
	private boolean mTransliteration;
	private int mVietnamMode;
	
	
	
	public KPTParamInputConfig(int paramId) {
		super(paramId);
	}

	/**
	 * The Boolean arguments are auto-unboxed into primitive fields, so passing null throws
	 * NullPointerException. The composition, fuzzy, English-for-CJK, transliteration and Vietnam
	 * fields keep their defaults here.
	 */
	public KPTParamInputConfig(int paramId, int fieldMask,
			Boolean mergeCRLFOn, Boolean spaceCorrectionSuggestionsOn,
			Boolean errorCorrectionSuggestionsOn,  int errorCorrectionMode, Boolean learnNumbers) {
		super(paramId);
		mFieldMask = fieldMask;
		mMergeCRLFOn = mergeCRLFOn;
		mSpaceCorrectionSuggestionsOn = spaceCorrectionSuggestionsOn;
		mErrorCorrectionSuggestionsOn = errorCorrectionSuggestionsOn;
		
		mErrorCorrectionMode = errorCorrectionMode;
		
		mLearnNumbers = learnNumbers;
	}


	/**
	 * Same unboxing rule as above; a null Boolean throws NullPointerException. The composition
	 * language is not set by any constructor.
	 */
	public KPTParamInputConfig(int paramId, int fieldMask,
			Boolean mergeCRLFOn, Boolean spaceCorrectionSuggestionsOn,
			Boolean errorCorrectionSuggestionsOn,  int errorCorrectionMode, int composeWindowMode, int fuzzyByte, Boolean learnNumbers,
			Boolean englishForCJK,Boolean transliteration, int vietnamMode) {
		super(paramId);
		mFieldMask = fieldMask;
		mMergeCRLFOn = mergeCRLFOn;
		mSpaceCorrectionSuggestionsOn = spaceCorrectionSuggestionsOn;
		mErrorCorrectionSuggestionsOn = errorCorrectionSuggestionsOn;
		
		mErrorCorrectionMode = errorCorrectionMode;
		
		setComposeWindowMode(composeWindowMode);
		setFuzzyPiniynPairs(fuzzyByte);
		mLearnNumbers = learnNumbers;
		setEnglishForCJK(englishForCJK);
		setTransliterationStatus(transliteration);
		setVietnamMode(vietnamMode);
	}
	
	/**
	 * Retrieve the composition window language
	 * @return composition language
	 */
	public int getComposeWindowLanguage() {
		return mComposeWindowLanguage;
	}
	
	public int getComposeWindowMode(){
		return mComposeWindowMode;
	}
	
	/**
	 * Boxes the primitive field, so this and the other Boolean getters never return null.
	 */
	public Boolean getEnglishForCJK(){
		return mEnglishForCJK;
	}
	
	
	
	/**
	 * Retrieve the default Error correction mode
	 * @return ErrorCorrection mode as int
	 */
	public int getErrorCorrectionMode() {
		return mErrorCorrectionMode;
	}
	
	/**
	 * Retrieve the default error correction suggestion value
	 * @return true if there is error correction suggestion, false if None
	 */
	public Boolean getErrorCorrectionSuggestionsOn() {
		return mErrorCorrectionSuggestionsOn;
	}
	
	/**
	 * Retrieve the currently set FieldMask
	 * @return int value of field mask.
	 */
	public int getFieldMask() {
		return mFieldMask;
	}
	
	
	
	public int getFuzzyPiniynPairs(){
		return mFuzzyByte;
	}
	/**
	 * Get the Number learning status of the InputMangar
	 * @return - true if learning, false if not learning
	 */
	public Boolean getLearnNumbersStatusOn() {
		return mLearnNumbers;
	}
	
	/**
	 * Get the current CRLF setting
	 * @return true if CRLF is merged, false otherwise
	 */
	public Boolean getMergeCRLFOn() {
		return mMergeCRLFOn;
	}
		
	/**
	 * Returns whether suggestions for space correction are on
	 * @return True if space correction is being performed, otherwise false.
	 */
	public Boolean getSpaceCorrectionSuggestionsOn() {
		return mSpaceCorrectionSuggestionsOn;
	}
	
	public Boolean getTransliterationStatus() {
		return mTransliteration;
	}
	
	public int getVietnamMode() {
		return mVietnamMode;
	}
	
	
	
	
	public void setComposeWindowMode(int composeWindowMode){
		mComposeWindowMode = composeWindowMode;
	}
	
	
	public void setCompositionLanguage(int Language) {
		mComposeWindowLanguage = Language;
	}
	
	public void setEnglishForCJK(Boolean EngCJK){
		mEnglishForCJK = EngCJK;
	}
	
	/**
	 * Set the default Error correction mode
	 * @param errorCorrectionMode
	 */
	public void setErrorCorrectionMode(int errorCorrectionMode) {
		mErrorCorrectionMode=errorCorrectionMode;
	}
	
	/**
	 * Set the default error correction suggestion if any
	 * @param errorCorrectionSuggestionsOn Flag to Enable or Disable 
	 */
	public void setErrorCorrectionSuggestionsOn(Boolean errorCorrectionSuggestionsOn) {
		mErrorCorrectionSuggestionsOn = errorCorrectionSuggestionsOn;
	}
	
	public void setFieldMask(int fieldMask) {
		mFieldMask = fieldMask;
	}
	
	
	
	public void setFuzzyPiniynPairs(int FuzzyByte){
		mFuzzyByte = FuzzyByte;
	}
	
	/**
	 * Sets the Number learning status of the InputMangar
	 * @param learnNumbers - true if learning, false if not learning
	 */
	public void setLearnNumbersStatusOn(Boolean learnNumbers) {
		mLearnNumbers = learnNumbers;
	}
	
	/**
	 * Sets the current CRLF setting
	 * @param mergeCRLFOn true if CRLF is merged, false otherwise
	 */
	public void setMergeCRLFOn(Boolean mergeCRLFOn) {
		mMergeCRLFOn = mergeCRLFOn;
	}
	
	/**
	 * Sets whether suggestions for space correction are on
	 * @param spaceCorrectionSuggestionsOn True if space correction is being performed, otherwise false.
	 */
	public void setSpaceCorrectionSuggestionsOn(Boolean spaceCorrectionSuggestionsOn) {
		mSpaceCorrectionSuggestionsOn = spaceCorrectionSuggestionsOn;
	}
	
	public void setTransliterationStatus(Boolean trans){
		mTransliteration = trans;
	}
	
	public void setVietnamMode(int VnMode){
		mVietnamMode = VnMode;
	}
	
	
	
}
