package com.priroto.adaptxt.core.coreapi;

/**
 * Carries a composition update and a current-word update for the engine; each group of fields is
 * read only as far as its own field mask says.
 */
public class KPTParamInputComposition extends KPTParamBase {
	/**
	 * Per-character attribute bits, OR-ed together in the attribute arrays; e.g. an ambiguous
	 * upper-case character is 0x01 | 0x02 = 0x03.
	 */
	public static final int KPT_CHARACTER_AMBIGUOUS      = 0x00000001;	
	public static final int KPT_CHARACTER_UPPER          = 0x00000002;  /* Otherwise lower case (only applicable to Latin text) */
	public static final int KPT_CHARACTER_SYMBOL         = 0x00000004;  
	
	/* Bit definitions for field mask */
	public static final int KPT_COMPOSITION_MASK_COMP_STRING       = 0x01;	/* Set if mCompString and mCompStringLength is valid on the request */
	/**
	 * These bits depend on each other: IDS counts only with COMP_STRING, and ATTRIBUTES only with
	 * IDS.
	 */
	public static final int KPT_COMPOSITION_MASK_IDS               = 0x02;  /* Set if mIdsComposition is valid. Ignored if KPT_COMPOSITION_MASK_COMP_STRING not set */
	public static final int KPT_COMPOSITION_MASK_ATTRIBUTES        = 0x04;  /* Set if mAttributesComposition is valid. Ignored if KPT_COMPOSITION_MASK_IDS not set */
	public static final int KPT_COMPOSITION_MASK_ORIG_COMP_STRING  = 0x08;  /* Set if mOriginalCompString and mOriginalCompStringLength is valid. Ignored if KPT_COMPOSITION_MASK_COMP_STRING not set */
	/**
	 * OR of the four composition bits above (0x01 | 0x02 | 0x04 | 0x08 = 0x0F); a new bit needs
	 * this value raised to match.
	 */
	public static final int KPT_COMPOSITION_MASK_ALL               = 0x0F;
	
	/* Bit definitions for instructing Engine how CurrentWord should be updated */
	static final int KPT_CURRENT_WORD_MASK_FIXED_PREFIX  = 0x01;	/* Set if mFixedPrefix fields are valid */
	static final int KPT_CURRENT_WORD_MASK_FIXED_SUFFIX  = 0x02;  /* Set if mFixedSuffix fields are valid */
	static final int KPT_CURRENT_WORD_MASK_COMPOSITION   = 0x04;  /* Set if mAttributesCurrentWord, mOffsetCurrentWord and mCountCurrentWord fields are valid */
	/**
	 * OR of the three current-word bits above (0x01 | 0x02 | 0x04 = 0x07).
	 */
	public static final int KPT_CURRENT_WORD_MASK_ALL           = 0x07;
	
	private String  mCompString;                /* Text of composition */
	private int[]   mIdsComposition;            /* Set to 0 if not used */
	private int[]   mAttributesComposition;     /* Array of integers defined above. Must contain mCompStringLength elements. Set to 0 if not used */
	/**
	 * No setter or constructor in this class assigns this field, so it keeps its default of 0.
	 */
	private int     mCompositionOffset;         /* Offset within buffer at which mCompString is replacing the characters. */    
	
	private int 	mCompStringLength;			/* Text of composition length*/
	
	private String  mOriginalCompString;                /* Original text of composition */
	private int 	mOriginalCompStringLength;			/* Original text of composition length*/
	
	private String  mFixedPrefix;               /* UTF8 currentword but only up to the point of insertion */
	private int 	mFixedPrefixLength;         /* By number of UTF8 chars for the fixedPrefix */
	private String  mFixedSuffix;               /* UTF8 currentword suffix */
	private int 	mFixedSuffixLength;         /* By number of UTF8 chars for the fixedSuffix */
	private int[]   mAttributesCurrentWordUpdate;   /* see KPT_CURRENT_WORD_MASK_COMPOSITION above.  Must contain count+mCountCurrentWord elements. Set to 0 if not used */
	
