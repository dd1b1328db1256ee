/*
 * Holds the inputs and results of one SMS-conversion query as plain fields, with the query ID
 * passed up to KPTParamBase. Callers set the input text, its length, a character range, and source
 * and target language ids. The converted text, its length, and an array of KPTSMSConversion
 * entries with a count have their own separate setters and getters. No method checks one field
 * against another.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamSMS extends KPTParamBase
{
    /**
     * First and last index mark a span of the input text; neither setter checks them against
     * mInputText or against each other.
     */
    private int mFirstCharIndex;
    private int mLastCharIndex;
    private String mInputText;
    private int mInputTextLength;
    private int mSourceLangId;
    private int mTargetLangId;

    /**
     * The count is kept apart from mSmsConversions, and setting one never updates the other, so do
     * not assume it equals the array length.
     */
    private int mNumConversions;
    private KPTSMSConversion[] mSmsConversions; // array of KPTSMSConversion objects
	private String mConvertedText;
    private int mConvertedTextLength;

    public KPTParamSMS(int inQueryID)
    {
        super(inQueryID);
    }

    public String getConvertedText()
    {
        return mConvertedText;
    }

    public int getConvertedTextLength()
    {
        return mConvertedTextLength;
    }

    public int getFirstCharIndex()
    {
        return mFirstCharIndex;
    }

    public String getInputText()
    {
        return mInputText;
    }

    public int getInputTextLength()
    {
        return mInputTextLength;
    }

    public int getLastCharIndex()
    {
        return mLastCharIndex;
    }

    public int getNumConversions() {
        return mNumConversions;
    }

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes to it change what
     * this object holds.
     */
    public KPTSMSConversion[] getSMSConversions()
    {
        return mSmsConversions;
    }

    public int getSourceLangId()
    {
        return mSourceLangId;
    }

    public int getTargetLangId()
    {
        return mTargetLangId;
    }

    public void setConvertedText(String inConvertedText)
    {
        this.mConvertedText = inConvertedText;
    }

    public void setConvertedTextLength(int inConvertedTextLength)
    {
        this.mConvertedTextLength = inConvertedTextLength;
    }

    public void setFirstCharIndex(int inFirstCharIndex)
    {
        this.mFirstCharIndex = inFirstCharIndex;
    }

    public void setInputText(String inInputText)
    {
        this.mInputText = inInputText;
    }

    public void setInputTextLength(int inInputTextLength)
    {
        this.mInputTextLength = inInputTextLength;
    }

    public void setLastCharIndex(int inLastCharIndex)
    {
        this.mLastCharIndex = inLastCharIndex;
    }

    public void setNumConversions(int inNumConversions)
    {
        this.mNumConversions = inNumConversions;
    }
    
    public void setSMSConversions(KPTSMSConversion[] inSmsConversions)
    {
        this.mSmsConversions = inSmsConversions;
    }

    public void setSourceLangId(int inSourceLangId)
    {
        this.mSourceLangId = inSourceLangId;
    }

    public void setTargetLangId(int inTargetLangId)
    {
        this.mTargetLangId = inTargetLangId;
    }

}
