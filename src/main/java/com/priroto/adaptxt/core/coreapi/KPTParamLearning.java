/*
 * Carries the inputs and outputs of learning and unlearning calls. Grouped setters fill the fields
 * for one call shape: setLearnBuffer for a text buffer with a stage, setLearnBufferWithPrune for a
 * buffer plus a prune file path, setUnLearnBuffer for text to unlearn, setInputBuffer for the
 * input-buffer stage and its progress, and setProgressData for file progress. Each grouped setter
 * writes only its own fields, so values from an earlier call on the same object stay in place.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamLearning extends KPTParamBase {
    /**
     * Two-state switch values, 0 for off and 1 for on.
     */
    public static final int KPT_LEARN_DISABLED = (0);
    public static final int KPT_LEARN_ENABLED = (1);

    /**
     * Option bits for setOptionsLearning. KPT_LEARN_ALL is 0 and sets no bit, so it means neither
     * group flag is present; combining KPT_LEARN_WORD_GROUP | KPT_LEARN_PREVIOUS_WORD_GROUP gives
     * 3.
     */
    public static final int KPT_LEARN_ALL = (0x0000);
    public static final int KPT_LEARN_WORD_GROUP = (0x0001);
    public static final int KPT_LEARN_PREVIOUS_WORD_GROUP = (0x0002);

    /**
     * Phase codes 0 to 6, each a distinct value, so a phase compares equal to exactly one
     * constant.
     */
    public static final int KPT_LEARNPHASE_SINGLE = 0;
    public static final int KPT_LEARNPHASE_MULTI_START = 1;
    public static final int KPT_LEARNPHASE_MULTI_CONTINUE = 2;
    public static final int KPT_LEARNPHASE_MULTI_END = 3;
    public static final int KPT_LEARNPHASE_FLUSH = 4;
    public static final int KPT_LEARNPHASE_SINGE_TD = 5;
    public static final int KPT_LEARNPHASE_CONTACT = 6;

    private int mBufferSize;
    private int mLanguage;
    private int mMaximumCurrentProgress;
    private int mMaximumOverallProgress;
    private int mPositionCurrentProgress;
    private int mPositionOverallProgress;
    /**
     * Progress and its context come in two pairs: the external-buffer pair is written by
     * setLearnBuffer and setLearnBufferWithPrune, the input-buffer pair by setInputBuffer.
     */
    private int mProgressContextExternalBuffer;
    private int mProgressExternalBuffer;
    private int mProgressInputBuffer;
    private int mProgressContextInputBuffer;
    /**
     * Only the input buffer has a range field; setInputBuffer and the public setRangeInputBuffer
     * both write it.
     */
    private int mRangeInputBuffer;
    private int mStageExternalBuffer;
    private int mStageInputBuffer;
    private String mBuffer;
    private String mFilePath;
    private int mOptionsLearning;

    /**
     * These setters are private, so outside code reaches these fields only through the grouped
     * public setters below.
     */
    private void setBuffer(String buffer) {
        mBuffer = buffer;
    }

    private void setBufferSize(int bufferSize) {
        mBufferSize = bufferSize;
    }

    private void setLanguage(int language) {
        mLanguage = language;
    }

    private void setMaximumCurrentProgress(int maximumCurrentProgress) {
        mMaximumCurrentProgress = maximumCurrentProgress;
    }

    private void setMaximumOverallProgress(int maximumOverallProgress) {
        mMaximumOverallProgress = maximumOverallProgress;
    }

    private void setPositionCurrentProgress(int positionCurrentProgress) {
        mPositionCurrentProgress = positionCurrentProgress;
    }

    private void setPositionOverallProgress(int positionOverallProgress) {
        mPositionOverallProgress = positionOverallProgress;
    }

    private void setProgressContextExternalBuffer(int progressContextExternalBuffer) {
        mProgressContextExternalBuffer = progressContextExternalBuffer;
    }

    private void setProgressContextInputBuffer(int progressContextInputBuffer) {
        mProgressContextInputBuffer = progressContextInputBuffer;
    }

    private void setProgressExternalBuffer(int progressExternalBuffer) {
        mProgressExternalBuffer = progressExternalBuffer;
    }

    private void setProgressInputBuffer(int progressInputBuffer) {
        mProgressInputBuffer = progressInputBuffer;
    }

    private void setStageExternalBuffer(int stageExternalBuffer) {
        mStageExternalBuffer = stageExternalBuffer;
    }

    public String getBuffer() {
        return mBuffer;
    }

    public int getBufferSize() {
        return mBufferSize;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getLanguage() {
        return mLanguage;
    }

    public int getMaximumCurrentProgress() {
        return mMaximumCurrentProgress;
    }

    public int getMaximumOverallProgress() {
        return mMaximumOverallProgress;
    }

    public int getOptionsLearning() {
        return mOptionsLearning;
    }

    public int getPositionCurrentProgress() {
        return mPositionCurrentProgress;
    }

    public int getPositionOverallProgress() {
        return mPositionOverallProgress;
    }

    public int getProgressContextExternalBuffer() {
        return mProgressContextExternalBuffer;
    }

    public int getProgressContextInputBuffer() {
        return mProgressContextInputBuffer;
    }

    public int getProgressExternalBuffer() {
        return mProgressExternalBuffer;
    }

    public int getProgressInputBuffer() {
        return mProgressInputBuffer;
    }

    public int getRangeInputBuffer() {
        return mRangeInputBuffer;
    }

    public int getStageExternalBuffer() {
        return mStageExternalBuffer;
    }

    public int getStageInputBuffer() {
        return mStageInputBuffer;
    }

    public void setFilePath(String /* IN:  Path to file */ filePath) {
        mFilePath = filePath;
    }

    /**
     * All four values arrive as arguments and are stored as given; the stage sits with the range,
     * progress and context of the same phase, and the order of the calls inside does not matter
     * since each writes a different field.
     */
    public void setInputBuffer(int /* IN: optional */ stageInputBuffer,
                               int /* OUT: range of the given phase */ rangeInputBuffer,
                               int /* OUT: progress of the given phase */ progressInputBuffer,
                               int /* OUT: progress context of the given phase */ progressContextInputBuffer) {
        setProgressContextInputBuffer(progressContextInputBuffer);
        setStageInputBuffer(stageInputBuffer);
        setRangeInputBuffer(rangeInputBuffer);
        setProgressInputBuffer(progressInputBuffer);
    }

    /**
     * Stores the buffer and bufferSize separately; nothing checks that bufferSize matches
     * buffer.length(). Leaves mFilePath untouched, so a path set earlier stays on the object.
     */
    public void setLearnBuffer(String /* IN: Data to be analyzed */ buffer,
                               int /* IN: size of data */ bufferSize,
                               int /* IN: specify if first set, set, last set. */ stageExternalBuffer,
                               int language,
                               int /* OUT: progress of the given phase */ progressExternalBuffer,
                               int /* OUT: progress context of the given phase */ progressContextExternalBuffer) {
        setBuffer(buffer);
        setBufferSize(bufferSize);
        setStageExternalBuffer(stageExternalBuffer);
        setLanguage(language);
        setProgressExternalBuffer(progressExternalBuffer);
        setProgressContextExternalBuffer(progressContextExternalBuffer);
    }

    /**
     * Same as setLearnBuffer except it stores a prune file path in place of the stage, so
     * mStageExternalBuffer keeps whatever an earlier call set.
     */
    public void setLearnBufferWithPrune(String /* IN: Data to be analyzed */ buffer,
                                        int /* IN: size of data */ bufferSize,
                                        String /* IN: PRUNE filepath */ FilePath,
                                        int language,
                                        int /* OUT: progress of the given phase */ progressExternalBuffer,
                                        int /* OUT: progress context of the given phase */ progressContextExternalBuffer) {
        setBuffer(buffer);
        setBufferSize(bufferSize);
        setFilePath(FilePath);
        setLanguage(language);
        setProgressExternalBuffer(progressExternalBuffer);
        setProgressContextExternalBuffer(progressContextExternalBuffer);
    }

    public void setOptionsLearning(int /* IN: Options bitmask KPT_LEARN_....  */ OptionsLearning) {
        mOptionsLearning = OptionsLearning;
    }

    /**
     * Takes two (maximum, position) pairs, current file first: (50, 10, 200, 60) stores maximum 50
     * and position 10 for the current file, and 200 and 60 overall.
     */
    public void setProgressData(int /* OUT: maximum progress for current file */ maximumCurrentProgress,
                                int /* OUT: current position */ positionCurrentProgress,
                                int /* OUT: maximum progress for all files */ maximumOverallProgress,
                                int /* OUT: current position */ positionOverallProgress) {
        setMaximumCurrentProgress(maximumCurrentProgress);
        setPositionCurrentProgress(positionCurrentProgress);
        setMaximumOverallProgress(maximumOverallProgress);
        setPositionOverallProgress(positionOverallProgress);
    }

    /**
     * Public, unlike the other single-field setters, so range and stage can be changed without
     * going through setInputBuffer.
     */
    public void setRangeInputBuffer(int rangeInputBuffer) {
        mRangeInputBuffer = rangeInputBuffer;
    }

    public void setStageInputBuffer(int stageInputBuffer) {
        mStageInputBuffer = stageInputBuffer;
    }

    /**
     * Writes only buffer, size and language; the stage, path and progress fields keep their
     * earlier values.
     */
    public void setUnLearnBuffer(String /*IN: buffer containing text to extract signatures */ buffer,
                                 int /*  IN: size of the buffer */ bufferSize,
                                 int /*  IN: language */ language) {
        setBuffer(buffer);
        setBufferSize(bufferSize);
        setLanguage(language);
    }

    /**
     * Leaves mOptionsLearning at 0, which equals KPT_LEARN_ALL.
     */
    public KPTParamLearning(int operationId) {
        super(operationId);
    }

    /**
     * Sets the option bitmask at construction, so passing KPT_LEARN_WORD_GROUP stores 1.
     */
    public KPTParamLearning(int operationId, int optionsLearning) {
        super(operationId);
        setOptionsLearning(optionsLearning);
    }
}
