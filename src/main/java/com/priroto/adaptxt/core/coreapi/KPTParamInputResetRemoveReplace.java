/*
 * Groups the parameters of three text-editing operations on one object: a reset with an options
 * value and a text, a removal of characters before and after the cursor, and a replacement of a
 * character range, plus the reply values for reset and compose-window position. Each operation has
 * a public combined setter that fills only its own request fields, so values left by another
 * operation stay in place when the object is reused. Reply fields have public setters of their own
 * and are written apart from any request.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamInputResetRemoveReplace extends KPTParamBase {

	/**
	 * reset parameters
	 */
	private int mOptionsReset;
	/**
	 * Null until setResetInfo runs, because it has no initializer.
	 */
	private String mTextReset;
	/**
	 * Removal counts around the cursor, written only by setRemoveInfo.
	 */
	private int mNumBeforeCursor;
	private int mNumAfterCursor;

	/**
	 * reset reply
	 */
	private int mNumBeforeCursorReply;

	/**
	 * replace parameters
	 */
	private int mFirstCharIndex;
	/**
	 * The range ends are stored as given; nothing here checks that firstCharIndex is not past
	 * lastCharIndex.
	 */
	private int mLastCharIndex;
	private String mReplacementText;
	/**
	 * Stored as passed, not derived from mReplacementText, so it can differ from the text's
	 * length.
	 */
	private int mReplacementLength;

	/**
	 * replace reply
	 */
	private int mNumBeforeComposeWindowCursor;
	private int mNumAfterComposeWindowCursor;
	/**
	 * Not written by setCompositionRemoveInfo; only setvalidComposeWindowPos changes it.
	 */
	private int mvalidComposeWindowPos;

	public int getFirstCharIndex() {
		return mFirstCharIndex;
	}

	public int getLastCharIndex() {
		return mLastCharIndex;
	}

	public int getNumBeforeComposeWindowCursor() {
		return mNumBeforeComposeWindowCursor;
	}

	public int getNumAfterComposeWindowCursor() {
		return mNumAfterComposeWindowCursor;
	}

	public int getvalidComposeWindowPos() {
		return mvalidComposeWindowPos;
	}

	public int getNumBeforeCursorReply() {
		return mNumBeforeCursorReply;
	}

	public int getNumBeforeCursor() {
		return mNumBeforeCursor;
	}

	public int getNumAfterCursor() {
		return mNumAfterCursor;
	}

	public int getReplacementLength() {
		return mReplacementLength;
	}

	public int getOptionsReset() {
		return mOptionsReset;
	}

	public String getTextReset() {
		return mTextReset;
	}

	public String getReplacementText() {
		return mReplacementText;
	}

	public KPTParamInputResetRemoveReplace(int instanceId) {
		super(instanceId);
	}

	/** Set the reset info */

	public void setResetInfo(int optionsReset, String addToUserDic) {
		// The addToUserDic argument is stored as the reset text and read back with getTextReset.
		setOptionsReset(optionsReset);
		setTextReset(addToUserDic);
	}

	/**
	 * @param numBeforeCursorReply
	 *            the numBeforeCursorReply to set
	 */
	public void setNumBeforeCursorReply(int numBeforeCursorReply) {
		mNumBeforeCursorReply = numBeforeCursorReply;
	}

	/**
	 * This method is used to set the compose window info
	 * 
	 * @param numBeforeComposeWindowCursor
	 * @param numAfterComposeWindowCursor
	 **/

	public void setCompositionRemoveInfo(int numBeforeComposeWindowCursor,
			int numAfterComposeWindowCursor) {
		// Writes only the two cursor counts; the valid position keeps its earlier value.
		setNumBeforeComposeWindowCursor(numBeforeComposeWindowCursor);
		setNumAfterComposeWindowCursor(numAfterComposeWindowCursor);

	}

	/**
	 * This method is used to set the remove info Here numBeforeCursor and
	 * numAfterCursor required for remove are set
	 * 
	 * @param numBeforeCursor
	 * @param numAfterCursor
	 */
	public void setRemoveInfo(int numBeforeCursor, int numAfterCursor) {

		// The two setters write independent fields, so the after-before order has no effect.
		setNumAfterCursor(numAfterCursor);
		setNumBeforeCursor(numBeforeCursor);

	}

	/**
	 * This method is used to set the replacement Info
	 * 
	 * @param firstCharIndex
	 * @param lastCharIndex
	 * @param replacementText
	 * @param replacementLength
	 */
	public void setReplaceInfo(int firstCharIndex, int lastCharIndex,
			String replacementText, int replacementLength) {

		// Overwrites all four replacement fields together; reset and removal fields stay as they
		// were.
		setFirstCharIndex(firstCharIndex);
		setLastCharIndex(lastCharIndex);
		setReplacementText(replacementText);
		setReplacementLength(replacementLength);
	}


	private void setFirstCharIndex(int firstCharIndex) {
		this.mFirstCharIndex = firstCharIndex;
	}

	private void setLastCharIndex(int lastCharIndex) {
		this.mLastCharIndex = lastCharIndex;
	}

	private void setReplacementText(String replacementText) {
		this.mReplacementText = replacementText;
	}

	private void setReplacementLength(int replacementLength) {
		this.mReplacementLength = replacementLength;
	}

	private void setOptionsReset(int optionsReset) {
		this.mOptionsReset = optionsReset;
	}

	private void setTextReset(String textReset) {
		this.mTextReset = textReset;
	}

	private void setNumBeforeCursor(int numBeforeCursor) {
		this.mNumBeforeCursor = numBeforeCursor;
	}

	private void setNumAfterCursor(int numAfterCursor) {
		this.mNumAfterCursor = numAfterCursor;
	}

	public void setNumBeforeComposeWindowCursor(
			int numBeforeComposeWindowCursor) {
		this.mNumBeforeComposeWindowCursor = numBeforeComposeWindowCursor;
	}

	public void setNumAfterComposeWindowCursor(int numAfterComposeWindowCursor) {
		this.mNumAfterComposeWindowCursor = numAfterComposeWindowCursor;
	}

	public void setvalidComposeWindowPos(int validComposeWindowPos) {
		this.mvalidComposeWindowPos = validComposeWindowPos;
	}

}
