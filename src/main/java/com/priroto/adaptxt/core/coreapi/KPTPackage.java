package com.priroto.adaptxt.core.coreapi;

/**
 * KPTPackage class is used to store the package information like package name, number of components in the package and array of component info objects.
 */
public class KPTPackage {

    private String mPackageName;
    /**
     * Only the installed-package listing fills this in; for available packages it keeps its
     * default of 0.
     */
    private int mPackageId;    //Package Id is info for installed packages
    private int mNumComponents;
    /**
     * Nothing shown sets this, so it may be null and unboxing it can throw.
     */
    private Boolean mIsInstalled;
    private KPTPackageComponentInfo[] mComponents;

    public KPTPackageComponentInfo[] getComponents() {
        return mComponents;
    }

    public int getNumComponents() {
        return mNumComponents;
    }

    public int getPackageId() {
        return mPackageId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public Boolean isInstalled() {
        return mIsInstalled;
    }

    public void setComponents(KPTPackageComponentInfo[] packageComponents) {
        mComponents = packageComponents;
    }

    public void setIsInstalled(Boolean isInstalled) {
        mIsInstalled = isInstalled;
    }

    public void setNumComponents(int numComponents) {
        mNumComponents = numComponents;
    }

    public void setPackageId(int packageId) {
        mPackageId = packageId;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }
}