	private int     mSuggestionOffset;          /* Offset within buffer at which mFixedPrefix was replacing the characters. */
	private int     mOffsetCurrentWordUpdate;   /* Offset within currentword indicating the first character of mAttributesCurrentWord to change */
	private int 	mCountCurrentWordUpdate;	    /* Size of attributes buffer */
	private int 	mFieldMaskComposition;
	private int 	mFieldMaskCurrentWord;
	
	public KPTParamInputComposition(int paramId) {
		super(paramId);
	}
	
	/**
	 * The attributes of the composition characters.
	 * Set to 0 if not used.
	 * @param attributesComposition
	 */
	private void setAttributesComposition(int[] attributesComposition) {
		mAttributesComposition = attributesComposition;
	}
	/**
	 * see KPT_CURRENT_WORD_MASK_COMPOSITION above.
	 * Must contain count+mCountCurrentWord elements. 
	 * Set to 0 if not used. Represents the values of:
	 * KPT_CHARACTER_AMBIGUOUS 0x00000001
	 * KPT_CHARACTER_UPPER  0x00000002  Otherwise lower case (only applicable to Latin text) 
	 * KPT_CHARACTER_SYMBOL 0x00000004
	 * @param attributesCurrentWordUpdate
	 */
	private void setAttributesCurrentWord(int[] attributesCurrentWordUpdate) {
		mAttributesCurrentWordUpdate = attributesCurrentWordUpdate;
	}
	/**
	 * The text of substitution.
	 * @param compString
	 */
	private void setCompString(String compString) {
		mCompString = compString;
	}
	
	/**
	 * The text of substitution length.
	 * @param compStringLength
	 */
	private void setCompStringLength(int compStringLength) {
		mCompStringLength = compStringLength;
	}
	/**
	 * Size of attributes buffer
	 * @param countCurrentWordUpdate
	 */
	private void setCountCurrentWord(int countCurrentWordUpdate) {
		mCountCurrentWordUpdate = countCurrentWordUpdate;
	}	
	
	private void setFieldMaskComposition(int fieldMaskComposition) {
		mFieldMaskComposition = fieldMaskComposition;
	}	
	
	private void setFieldMaskCurrentWord(int fieldMaskCurrentWord) {
		mFieldMaskCurrentWord = fieldMaskCurrentWord;
	}
	 
	/**
	 * UTF8 currentword but only up to the point of insertion.
	 * @param fixedPrefix
	 */
	private void setFixedPrefix(String fixedPrefix) {
		mFixedPrefix = fixedPrefix;

	}

	private void setFixedPrefixLength(int fixedPrefixLength) {
		mFixedPrefixLength = fixedPrefixLength;
	}
	/**
	 * UTF8 currentword suffix.
	 * @param fixedSuffix
	 */
	private void setFixedSuffix(String fixedSuffix) {
		mFixedSuffix = fixedSuffix;

	}

	private void setFixedSuffixLength(int fixedSuffixLength) {
		mFixedSuffixLength = fixedSuffixLength;
	}

	/**
	 * The IDs of the composition (set to 0 if ignored)
	 * mCompString and mCompStringLength is valid on
	 * this request.
	 * @param idsComposition
	 */
	private void setIdsComposition(int[] idsComposition) {
		mIdsComposition = idsComposition;
	}
	private void setOffsetCurrentWord(int offsetCurrentWordUpdate) {
		mOffsetCurrentWordUpdate = offsetCurrentWordUpdate;
	}
	
	/**
	 * The original text of composition.
	 * @param originalCompString
	 */
	private void setOriginalCompString(String originalCompString) {
		mOriginalCompString = originalCompString;
	}
	
	/**
	 * The original text of composition length.
	 * @param originalCompStringLength
	 */
	private void setOriginalCompStringLength(int originalCompStringLength) {
		mOriginalCompStringLength = originalCompStringLength;
	}
	/**
	 * Offset within buffer at which mFixedPrefix was replacing the
	 * characters.
	 * @param suggestionOffset
	 */
	private void setSuggestionOffset(int suggestionOffset) {
		mSuggestionOffset = suggestionOffset;
	}
	
	
	/**
	 * Returns the stored array itself, so changes by the caller show up in this object; the same
	 * holds for the other array getters.
	 */
	public int[] getAttributesComposition() {
		return mAttributesComposition;
	}
	
