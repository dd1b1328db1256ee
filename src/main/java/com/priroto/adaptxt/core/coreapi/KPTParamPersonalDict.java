package com.priroto.adaptxt.core.coreapi;

/**
 * This is the param object to communicate personal dictionary management
 * requests.
 * 
 */

public class KPTParamPersonalDict extends KPTParamBase
{

	private String[] mWordsToRemove;
	private int      mRemoveWordsFieldType;
	private int      mRemoveCount;

	/**
	 * Flag for removing contacts by tags
	 */
	public static final int KPT_PD_REMOVE_CONTACT = 1;

	/**
	 * Flag for removing words by value
	 */
	public static final int KPT_PD_REMOVE_BY_WORD = 1;

	/**
	 * Flag for removing by word id
	 */
	public static final int KPT_PD_REMOVE_BY_ID   = 2;

	/**
	 * Not tested by setRemoveRequest; any type other than 1 or 2 is treated as removal by tag.
	 */
	public static final int KPT_PD_REMOVE_BY_TAG  = 3;

	/**
	 * View option to sort the list as Newest First
	 */
	public static final int KPT_PD_VIEW_NEWEST_FIRST              = 5;
	/**
	 * View option to sort the list as Oldest First
	 */
	public static final int KPT_PD_VIEW_OLDEST_FIRST              = 6;

	/**
	 * The alphabetical view options reuse 1 and 2, the same values as the committed and
	 * uncommitted filter flags, so a view option and a filter state cannot be told apart by value
	 * alone.
	 */
	public static final int KPT_PD_VIEW_ALPHA_ASCENDING           = 1;
	public static final int KPT_PD_VIEW_ALPHA_DESCENDING          = 2;

	/*
	 * The following are bit flags to specify the filter state for the list. They
	 * are used with the mFilterState field in this structure.
	 */
	/**
	 * When passed with filter state, filters the list to show all words that
	 * have been committed
	 */
	public static final int KPT_PD_VIEWFILTER_COMMITTED           = 1;
	/**
	 * When passed with filter state, filters the list to show all words that
	 * have not been committed
	 */
	public static final int KPT_PD_VIEWFILTER_UNCOMMITTED         = 0x02;
	/**
	 * Equals KPT_PD_VIEWFILTER_COMMITTED | KPT_PD_VIEWFILTER_UNCOMMITTED (0x01 | 0x02 = 0x03), so
	 * both committed and uncommitted words pass.
	 */
	public static final int KPT_PD_VIEWFILTER_NONE                = 0x03;

	public static final int KPT_PD_FORMAT_WORD_LIST               = 1;

	private int             mNumWordsTemp;

	private String[]        mWordsFromPage;
	private String[]        mWordsTemp;
	private int             mNumWordsToView;
	private int             mNumWordsFound;
	private int             mMaxEntries;
	private int             mFilterState;
	private int             mFormatWordList;
	private int             mOffsetFromStart;
	private String          mArchiveFileName;
	private int             mReturnId;
	private String          mReturnWord;
	private int             mTag;
	private String          mQuery;
	private long            mViewHandle;
	private int             mViewOption;
	private int             mNumWordsFoundFromViewPage;
	private int             mNumWordsFoundFromOpenView;

	/**
	 * Constructor
	 * 
	 * @param inQueryID
	 *            - Query ID
	 */
	public KPTParamPersonalDict(int inQueryID)
	{
		super(inQueryID);
		return;
	}

	public String getArchiveFileName()
	{
		return mArchiveFileName;
	}

	public int getFilterState()
	{
		return mFilterState;
	}

	public int getFormatWordList()
	{
		return mFormatWordList;
	}

	/**
	 * Returns the same array as getWordIds; setIds and setRemoveRequest both write it.
	 */
	public int[] getIds()
	{
		return mWordIds;
	}

	public int getMaxEntries()
	{
		return mMaxEntries;
	}

	public int getNumWordsFound()
	{
		return mNumWordsFound;
	}

	public int getNumWordsFoundFromOpenView()
	{
		return mNumWordsFoundFromOpenView;
	}

	public int getNumWordsFoundFromViewPage()
	{
		return mNumWordsFoundFromViewPage;
	}

	public int getNumWordsTemp()
	{
		return mNumWordsTemp;
	}

	public int getNumWordsToView()
	{
		return mNumWordsToView;
	}

	public int getOffsetFromStart()
	{
		return mOffsetFromStart;
	}

	public String getQuery()
	{
		return mQuery;
	}

	public int getRemoveCount()
	{
		return mRemoveCount;
	}

	public int getRemoveWordsFieldType()
	{
		return mRemoveWordsFieldType;
	}

	public int getReturnId()
	{
		return mReturnId;
	}

	public String getReturnWord()
	{
		return mReturnWord;
	}

	public int getTag()
	{
		return mTag;
	}

	public long getViewHandle()
	{
		return mViewHandle;
	}

	public int getViewOption()
	{
		return mViewOption;
	}

	public int[] getWordIds()
	{
		return mWordIds;
	}

	public String[] getWordsFromPage()
	{
		return mWordsFromPage;
	}

	public String[] getWordsTemp()
	{
		return mWordsTemp;
	}

	public String[] getWordsToRemove()
	{
		return mWordsToRemove;
	}

