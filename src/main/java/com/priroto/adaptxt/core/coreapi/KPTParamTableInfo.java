/*
 * Holds a table lookup request (an array of KPTTableLookupItem and its count) together with the
 * suggestion results for one engine. Items arrive through the two-argument constructor or the
 * setters. The suggestion array, its count, text column and set number are filled only through
 * their setters.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamTableInfo extends KPTParamBase {

	/**
	 * Leaves both arrays null and every count at 0.
	 */
	public KPTParamTableInfo(int engineID) {
		super(engineID);
	}
	
	private KPTTableLookupItem[] mItems;
	private int mItemCount;
	private KPTSuggEntry[] mSuggestions;
	private int mSuggestionCount;
	private int mSuggestionTextColumn;
	private int mSuggestionSet;

	public KPTParamTableInfo(int engineID, KPTTableLookupItem[] items) {
		super(engineID);
		setItems(items);
		// Reads items.length after the reference is stored, so a null array throws
		// NullPointerException partway through construction.
		setItemCount(items.length);
	}

	public int getItemCount() {
		return mItemCount;
	}

	public KPTTableLookupItem[] getItems() {
		return mItems;
	}

	public int getSuggestionCount() {
		return mSuggestionCount;
	}

	public int getSuggestionSet() {
		return mSuggestionSet;
	}

	public int getSuggestionTextColumn() {
		return mSuggestionTextColumn;
	}

	public KPTSuggEntry[] getSuggestions() {
		return mSuggestions;
	}

	public void setItemCount(int mItemCount) {
		this.mItemCount = mItemCount;
	}

	public void setItems(KPTTableLookupItem[] mItems) {
		this.mItems = mItems;
	}

	/**
	 * Not tied to the length of mSuggestions; the caller keeps the two consistent.
	 */
	public void setSuggestionCount(int mSuggestionCount) {
		this.mSuggestionCount = mSuggestionCount;
	}

	public void setSuggestionSet(int mSuggestionSet) {
		this.mSuggestionSet = mSuggestionSet;
	}

	public void setSuggestionTextColumn(int mSuggestionTextColumn) {
		this.mSuggestionTextColumn = mSuggestionTextColumn;
	}

	public void setSuggestions(KPTSuggEntry[] mSuggestions) {
		this.mSuggestions = mSuggestions;
	}

}
