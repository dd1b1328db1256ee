/*
 * Base for every parameter object; holds only its fixed type number.
 */
package com.priroto.adaptxt.core.coreapi;

public abstract class KPTParamBase {

	private int mParamType;

	public KPTParamBase(int paramType) {
		mParamType = paramType;
	}

	public int getType() {
		return mParamType;
	}
}