	public void setArchiveFileName(String inArchiveFileName)
	{
		this.mArchiveFileName = inArchiveFileName;
		return;
	}

	public void setFilterState(int inFilterState)
	{
		this.mFilterState = inFilterState;
		return;
	}

	public void setFormatWordList(int inFormatWordList)
	{
		this.mFormatWordList = inFormatWordList;
		return;
	}

	/**
	 * Replaces the id array without changing the field type or the word array, unlike
	 * setRemoveRequest.
	 */
	public void setIds(int[] inWordIds)
	{
		this.mWordIds = inWordIds;
		return;
	}

	public void setMaxEntries(int inMaxEntries)
	{
		this.mMaxEntries = inMaxEntries;
		return;
	}

	public void setNumWordsFound(int inNumWordsFound)
	{
		this.mNumWordsFound = inNumWordsFound;
		return;
	}

	public void setNumWordsFoundFromOpenView(int inNumWordsFoundFromOpenView)
	{
		this.mNumWordsFoundFromOpenView = inNumWordsFoundFromOpenView;
		return;
	}

	public void setNumWordsFoundFromViewPage(int inNumWordsFoundFromViewPage)
	{
		this.mNumWordsFoundFromViewPage = inNumWordsFoundFromViewPage;
		return;
	}

	public void setNumWordsTemp(int inNumWordsTemp)
	{
		this.mNumWordsTemp = inNumWordsTemp;
		return;
	}

	public void setNumWordsToView(int inNumWordsToView)
	{
		this.mNumWordsToView = inNumWordsToView;
		return;
	}

	public void setOffsetFromStart(int inOffsetFromStart)
	{
		this.mOffsetFromStart = inOffsetFromStart;
		return;
	}

	/**
	 * Sets only the view option, filter state and query; the view handle and paging fields keep
	 * their earlier values.
	 */
	public void setOpenViewRequest(int inViewOption, int inFilterState,
	        String inQuery)
	{
		this.setViewOption(inViewOption);
		this.setFilterState(inFilterState);
		this.setQuery(inQuery);
		return;
	}

	public void setQuery(String inQuery)
	{
		this.mQuery = inQuery;
		return;
	}

	/**
	 * Flags the removal operation
	 * 
	 * @param inWordsToRemove
	 *            - The string array of words to remove, used with
	 *            KPT_PD_REMOVE_BY_WORD
	 * @param inWordIdsToRemove
	 *            - The word ids to remove, used with KPT_PD_REMOVE_BY_ID
	 * @param inRemoveAllType
	 *            - The tag to remove by, used for any other field type
	 * @param inRemoveWordsFieldType
	 *            - KPT_PD_REMOVE_BY_WORD, KPT_PD_REMOVE_BY_ID or another
	 *            value to remove by tag
	 * @param inRemoveCount
	 *            - Count of entries to remove
	 */
	public void setRemoveRequest(String[] inWordsToRemove,
	        int[] inWordIdsToRemove, int inRemoveAllType,
	        int inRemoveWordsFieldType, int inRemoveCount)
	{
		// The field type and count are stored as given; only one of the word array, id array or
		// tag is kept and the other two are reset, so a stale value from an earlier request never
		// travels with this one.
		this.mRemoveWordsFieldType = inRemoveWordsFieldType;
		this.mRemoveCount = inRemoveCount;
		// KPT_PD_REMOVE_BY_WORD and KPT_PD_REMOVE_CONTACT share the value 1, so a contact removal
		// request takes this branch and keeps the word array.
		if (inRemoveWordsFieldType == KPT_PD_REMOVE_BY_WORD)
		{
			this.mWordsToRemove = inWordsToRemove;
			mWordIds = null;
			mTag = 0;
		}
		else if (inRemoveWordsFieldType == KPT_PD_REMOVE_BY_ID)
		{
			this.mWordsToRemove = null;
			mWordIds = inWordIdsToRemove;
			mTag = 0;
		}
		else
		{
			this.mWordsToRemove = null;
			mWordIds = null;
			mTag = inRemoveAllType;
		}

		return;
	}

	public void setRemoveWordsFieldType(int inRemoveWordsFieldType)
	{
		this.mRemoveWordsFieldType = inRemoveWordsFieldType;
		return;
	}

	public void setReturnId(int inReturnId)
	{
		this.mReturnId = inReturnId;
		return;
	}

	public void setReturnWord(String inReturnWord)
	{
		this.mReturnWord = inReturnWord;
		return;
	}

	public void setTag(int inTag)
	{
		this.mTag = inTag;
		return;
	}

	public void setViewHandle(long inViewHandle)
	{
		this.mViewHandle = inViewHandle;
		return;
	}

	public void setViewOption(int inViewOption)
	{
		this.mViewOption = inViewOption;
		return;
	}

	/**
	 * Stores the array returned by getWordsFromPage.
	 */
	public void setWordsFromViewPage(String[] inWordsFromPage)
	{
		this.mWordsFromPage = inWordsFromPage;
		return;
	}

	/**
	 * The count is stored as passed and is not checked against the array length, so it may
	 * describe only part of the array.
	 */
	public void setWordsTemp(String[] inWordsTemp, int inNumWordsTemp)
	{
		this.mWordsTemp = inWordsTemp;
		this.mNumWordsTemp = inNumWordsTemp;
		return;
	}
    private int[] mWordIds;
}
