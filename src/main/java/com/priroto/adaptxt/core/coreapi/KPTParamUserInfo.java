/*
 * Carries one user's details for an engine: name, license data, counts, a field mask, a backup
 * directory path and login state. Fields are filled through setters or the three-argument
 * constructor. Login state is kept twice and the two copies are independent: the primitive
 * mLoggedIn (isLoggedIn/setLoggedIn) and the boxed mIsLoggedIn (setUserLogStatus/IsUserLoggedIn).
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamUserInfo extends KPTParamBase {

    private String mName;
    private int mUserLicenseData;
    private int mCount;
    private int mNameLength;
    private int mFieldMask;
    private boolean mLoggedIn;
    private String mBackupDirPath;
    /**
     * Boxed, so IsUserLoggedIn returns null until setUserLogStatus is called. It does not follow
     * mLoggedIn.
     */
    private Boolean mIsLoggedIn;

    /**
     * Always returns 4 and reads no field.
     */
    public int getLenUserData() {
        return 4;
    }

    public void setUserLogStatus(Boolean mIsuserLog) {
        this.mIsLoggedIn = mIsuserLog;
    }

    public Boolean IsUserLoggedIn() {
        return mIsLoggedIn;
    }

    public int getFieldMask() {
        return mFieldMask;
    }

    public void setFieldMask(int mFieldMask) {
        this.mFieldMask = mFieldMask;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public int getNameLength() {
        return mNameLength;
    }

    /**
     * Not computed from mName; set it separately when the name changes.
     */
    public void setNameLength(int mNameLength) {
        this.mNameLength = mNameLength;
    }

    public String getUserName() {
        return mName;
    }

    public void setUserName(String mName) {
        this.mName = mName;
    }

    public int getUserLicenseData() {
        return mUserLicenseData;
    }

    public void setUserLicenseData(int mUserLicenseData) {
        this.mUserLicenseData = mUserLicenseData;
    }

    public boolean isLoggedIn() {
        return mLoggedIn;
    }

    public void setLoggedIn(boolean mLoggedIn) {
        this.mLoggedIn = mLoggedIn;
    }

    public String getBackUpDirPath() {
        return mBackupDirPath;
    }

    public void setBackUpDirPath(String mBackupDirPath) {
        this.mBackupDirPath = mBackupDirPath;
    }

    public KPTParamUserInfo(int EngineID) {
        super(EngineID);
    }

    /**
     * Sets only the name and license data. mNameLength stays 0, and both login fields stay at
     * their defaults (false and null).
     */
    public KPTParamUserInfo(int EngineID, String userName, int userlicense) {
        super(EngineID);
        this.mName = userName;
        this.mUserLicenseData = userlicense;
    }
}
