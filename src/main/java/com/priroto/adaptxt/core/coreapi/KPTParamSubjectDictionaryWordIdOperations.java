/*
 * Carries a word, a search option and an int id for one query. The three-argument constructor sets
 * the word and option, while the id stays 0 until setId is called.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamSubjectDictionaryWordIdOperations extends KPTParamBase
{

	/**
	 * Two named search-option values; the constructor and setSearchOption still accept any int,
	 * not only these.
	 */
	public final static int KPT_SD_PREFERRED_DICTIONARY = 1;
	public final static int KPT_SD_PREFERRED_PERSONAL_DICTIONARY =2;

	private String mWord;
	private int mId;
	private int mSearchOption;

	public KPTParamSubjectDictionaryWordIdOperations(int inQueryID)
	{
		super(inQueryID);
	}

	public KPTParamSubjectDictionaryWordIdOperations(int inQueryID, int inSearchOption, String inWord)
	{
		super(inQueryID);
		this.mWord = inWord;
		this.mSearchOption = inSearchOption;
	}

    public int getId() {
        return mId;
    }

    public int getSearchOption() {
        return mSearchOption;
    }

    public String getWord() {
        return mWord;
    }


    public void setId(int inId) {
        this.mId = inId;
    }

    public void setSearchOption(int inSearchOption) {
        this.mSearchOption = inSearchOption;
    }


    public void setWord(String inWord) {
        this.mWord = inWord;
    }
}
