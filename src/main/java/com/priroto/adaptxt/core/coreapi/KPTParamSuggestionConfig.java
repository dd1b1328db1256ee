/*
 * Holds the suggestion settings for one engine, whose ID goes to KPTParamBase, as plain fields
 * with getters and setters. A caller either uses the long constructor or starts from the
 * engine-ID-only constructor and calls setters one at a time. No method here checks values against
 * each other. The KPT_SUGGS_CONFIG_* constants are single-bit flags, named after the settings,
 * that callers OR together into the int kept by setFiledMask.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamSuggestionConfig extends KPTParamBase {

    /**
     * Leaves every field at its Java default (false, 0 or a null array) until setters run.
     */
    public KPTParamSuggestionConfig(int mEngineID) {
        super(mEngineID);
    }

    /**
     * Stores whatever array reference the caller passes. Its length is not tied to mNumComponents,
     * which is set separately.
     */
    private int[] mComponentId;
    private int[] mLanguageId;
    private boolean mNextWordPrediction;

    private boolean mCapNext;
    private int mNumComponents;
    private int mNumLanguages;

    /**
     * A bitwise OR of KPT_SUGGS_CONFIG_* flags. For example, KPT_SUGGS_CONFIG_MAX_SUGGESTIONS |
     * KPT_SUGGS_CONFIG_COMPLETION is 0x1 | 0x40 = 0x41. It is stored and returned unchanged.
     */
    private int mFieldMask;
    private int mFieldMasktemp;
    private int mMaxNumSuggestions;
    private int mMaxPhraseWords;
    private int mNumElisionCompletions;
    private int mSuggestionThreshold;
    private boolean mIncludePunctSpaceInPhrase;
    private boolean mErrorCorrectionOn;
    private boolean mCompletionOn;

    private boolean mUseStoredCaps;
    private boolean mForceLower;
    private boolean mForceUpper;
    private boolean mUseSentenceCase;
    private boolean mHonourUserCaps;

    private int mMaxPhraseLevels;
    private boolean mWordGlideEnable;
    private boolean mEmoticon;
    private int mPageSize;

    private int mNumPinyinECCandidates;
    /**
     * An int rather than a boolean, stored exactly as given.
     */
    private int mEnableAppContext;

    private boolean mIntentAnalyserOn;
    private boolean mKoreanBilingSuggs;
    private boolean mMissingSpaceCorrection;
    private boolean mAttributesOn;

    private boolean mOnlyLatinSugg;

    public void setmKoreanBilingSuggs(boolean mKoreanBilingSuggs) {
        this.mKoreanBilingSuggs = mKoreanBilingSuggs;
    }

    /**
     * The Boolean parameter is unboxed into a primitive field, so passing null throws
     * NullPointerException. The same holds for every setter here that takes Boolean.
     */
    public void setmIntentAnalyserOn(Boolean mIntentAnalyserOn) {
        this.mIntentAnalyserOn = mIntentAnalyserOn;
    }

    public void setNumECCandidates(int mPinyinECCandidatesNum) {
        this.mNumPinyinECCandidates = mPinyinECCandidatesNum;
    }

    public int getNumECCandidates() {
        return mNumPinyinECCandidates;
    }


    public int getmEnableAppContext() {
        return mEnableAppContext;
    }

    public void setmEnableAppContext(int mEnableAppContext) {
        this.mEnableAppContext = mEnableAppContext;
    }

    public void setCompletionOn(Boolean mCompletionOn) {
        this.mCompletionOn = mCompletionOn;
    }

    public void setErrorCorrectionOn(Boolean mErrorCorrectionOn) {
        this.mErrorCorrectionOn = mErrorCorrectionOn;
    }

    public void setincludePunctSpaceInPhrase(Boolean mIncludePunctSpaceInPhrase) {
        this.mIncludePunctSpaceInPhrase = mIncludePunctSpaceInPhrase;
    }

    /**
     * Boxes a primitive field, so the result is never null. The same is true of the other Boolean
     * getters here.
     */
    public Boolean getEmoticonOn() {
        return mEmoticon;
    }

    public void setEmoticonOn(boolean mEmoticon) {
        this.mEmoticon = mEmoticon;
    }

    public void setMissingSpaceCorrectionOn(boolean mMissingSpaceCorrection) {
        this.mMissingSpaceCorrection = mMissingSpaceCorrection;
    }

    /**
     * Each constant is a distinct single bit, so any set of them can be combined with | and tested
     * with &.
     */
    public static final int KPT_SUGGS_CONFIG_MAX_SUGGESTIONS = 0x00000001;
    public static final int KPT_SUGGS_CONFIG_MAX_PHRASE = 0x00000002;
    public static final int KPT_SUGGS_CONFIG_MAX_ELISIONS = 0x00000004;
    public static final int KPT_SUGGS_CONFIG_THRESHOLD = 0x00000008;
    public static final int KPT_SUGGS_CONFIG_PUNCT_SPACE_IN_PHRASE = 0x00000010;
    public static final int KPT_SUGGS_CONFIG_ERROR_CORRECTION = 0x00000020;
    public static final int KPT_SUGGS_CONFIG_COMPLETION = 0x00000040;
    public static final int KPT_SUGGS_CONFIG_USE_STORED_CAPS = 0x00000080;
    public static final int KPT_SUGGS_CONFIG_FORCE_LOWER = 0x00000100;
    public static final int KPT_SUGGS_CONFIG_FORCE_UPPER = 0x00000200;
    public static final int KPT_SUGGS_CONFIG_SENTENCE_CASE = 0x00000400;
    public static final int KPT_SUGGS_CONFIG_USER_CAPS = 0x00000800;
    public static final int KPT_SUGGS_CONFIG_CAP_NEXT = 0x00001000;
    public static final int KPT_SUGGS_CONFIG_CAP_NEXT_WORDPREDICTION = 0x00002000;

    public static final int KPT_SUGGS_CONFIG_PAGE_SIZE = 0x00004000;
    /**
     * Bit 17, declared before the bit-15 constant below, so declaration order is not bit order.
     * Bit 16 (0x00010000) is used by no constant in this class.
     */
    public static final int KPT_SUGGS_CONFIG_MAX_PHRASE_LEVELS = 0x00020000;
    public static final int KPT_SUGGS_CONFIG_NUM_PINYIN_EC_CANDIDATES = 0x00008000;

    public static final int KPT_SUGGS_CONFIG_WORD_GLIDE_ENABLE = 0x00040000;

    public static final int KPT_SUGGS_CONFIG_MISSING_SPACE_CORRECTION = 0x00200000;

    public static final int KPT_SUGGS_CONFIG_INTENT_ANALYSER = 0x00400000;

    /**
     * Equals the OR of every flag declared here. 0xFFFF covers bits 0 to 15 (MAX_SUGGESTIONS
     * through NUM_PINYIN_EC_CANDIDATES). 0xEE in bits 16 to 23 sets bits 17, 18, 19, 21, 22 and
     * 23. 0x01 at the top sets bit 24 (ROMAJILATIN). Bits 16 and 20 stay clear.
     */
    public static final int KPT_SUGGS_CONFIG_MASK_ALL = 0x01EEFFFF;

    public static final int KPT_SUGGS_CONFIG_ROMAJILATIN = 0x01000000;
    public static final int KPT_SUGGS_CONFIG_ATTRIBUTES = 0x00800000;

    public static final int KPT_SUGGS_CONFIG_EMOTICON = 0x00080000;

    public int getNumLanguages() {
        return mNumLanguages;
    }

    public void setNumLanguages(int mNumLanguages) {
        this.mNumLanguages = mNumLanguages;
    }

    /**
     * Stores the caller's array reference and leaves mNumLanguages unchanged, so setNumLanguages
     * must be called to keep the count in step.
     */
    public void setLanguageId(int mLangs[]) {
        this.mLanguageId = mLangs;
    }

    public Boolean getWordGlideStatus() {
        return mWordGlideEnable;
    }

    public void setWordGlideStatus(Boolean mWordGlideEnable) {
        this.mWordGlideEnable = mWordGlideEnable;
    }

    public int getMaxPhraseLevels() {
        return mMaxPhraseLevels;
    }

    public void setMaxPhraseLevels(int mMaxPhraseLevels) {
        this.mMaxPhraseLevels = mMaxPhraseLevels;
    }

    /**
     * Returns the stored reference itself, so changes to the returned array change this object's
     * state. It is null if no language array was ever supplied.
     */
    public int[] getLanguageId() {
        return mLanguageId;
    }

    public boolean ismKoreanBilingSuggs() {
        return mKoreanBilingSuggs;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setPageSize(int mPageSize) {
        this.mPageSize = mPageSize;
    }

    public boolean isCapNext() {
        return mCapNext;
    }

    public void setCapNext(boolean mCapNext) {
        this.mCapNext = mCapNext;
    }

    public Boolean getHonourUserCaps() {
        return mHonourUserCaps;
    }

    public void setHonourUserCaps(Boolean mHonourUserCaps) {
        this.mHonourUserCaps = mHonourUserCaps;
    }

    public Boolean getUseSentenceCase() {
        return mUseSentenceCase;
    }

    public void setUseSentenceCase(Boolean mUseSentenceCase) {
        this.mUseSentenceCase = mUseSentenceCase;
    }

    public Boolean getForceUpper() {
        return mForceUpper;
    }

    public void setForceUpper(Boolean mForceUpper) {
        this.mForceUpper = mForceUpper;
    }

    public Boolean getForceLower() {
        return mForceLower;
    }

    public void setForceLower(Boolean mForceLower) {
        this.mForceLower = mForceLower;
    }

    public Boolean getUseStoredCaps() {
        return mUseStoredCaps;
    }

    public void setUseStoredCaps(Boolean mUseStoredCaps) {
        this.mUseStoredCaps = mUseStoredCaps;
    }


    public Boolean getCompletionOn() {
        return mCompletionOn;
    }

    public Boolean getincludePunctSpaceInPhrase() {
        return this.mIncludePunctSpaceInPhrase;
    }

    public Boolean getErrorCorrectionOn() {
        return mErrorCorrectionOn;
    }

    public Boolean getMissingSpaceCorrectionOn() {
        return mMissingSpaceCorrection;
    }

    public Boolean getAtributesOn() {
        return mAttributesOn;
    }

    public void setAtributesOn(boolean mAttributesOn) {
        this.mAttributesOn = mAttributesOn;
    }

    public void setOnlyLatinSuggValue(boolean mOnlyLatinSugg){
        this.mOnlyLatinSugg=mOnlyLatinSugg;
    }

    public Boolean getOnlyLatinSuggValue(){
        return mOnlyLatinSugg;
    }


    public Boolean getNextWordPredictionStatus() {
        return mNextWordPrediction;
    }

    public void setNextWordPredictionStatus(boolean mNextWordPrediction) {
        this.mNextWordPrediction = mNextWordPrediction;
    }

    public int getNumComponents() {
        return mNumComponents;
    }

    /**
     * Independent of mComponentId. Nothing here derives this count from the array length.
     */
    public void setNumComponents(int DefaultNumComponents) {
        this.mNumComponents = DefaultNumComponents;
    }


    public int[] getComponentId() {
        return mComponentId;
    }

    public void setComponentId(int[] mComponentId) {
        this.mComponentId = mComponentId;
    }

    /**
     * Spelled "Filed" as it stands; callers must use this exact name.
     */
    public int getFiledMask() {
        return mFieldMask;
    }

    public void setFiledMask(int mFieldMask) {
        this.mFieldMask = mFieldMask;
    }

    /**
     * A second mask held next to mFieldMask. No code in this class combines or compares the two.
     */
    public int getFieldMasktemp() {
        return mFieldMasktemp;
    }

    public void setFieldMasktemp(int mFieldMasktemp) {
        this.mFieldMasktemp = mFieldMasktemp;
    }

    public int getMaxNumSuggestions() {
        return mMaxNumSuggestions;
    }

    public void setMaxNumSuggestions(int mMaxNumSuggestions) {
        this.mMaxNumSuggestions = mMaxNumSuggestions;
    }

    public int getMaxPhraseWords() {
        return mMaxPhraseWords;
    }

    public void setMaxPhraseWords(int mMaxPhraseWords) {
        this.mMaxPhraseWords = mMaxPhraseWords;
    }

    public int getNumElisionCompletions() {
        return mNumElisionCompletions;
    }

    public void setNumElisionCompletions(int mNumElisionCompletions) {
        this.mNumElisionCompletions = mNumElisionCompletions;
    }

    public int getSuggestionThreshold() {
        return mSuggestionThreshold;
    }

    public void setSuggestionThreshold(int mSuggestionThreshold) {
        this.mSuggestionThreshold = mSuggestionThreshold;
    }

    /**
     * Copies each argument into its field. The Boolean arguments are unboxed, so a null for any of
     * them throws NullPointerException. The lang array is stored but mNumLanguages stays 0.
     * mCapNext, mNextWordPrediction, mPageSize, mNumPinyinECCandidates, mEnableAppContext,
     * mComponentId and mNumComponents keep their defaults, so a caller that needs them must still
     * call their setters.
     */
    public KPTParamSuggestionConfig(int engineID, int fieldmask,
                                    int fieldmasktemp, int maxno, int maxphrase,
                                    int elision, int threshold, Boolean punct, Boolean errorcorrection,
                                    Boolean completionOn, Boolean userstoredcaps,
                                    Boolean forcelower, Boolean forceupper,
                                    Boolean sentencecase, Boolean honouruser,
                                    int[] lang,int maxphraselevels,Boolean WordGlideOn, Boolean emoticonOn, Boolean missingSpaceCorrection,
                                    Boolean attributesOn,Boolean onlyLatinSugg) {
        super(engineID);

        this.mFieldMask = fieldmask;
        setFieldMasktemp(fieldmasktemp);
        this.mMaxNumSuggestions = maxno;
        this.mMaxPhraseWords = maxphrase;
        this.mNumElisionCompletions = elision;
        this.mSuggestionThreshold = threshold;
        this.mIncludePunctSpaceInPhrase = punct;
        this.mErrorCorrectionOn = errorcorrection;
        this.mCompletionOn = completionOn;
        this.mUseStoredCaps = userstoredcaps;
        this.mForceLower = forcelower;
        this.mForceUpper = forceupper;
        this.mUseSentenceCase = sentencecase;
        this.mHonourUserCaps = honouruser;
        this.mLanguageId = lang;
        this.mMaxPhraseLevels=maxphraselevels;
        this.mWordGlideEnable=WordGlideOn;
        this.mEmoticon=emoticonOn;
        // Forced to false whatever the arguments are. Only setmKoreanBilingSuggs and
        // setmIntentAnalyserOn can turn these on afterwards.
        mKoreanBilingSuggs=false;
        mIntentAnalyserOn=false;
        mMissingSpaceCorrection=missingSpaceCorrection;
        this.mAttributesOn =attributesOn;
        this.mOnlyLatinSugg=onlyLatinSugg;
    }
}
