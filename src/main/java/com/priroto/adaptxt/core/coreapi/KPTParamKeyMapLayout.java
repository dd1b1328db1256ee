/*
 * Describes one key map layout: a keymap id, an array of keys with a count, and the total height
 * and width. It can be built empty and filled through public setters, or filled in one step by the
 * six-argument constructor, which calls those same setters.
 */
package com.priroto.adaptxt.core.coreapi;

/**
 * This class holds the parameters of a key map layout.
 */

public class KPTParamKeyMapLayout extends KPTParamBase {

	/**
	 * Count is stored apart from mKeys, and nothing here checks it against mKeys.length.
	 */
	private int mCount;
	private KPTParamKeymapId mId;
	/**
	 * Kept as the array reference passed to setKeys, so later changes to that array show through
	 * getKeys.
	 */
	private KPTKeymapKey[] mKeys;
	private int mTotalHeight;
	private int mTotalWidth;

	public KPTParamKeyMapLayout(int instanceId) {
		super(instanceId);
	}

	public int getCount() {
		return mCount;
	}

	public KPTParamKeymapId getId() {
		return mId;
	}

	public KPTKeymapKey[] getKeys() {
		return mKeys;
	}

	public int getTotalHeight() {
		return mTotalHeight;
	}

	public int getTotalWidth() {
		return mTotalWidth;
	}

	public void setCount(int aCount) {
		mCount = aCount;
	}

	public void setId(KPTParamKeymapId aId) {
		mId = aId;
	}

	public void setKeys(KPTKeymapKey[] aKeys) {
		mKeys = aKeys;
	}

	public void SetTotalHeight(int aTotalHeight) {
		mTotalHeight = aTotalHeight;
	}

	public void SetTotalWidth(int aTotalWidth) {
		mTotalWidth = aTotalWidth;
	}

	/**
	 * Constructor to return the built key map Layout
	 * 
	 * @param instanceId
	 * @param count
	 * @param id
	 * @param keys
	 * @param totalHeight
	 * @param totalWidth
	 */

	public KPTParamKeyMapLayout(int instanceId, int count, KPTParamKeymapId id,
			KPTKeymapKey[] keys, int totalHeight, int totalWidth) {
		// The base constructor must run first in Java; the setters then write the fields, in an
		// order that has no effect because each writes its own field.
		super(instanceId);
		setId(id);
		setCount(count);
		setKeys(keys);
		SetTotalHeight(totalHeight);
		SetTotalWidth(totalWidth);
	}
}
