/*
 * Carries an application name and an app-type number. Both constructors set the type to 1, and the
 * one-argument form starts the name as an empty string rather than null.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamAppContextInfo extends KPTParamBase {
	private String mAppName;
	private int mAppType;

	public KPTParamAppContextInfo(int paramType, String appName) {
		super(paramType);
		mAppName = appName;
		mAppType = 1;
	}

	public String getmAppName() {
		return mAppName;
	}

	public int getmAppType() {
		return mAppType;
	}

	public void setmAppName(String appName) {
		mAppName = appName;
	}

	public void setmAppType(int appType) {
		mAppType = appType;
	}

	public KPTParamAppContextInfo(int paramType) {
		super(paramType);
		mAppName = "";
		mAppType = 1;
	}
}
