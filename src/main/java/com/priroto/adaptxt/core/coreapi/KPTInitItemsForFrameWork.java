/*
 * Adds lock state, base path and user name to the version and command base; only the base path can
 * be read back.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTInitItemsForFrameWork extends KPTInitItems {
	
	private int mKeyForLockState;
	private boolean mIsLockingEnabled;
	private int mKeyForBasePath;
	private String mBasePath;
	private int mKeyForUserName;
	private String mUserName;
	
	public KPTInitItemsForFrameWork(int version, int command) {
		super(version, command);
	}

	public String getbasePath(){
		return mBasePath;
	}
	
	/**
	 * Stores each value with its fixed key: 1 for lock state, 2 for base path, 3 for user name.
	 */
	public void setInitParams(String aBasePath, String aUserName, boolean mUserScopeLocked) {
		mKeyForLockState = 1;
		mKeyForBasePath = 2;
		mIsLockingEnabled = mUserScopeLocked;
		mBasePath = aBasePath;
		mKeyForUserName = 3;
		mUserName = aUserName;
	}
}
