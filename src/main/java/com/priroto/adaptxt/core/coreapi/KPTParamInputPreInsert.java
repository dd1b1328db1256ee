/*
 * Holds one pre-insert exchange: setPreInsertCharRequest stores the characters to send with their
 * count, and setPreInsertCharReply later stores the returned suggestion set, suggestion array and
 * count. Every single setter is private, so each half is written only as a whole through those two
 * methods, and the request fields and reply fields never overlap.
 */
package com.priroto.adaptxt.core.coreapi;

/**
 * This class holds the parameters for pre-inserting characters.
 */
public class KPTParamInputPreInsert extends KPTParamBase {

    /**
     * Arrays are kept as the references passed in, and nothing here checks mCount or
     * mInsertCharsCount against the array lengths, so a count may differ from length.
     */
    private KPTInpMgrInsertChar[] mInsertChars;
    private int mSuggestionSet;
    private KPTSuggEntry[] mSuggestions;
    private int mCount;
    private int mInsertCharsCount;

    /**
     * The constructor.
     * 
     * @param instanceId
     *            The instance ID of the core.
     */
    public KPTParamInputPreInsert(int instanceId) {
        super(instanceId);
    }

    public int getCount() {
        return mCount;
    }

    private void setCount(int aCount) {
        mCount = aCount;
    }

    public KPTInpMgrInsertChar[] getInsertChars() {
        return mInsertChars;
    }

    private void setInsertChars(KPTInpMgrInsertChar[] aInsertChars) {
        mInsertChars = aInsertChars;
    }

    public int getInsertCharsCount() {
        return mInsertCharsCount;
    }

    private void setInsertCharsCount(int aInsertCharCount) {
        mInsertCharsCount = aInsertCharCount;
    }

    public int getSuggestionSet() {
        return mSuggestionSet;
    }

    private void setSuggestionSet(int aSuggestionSet) {
        mSuggestionSet = aSuggestionSet;
    }

    public KPTSuggEntry[] getSuggestions() {
        return mSuggestions;
    }

    private void setSuggestions(KPTSuggEntry[] aSuggestions) {
        mSuggestions = aSuggestions;
    }

    /**
     * Sets the pre-insert character reply.
     * 
     * @param aSuggestionSet
     *            The suggestion set.
     * @param aSuggestions
     *            The suggestion array.
     * @param aCount
     *            The count of suggestions in the array.
     */
    public void setPreInsertCharReply(int aSuggestionSet,
            KPTSuggEntry[] aSuggestions, int aCount) {

        // The three setters write independent fields, so their order has no effect; the request
        // fields stay untouched.
        setSuggestionSet(aSuggestionSet);
        setSuggestions(aSuggestions);
        setCount(aCount);

    }

    /**
     * Sets the pre-insert character request.
     * 
     * @param aInsertChars
     *            The insert character array.
     * @param aInsertCharCount
     *            The count of characters in the array.
     */

    public void setPreInsertCharRequest(KPTInpMgrInsertChar[] aInsertChars,
            int aInsertCharCount) {
        // Replaces both request fields at once; a null array is stored as given, with no check
        // against the count.
        setInsertChars(aInsertChars);
        setInsertCharsCount(aInsertCharCount);
    }
}
