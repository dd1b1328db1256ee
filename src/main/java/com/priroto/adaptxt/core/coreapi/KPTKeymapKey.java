/*
 * Holds one key of a keymap: id and vId, a bounding box, and parallel code and attribute arrays
 * whose common length is the item count. The dispatcher builds these from layout and query replies
 * and fills in the position, codes and combined attributes through setters after construction.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTKeymapKey {
	/**
	 * Attribute bit masks; the case, punctuation, digit and space flags use bits 16 to 20, apart
	 * from the low multitap bit, so they can be combined with OR.
	 */
	public static final int KPT_KEYITEM_IS_MULTITAP = 0x0001;  
	public static final int KPT_KEYITEM_IS_PRESS_HOLD = 0x0000;
	public static final int KPT_KEYITEM_IS_UPPER = 0x00010000; 
	public static final int KPT_KEYITEM_IS_LOWER = 0x00020000; 
	public static final int KPT_KEYITEM_IS_PUNCT = 0x00040000; 
	public static final int KPT_KEYITEM_IS_DIGIT = 0x00080000;
	public static final int KPT_KEYITEM_IS_SPACE = 0x00100000;
	
	private int mId, mVId;

	/** Item count  */
	private int mItemCount;
	private int mLeft, mRight, mTop, mBottom;
	private char mCodes[];
	private int	mAttrs[];
	private int mCombAttributes;
	
	public KPTKeymapKey(final int id, final int vId) {
		this.mId = id;
		this.mVId = vId;
		// The code and attribute arrays stay null until setCodeAttribMap runs.
		mItemCount = 0;
	}
	
	public int getBottom() {
		return mBottom;
	}
	public int getCombAttributes() {
		return mCombAttributes;
	}
	public int getId() {
		return mId;
	}
	public int getItemCount() {
		return mItemCount;
	}
	public int[] getKeyAttributes() {
		return mAttrs;
	}
	public char[] getKeyCodes() {
		return mCodes;
	}
	public int getLeft() {
		return mLeft;
	}
	public int getRight() {
		return mRight;
	}
	public int getTop() {
		return mTop;
	}
	public int getVId() {
		return mVId;
	}
	
	/**
	 * Two keys are equal when id, vId, all four edges, item count and every code/attribute pair
	 * match; combined attributes are not compared. When the count is above zero, both keys need
	 * their arrays set.
	 */
	public boolean isEqual(KPTKeymapKey key) {
		
		if (mId != key.mId)
			return false;
		if (mVId != key.mVId)
			return false;
		if ((mLeft != key.mLeft) || (mRight != key.mRight)
				|| (mTop != key.mTop) || (mBottom != key.mBottom))
			return false;
		if (mItemCount != key.mItemCount)
			return false;
		
		for(int  i=0; i< mItemCount; i++)	{
			if(this.mCodes[i] != key.mCodes[i])
				return false;
			if(this.mAttrs[i] != key.mAttrs[i])
				return false;
		}
		
		return true;
	}
	
	public void setCodeAttribMap(final char mCodes[], final int mAttrs[], 
							final int numOfCodeAttToFollow) {
		// Copies the first n entries into new arrays, so later changes to the caller's arrays do
		// not affect this key; input arrays shorter than n throw. mItemCount ends at n, or 0 when
		// n is 0.
		this.mCodes = new char[numOfCodeAttToFollow];
		this.mAttrs = new int[numOfCodeAttToFollow];
		
		mItemCount = 0;
		for(int j = 0, i=0; i < numOfCodeAttToFollow; i++) {
			this.mCodes[j] = mCodes[i];
			this.mAttrs[j] = mAttrs[i];
			j++;
			mItemCount = j;
		}
	}
	public void setCombAttributes(int mCombAttributes) {
		this.mCombAttributes = mCombAttributes;
	}
	
	public void setKeyPosition(int mLeft, int mRight, int mTop, int mBottom) {
		this.mLeft = mLeft;
		this.mRight = mRight;
		this.mTop = mTop;
		this.mBottom = mBottom;
	}
}
