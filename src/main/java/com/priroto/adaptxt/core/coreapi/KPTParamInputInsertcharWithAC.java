/*
 * Holds a character-insertion request and its reply: setInsertCharRequestWithAC stores the
 * character array and its count, and each reply overload hands the suggestion details to an
 * inherited setter before recording mCount.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamInputInsertcharWithAC extends KPTParamInputInsertion {
	/**
	 * Set only through setCount and the reply overloads; it is separate from mInsertCharsCount,
	 * which the request fills.
	 */
	private int 	        mCount;
	 
	private KPTInpMgrInsertChar[]  mInsertChars;
	private int     mInsertCharsCount;

	public int getInsertCharsCount() {
		return mInsertCharsCount;
	}

	private void setInsertCharsCount(int mInsertCount) {
		mInsertCharsCount = mInsertCount;
	}

	public KPTParamInputInsertcharWithAC(int paramId) {
		super(paramId);
	}

	
	public KPTInpMgrInsertChar[] getInsertChars() { 
		return mInsertChars;
	}
	
	private void setInsertChars(KPTInpMgrInsertChar[] aInsertChars) {
		mInsertChars = aInsertChars;
	}
	
	public int getCount() {
		return mCount;
	}
	
	public void setCount(int aCount) {
		mCount = aCount;
	}
 
	/**
	 * Stores the array reference as given, without checking that aCount matches its length.
	 */
	public void setInsertCharRequestWithAC(KPTInpMgrInsertChar[] aInsertChars,int aCount){
		
		setInsertChars(aInsertChars);
		setInsertCharsCount(aCount);
	}
	
	
	public void setInsertSuggestionReply(int aIndex, int aOffset, String aSuggestion,int aSuggestionLength,int aCount)
	{
		super.setInsertSuggestionReply(aIndex, aOffset, aSuggestion, aSuggestionLength);
		setCount(aCount);
	}

	public void setInsertSuggestionReply(int aIndex, int aOffset,int aSuggestionOffset, int aSuggestionLength,int aEntry, String aEntryLength, int aEntryFlags,int aUnderlineStyle, int aCount)
	{
		// Passes the first eight values to an inherited overload of the same name, then records
		// aCount.
		setInsertSuggestionReply(aIndex, aOffset,aSuggestionOffset, aSuggestionLength,aEntry, aEntryLength, aEntryFlags,aUnderlineStyle);
		setCount(aCount);
	}
	
 
}