	public int[] getAttributesCurrentWord(){
		return mAttributesCurrentWordUpdate;
	}
	
	public String getCompString() {
		return mCompString;
	}
	
	public int getCompStringLength() {
		return mCompStringLength;
	}
	public int getCompositionOffset(){
		return mCompositionOffset;
	}
	
	public int getCountCurrentWord() {
		return mCountCurrentWordUpdate;
	}
	
	public int getFieldMaskComposition(){
		return mFieldMaskComposition;
	}
	public int getFieldMaskCurrentWord(){
		return mFieldMaskCurrentWord;
	}
	
	public String getFixedPrefix() {
		return mFixedPrefix;
	}
	
	public int getFixedPrefixLength() {
		return mFixedPrefixLength;
	}

	public String getFixedSuffix() {
		return mFixedSuffix;
	}
	
	public int getFixedSuffixLength() {
		return mFixedSuffixLength;
	}
	
	public int[] getIdsComposition(){
		return mIdsComposition;
	}
	
	public int getOffsetCurrentWord(){
		return mOffsetCurrentWordUpdate;
	}
	
	public String getOriginalCompString() {
		return mOriginalCompString;
	}
	
	public int getOriginalCompStringLength() {
		return mOriginalCompStringLength;
	}
	public int getSuggestionOffset(){
		return mSuggestionOffset;
	}
	
	/**
	 * Sets the composition group in one call; the mask passed here should match which of the other
	 * arguments carry meaning. mCompositionOffset is left untouched.
	 */
	public void setCompositionInfo(int aFieldMaskComposition,String aCompString, int[] aIdsComposition, int[] aAttributesComposition,int aCompStringLength, String aOriginalCompString, int aOriginalCompStringLength ){
		setFieldMaskComposition(aFieldMaskComposition);
		setCompString(aCompString);
		setIdsComposition(aIdsComposition);
		setAttributesComposition(aAttributesComposition);
		setCompStringLength(aCompStringLength);
		setOriginalCompString(aOriginalCompString);
		setOriginalCompStringLength(aOriginalCompStringLength);
	}
	
	/**
	 * Sets the prefix, suffix and suggestion offset, and replaces the current-word mask. The
	 * attribute, offset and count fields are set separately by setCurrentWordUpdateInfo.
	 */
	public void setCurrentWord(int aFieldMaskCurrentWord, String aFixedPrefix, int aFixedPrefixLength,String aFixedSuffix, int aFixedSuffixLength,int aSuggestionOffset){
		setFieldMaskCurrentWord(aFieldMaskCurrentWord);
		setFixedPrefix(aFixedPrefix);
		setFixedPrefixLength(aFixedPrefixLength);
		setFixedSuffix(aFixedSuffix);
		setFixedSuffixLength(aFixedSuffixLength);
		setSuggestionOffset(aSuggestionOffset);
	
	}
	/**
	 * Replaces both masks without touching the data fields, so stale data stays in place but may
	 * no longer be flagged valid.
	 */
	public void setCurrentWordFieldMaskInfo(int aFieldMaskCurrentWord,int aFieldMaskComposition){
		setFieldMaskCurrentWord(aFieldMaskCurrentWord);
		setFieldMaskComposition(aFieldMaskComposition);
	}
	
	/**
	 * The count gives the size of the attributes buffer, which is not checked against the array
	 * length here.
	 */
	public void setCurrentWordUpdateInfo(int[] aAttributesCurrentWord, int aOffsetCurrentWord, int aCountCurrentWord){
		setAttributesCurrentWord(aAttributesCurrentWord);
		setOffsetCurrentWord(aOffsetCurrentWord);
		setCountCurrentWord(aCountCurrentWord);
	}

 
}
