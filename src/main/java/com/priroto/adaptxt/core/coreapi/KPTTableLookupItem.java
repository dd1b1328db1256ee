package com.priroto.adaptxt.core.coreapi;

/**
 * \ingroup TableLookup
 *
 * \class KPTTableLookupItem
 * This class encapsulates the information representing an entry in a table lookup table.
 * \sa KPTParamTableInfo
 */
public class KPTTableLookupItem {


	/**
	 * The constructor stores text and length as given; length is not derived from text.
	 */
	private String mText;

	private int mColumn;

	/**
	 * Documented as a word count, not a character count; passed unchanged to the native table.
	 */
	private int mLength;

	private int mContext;


	/** Constructor.
	 * \param column The colum of this item.
	 * \param text The text associated with this item.
	 * \param context The context of this item.
	 * \param length The length of the text associated with this item. 
	 */
	public KPTTableLookupItem (int column, String text, int context, int length){

		this.mContext = context;
		this.mColumn = column;
		this.mLength = length;
		this.mText = text;
	}

	/**
	 * Returns the column of this table lookup item. The column identifies the column in the table in which this item resides.
	 * <p>\sa KPTParamTableInfo
	 * <p>
	 * @return
	 *	   The column of this table lookup item.
	 * @sa  setColumn()
	 */
	public int getColumn(){
		return mColumn;
	}

	/**
	 * Returns the context of this table lookup item. The context is used by the table resolution algorithm.
	 * <p>\sa KPTParamTableInfo
	 * <p>
	 * @return
	 *	   The context of this table lookup item.
	 * @sa  setContext()
	 */
	public int getContext(){
		return mContext;
	}

	/**
	 * Returns the length of the text associated with this table lookup item. The length is used by the table resolution algorithm. The length is the number of words in the text associated with this table lookup item.
	 * <p>\sa KPTParamTableInfo
	 * <p>
	 * @return
	 *	   The length of the text associated with this table lookup item.
	 * @sa  setLength()
	 */
	public int getLength(){
		return mLength;
	}

	/**
	 * Returns the text associated with this table lookup item.
	 * <p>\sa KPTParamTableInfo
	 * <p>
	 * @return
	 *	   The text associated with this table lookup item. 
	 * @sa  setText()
	 */
	public String getText(){
		return mText;
	}

	/**
	 * Sets the column of this table lookup item. The column identifies the column in the table in which this item resides.
	 * <p>\sa KPTParamTableInfo
	 * <p>
	 * @param column
	 *	  The column of this table lookup item.
	 *               
	 * @sa  getColumn()
	 */
	public void setColumn(int column){
		this.mColumn = column;
	}

	/**
	 * Sets the context of this table lookup item. The context is used by the table resolution algorithm.
	 * <p>\sa KPTParamTableInfo
	 * <p>
	 * @param context
	 *	  The context of this table lookup item.
	 *               
	 * @sa  getContext()
	 */
	public void setContext(int context){
		this.mContext = context;
	}

	/**
	 * Sets the length of the text associated with this table lookup item. The length is used by the table resolution algorithm. The length is the number of words in the text associated with this table lookup item.
	 * <p>\sa KPTParamTableInfo
	 * <p>
	 * @param length
	 *      The length of the text associated with this table lookup item.
	 *               
	 * @sa  getLength()
	 */
	public void setLength(int length){
		this.mLength = length;
	}

	/**
	 * Sets the text associated with this table lookup item.
	 * <p>\sa KPTParamTableInfo
	 * <p>
	 * @param text
	 *	  The text associated with this table lookup item.
	 *               
	 * @sa  getText()
	 */
	public void setText(String text){
		this.mText = text;
	}

}
