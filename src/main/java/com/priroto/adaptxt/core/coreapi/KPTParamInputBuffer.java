/*
 * Holds buffer text together with a length. Both are set only as a pair through
 * setInputBufferText.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamInputBuffer extends KPTParamBase {
	private String mBufferText;
	private int mBufferTextLength;

	public KPTParamInputBuffer(int paramType) {
		super(paramType);
	}

	private void setBufferText(String aText) {
		mBufferText = aText;
	}

	private void setBufferTextLength(int aTextLength) {
		mBufferTextLength = aTextLength;
	}

	public String getBufferText() {
		return mBufferText;
	}

	public int getBufferTextLength() {
		return mBufferTextLength;
	}

	/**
	 * The length is stored as given, not computed from aText, so the two can differ.
	 */
	public void setInputBufferText(String aText, int aTextLength) {
		setBufferText(aText);
		setBufferTextLength(aTextLength);
	}
}
