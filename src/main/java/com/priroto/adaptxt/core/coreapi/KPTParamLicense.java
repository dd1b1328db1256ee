/*
 * Bundles licence data for one operation: user and key bytes, a file path, a key length and a key
 * type, set through the constructors or setters and returned unchanged by the getters.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamLicense extends KPTParamBase {
    private String mFilePath;
    private byte[] mUserInfo;
    private byte[] mKeyInfo;
    private int mKeyLen;
    private int mKeytype;

    public KPTParamLicense(int operationID) {
        super(operationID);
        // Key type is set to 0 explicitly; the arrays and path stay null and the length 0 until
        // the setters fill them.
        mKeytype = 0;
    }

    public KPTParamLicense(int operationID, byte[] userInfo, byte[] keyInfo, String filePath, int KeyLen) {
        super(operationID);
        // The byte arrays are stored by reference, not copied.
        mUserInfo = userInfo;
        mKeyInfo = keyInfo;
        mFilePath = filePath;
        mKeyLen = KeyLen;
        mKeytype = 0;
    }

    /**
     * The only constructor that takes a key type; the other two leave it at 0.
     */
    public KPTParamLicense(int operationID, byte[] userInfo, byte[] keyInfo, String filePath, int KeyLen, int keytype) {
        super(operationID);
        mUserInfo = userInfo;
        mKeyInfo = keyInfo;
        mFilePath = filePath;
        mKeyLen = KeyLen;
        mKeytype = keytype;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public byte[] getKeyInfo() {
        return mKeyInfo;
    }

    public int getKeyLen() {
        return mKeyLen;
    }

    public byte[] getUserInfo() {
        return mUserInfo;
    }

    public int getmKeytype() {
        return mKeytype;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setKeyInfo(byte[] keyInfo) {
        this.mKeyInfo = keyInfo;
    }

    public void setKeyLen(byte[] keyLen) {
        this.mKeyInfo = keyLen;
    }

    public void setUserInfo(byte[] userInfo) {
        this.mUserInfo = userInfo;
    }

    public void setmKeytype(int mKeytype) {
        this.mKeytype = mKeytype;
    }

}
