/*
 * Holds the inputs of a loader request: a file path, an APK version string, a rule file version
 * string and a binary-file flag. setValues writes all four at once by direct assignment, while the
 * single setters let a caller change one field later; the string fields stay null until set.
 */
package com.priroto.adaptxt.core.coreapi;

/**
 * Intent Loader parameters
 *
 */
public class KPTParamIntentLoader extends KPTParamBase {


    private String mFilePath;
    private String mAPKVersion;
    /**
     * Starts false, the boolean default, until setIsBinaryFile or setValues runs.
     */
    private boolean mIsBinaryFile;
    private String mRuleFileVersion;

    public KPTParamIntentLoader(int instanceID) {
        super(instanceID);
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getAPKVersion() {
        return mAPKVersion;
    }

    public void setAPKVersion(String mAPKVersion) {
        this.mAPKVersion = mAPKVersion;
    }

    public boolean isIsBinaryFile() {
        return mIsBinaryFile;
    }

    public void setIsBinaryFile(boolean mIsBinaryFile) {
        this.mIsBinaryFile = mIsBinaryFile;
    }

    public void setValues(String path, String apkVersion, String ruleFileVersion, boolean isBinaryFile) {
        // Assigns the fields directly instead of through the setters, so any logic added to a
        // setter would not run here.
        mFilePath = path;
        mAPKVersion = apkVersion;
        mRuleFileVersion = ruleFileVersion;
        mIsBinaryFile = isBinaryFile;
    }

    public String getRuleFileVersion() {
        return mRuleFileVersion;
    }

    public void setRuleFileVersion(String ruleFileVersion) {
        mRuleFileVersion = ruleFileVersion;
    }
}
