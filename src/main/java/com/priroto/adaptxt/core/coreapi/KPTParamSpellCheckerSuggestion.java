/*
 * Holds a spell-checker suggestion query: a request tag fixed at construction, optionally a string
 * to check with its length, and the suggestion entries with their count. The tag has no setter, so
 * it keeps its constructor value. The entries, count, string and length each have plain setters
 * and getters that never check one against another.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamSpellCheckerSuggestion extends KPTParamBase
{
    private int            mSuggestionRequestTag;
    private KPTSuggEntry[] mSuggestions;
    private int            mSuggestionCount;
    private String         mSpellCheckerString;
    private int            mSpellCheckerLength;

    /**
     * This constructor leaves the string null and the length 0 until their setters run.
     */
    public KPTParamSpellCheckerSuggestion(int inQueryID, int inSuggestionTag)
    {
        super(inQueryID);
        mSuggestionRequestTag = inSuggestionTag;
    }

    public int getCount()
    {
        return mSuggestionCount;
    }

    /**
     * Returns the stored array itself, not a copy; mSuggestionCount is set separately and is not
     * tied to this array's length.
     */
    public KPTSuggEntry[] getSuggestionEntries()
    {
        return mSuggestions;
    }

    public int getSuggestionRequestTag()
    {
        return mSuggestionRequestTag;
    }

    public void setCount(int inCount)
    {
        this.mSuggestionCount = inCount;
        return;
    }

    public void setSuggestionEntries(KPTSuggEntry[] inSuggestions)
    {
        this.mSuggestions = inSuggestions;
        return;
    }
    
    
    public int getmSpellCheckerLength() {
        return mSpellCheckerLength;
    }


    public String getmSpellCheckerString() {
        return mSpellCheckerString;
    }


    /**
     * The length is stored as given and is not derived from mSpellCheckerString, so the two can
     * disagree.
     */
    public void setmSpellCheckerLength(int mSpellCheckerLength) {
        this.mSpellCheckerLength = mSpellCheckerLength;
    }


    public void setmSpellCheckerString(String mSpellCheckerString) {
        this.mSpellCheckerString = mSpellCheckerString;
    }


    /**
     * @param inQueryID
     * @param inSuggestionTag
     * @param mSpellCheckerString
     * @param inspellCheckerLength
     */
    public KPTParamSpellCheckerSuggestion(int inQueryID, int inSuggestionTag, String mSpellCheckerString,int inspellCheckerLength)
    {
        super(inQueryID);
        mSuggestionRequestTag = inSuggestionTag;
        // "this." is required because the parameter shadows the field of the same name; without it
        // the parameter would be assigned to itself and the field would stay null.
        this.mSpellCheckerString = mSpellCheckerString;
        mSpellCheckerLength = inspellCheckerLength;
    }

}
