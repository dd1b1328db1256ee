/*
 * Carries an engine ID and an array of column numbers. The constructor derives the column count
 * from the array length, so passing null throws NullPointerException.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamTableFilterInfo extends KPTParamBase {

	public KPTParamTableFilterInfo(int engineID, int[] columns) {
		super(engineID);
		this.mColumns = columns;
		setColumnCount(mColumns.length);
	}
	private int[] mColumns;
	private int mColumnCount;
	public int getColumnCount() {
		return mColumnCount;
	}
	public void setColumnCount(int mColumnCount) {
		this.mColumnCount = mColumnCount;
	}
	public int[] getColumns() {
		return this.mColumns;
	}
	/**
	 * Replacing the array leaves mColumnCount as it was, so call setColumnCount to match.
	 */
	public void setColumns(int[] mColumns) {
		this.mColumns = mColumns;
	}

}
