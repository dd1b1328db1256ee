/*
 * Holds the list of available users as KPTParamUserInfo objects. setAvailUsers stores the array
 * and sets mAvailCount from its length, so the two stay in step. A null array is stored first and
 * then throws NullPointerException.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamUserOperations extends KPTParamBase {
    private KPTParamUserInfo mAvailUsers[];
    private int mAvailCount;

    public KPTParamUserOperations(int mEngineID) {
        super(mEngineID);
    }

    public int getAvailCount() {
        return mAvailCount;
    }

    public KPTParamUserInfo[] getAvailUsers() {
        return mAvailUsers;
    }

    public void setAvailUsers(KPTParamUserInfo[] mAvailUsers) {
        this.mAvailUsers = mAvailUsers;
        this.mAvailCount = mAvailUsers.length;
    }
}
