/*
 * Builds a bit mask of intent-query options and holds the resulting intent array. Each option
 * setter can only turn its bit on. setFieldMasks is the only call that clears bits.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamGetIntents extends KPTParamBase {

	private final static int KPTIntentMaskCategoryNamesOnOff = 1;
	private final static int KPTIntentMaskIntentResultsOnOff = 2;
	private final static int KPTIntentMaskCategoryResultsOnOff = 4;
	private final static int KPTIntentMaskForceUpdateOnOff = 8;
	private final static int KPTIntentMaskWordNetOnOff = 16;
	/**
	 * Bits 1, 2, 4, 8 and 16 come from the private constants above.
	 */
	int fieldMask = 0;

	KPTIntent[] IntentList;

	public KPTParamGetIntents(int paramType) {
		super(paramType);
	}

	public int getFieldMask() {
		return fieldMask;
	}

	public KPTIntent[] getIntents() {
		return IntentList;
	}

	/**
	 * Zeroes the mask before OR-ing. For example, intentNames=true and forceUpdate=true give 1|8 =
	 * 9. Because the word-net bit 16 is cleared here and not restored, call
	 * setWordNetFunctionality after this method.
	 */
	public void setFieldMasks(boolean intentNames, boolean intentResults, boolean categoryResults, boolean forceUpdate) {
		fieldMask = 0;
		setMaskCategoryName(intentNames);
		setMaskCatergoryResults(categoryResults);
		setMaskIntentResults(intentResults);
		setMaskForceUpdate(forceUpdate);
	}

	public void setIntents(KPTIntent[] intentList) {
		IntentList = intentList;
	}

	/**
	 * A false value leaves the mask unchanged; it does not clear a bit set earlier.
	 */
	public void setMaskCategoryName(boolean value) {
		if (value)
			fieldMask |= KPTIntentMaskCategoryNamesOnOff;
	}

	public void setMaskCatergoryResults(boolean value) {
		if (value)
			fieldMask |= KPTIntentMaskCategoryResultsOnOff;
	}

	public void setMaskForceUpdate(boolean value) {
		if (value)
			fieldMask |= KPTIntentMaskForceUpdateOnOff;
	}

	public void setMaskIntentResults(boolean value) {
		if (value)
			fieldMask |= KPTIntentMaskIntentResultsOnOff;
	}

	public void setWordNetFunctionality(boolean value) {
		if (value)
			fieldMask |= KPTIntentMaskWordNetOnOff;
	}
}
