package com.priroto.adaptxt.core.coreapi;

/**
 * This is the param object to communicate suggestion requests.
 * 
 */

public class KPTParamSuggestion extends KPTParamBase
{

	/**
	 * Constructor
	 * 
	 * @param inQueryID
	 *            - Query ID
	 */
	public KPTParamSuggestion(int inQueryID)
	{
		super(inQueryID);
		return;
	}

	/**
	 * Constructor
	 * 
	 * @param inQueryID
	 *            - Query ID
	 * @param inRequestTag
	 *            - Suggestion request tag
	 */
	public KPTParamSuggestion(int inQueryID, int inRequestTag)
	{
		super(inQueryID);
		mSuggestionRequestTag = inRequestTag;
		return;
	}

	/**
	 * Constructor
	 * 
	 * @param inQueryID
	 *            - Query ID
	 * @param inSuggSetType
	 *            - Suggestion Set Type
	 * @param inSuggSetID
	 *            - Suggestion Set ID
	 */
	public KPTParamSuggestion(int inQueryID, int inSuggSetType, int inSuggSetID)
	{
		super(inQueryID);
		this.mSuggestionSet = inSuggSetType;
		this.mSuggestionID = inSuggSetID;
		return;
	}

	/**
	 * Capital S, unlike the other setters; pairs with getPageRequestID.
	 */
	public void SetPageRequestID(int inPageRequestID)
	{
		this.mPageRequestID = inPageRequestID;
		return;
	}

	/**
	 * Same field that setCount writes; it is not derived from the length of getSuggestionEntries.
	 */
	public int getCount()
	{
		return mSuggestionCount;
	}

	/**
	 * @return the mGlideSuggRequest
	 */
	public KPTGlideSuggRequest getGlideSuggRequest()
	{
	    return mGlideSuggRequest;
	}

	/**
	 * Returns the raw byte stored by setIsEOP; nothing here maps it to true or false.
	 */
	public byte getIsEOP()
	{
		return mIsEOP;
	}

	/**
	 * This methods returns the Language id
	 * 
	 * @return Language id
	 */
	public byte getLangDictId()
	{
		return langDictId;
	}

	/**
	 * This method returns the number of emoji require
	 * 
	 * @return int - Number of emoji
	 */
	public int getNumEmojiRequried()
	{
		return this.mNumEmojiRequired;
	}

	/**
	 * This method returns the page id
	 * 
	 * @return pageRequestID - Page id
	 */
	public int getPageRequestID()
	{
		return mPageRequestID;
	}

	public KPTSuggEntry[] getSuggestionEntries()
	{
		return mSuggestions;
	}

    public int getSuggestionID()
	{
		return mSuggestionID;
	}

	public int getSuggestionRequestTag()
	{
		return mSuggestionRequestTag;
	}

	public int getSuggestionSet()
	{
		return mSuggestionSet;
	}

	public void setCount(int inCount)
	{
		this.mSuggestionCount = inCount;
		return;
	}

	public void setGlideSuggRequest(KPTGlideSuggRequest mGlideSR)
	{
		this.mGlideSuggRequest = mGlideSR;
		return;
	}

	/**
	 * Sets the end-of-page flag for the suggestion pages.
	 * @param isEOPVal - End-of-page flag
	 */
	public void setIsEOP(byte isEOPVal)
	{
		this.mIsEOP = isEOPVal;
		return;
	}

	/**
	 * This method sets the language id
	 * 
	 * @param langDictId - Language id
	 */
	public void setLangDictId(byte langDictId)
	{
		this.langDictId = langDictId;
		return;
	}

	/**
	 * This method sets the number of the emoji
	 * 
	 * @param numEmoji - Number of emoji
	 */
	public void setNumEmojiRequired(int numEmoji)
	{
		this.mNumEmojiRequired = numEmoji;
		return;
	}

	public void setSuggestionEntries(KPTSuggEntry[] inSuggestions)
	{
		this.mSuggestions = inSuggestions;
		return;
	}

	public void setSuggestionID(int inSuggestionID)
	{
		this.mSuggestionID = inSuggestionID;
		return;
	}

	public void setSuggestionSet(int inSuggestionSet)
	{
		this.mSuggestionSet = inSuggestionSet;
		return;
	}

	/**
	 * The word an emoji request (KPTCMD_SUGGS_GETEMOJIS) looks up.
	 */
	public String getInputString()
	{
		return mInputString;
	}

	public void setInputString(String inInputString)
	{
		this.mInputString = inInputString;
		return;
	}

	/**
	 * The emoji an emoji request (KPTCMD_SUGGS_GETEMOJIS) found.
	 */
	public String[] getEmojiSugg()
	{
		return mEmojiSugg;
	}

	public void setEmojiSugg(String[] inEmojiSugg)
	{
		this.mEmojiSugg = inEmojiSugg;
		return;
	}

	/**
	 * Initialised to an empty string rather than null.
	 */
	private String mInputString = "";

	private KPTGlideSuggRequest mGlideSuggRequest;
	private int            mSuggestionSet;
	private int            mSuggestionID;
	private int            mSuggestionCount;
	private KPTSuggEntry[] mSuggestions;
	private String[]       mEmojiSugg;
	private int            mSuggestionRequestTag;
	private int            mPageRequestID;

	private byte           mIsEOP;
	/**
	 * Held as a byte, so callers must narrow a wider language id before calling setLangDictId.
	 */
	private byte           langDictId;
	private int            mNumEmojiRequired;

}
