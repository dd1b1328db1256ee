/*
 * Carries package-management data between caller and engine: lists of installed and available
 * packages with their counts, a package directory path, the name of a package to install, the id
 * of one to uninstall, and an installed package id. Every field has a plain getter and setter.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTParamPackageInfo extends KPTParamBase {
    private KPTPackage[] mInstalledPackages;
    private KPTPackage[] mAvailPackages;

    /**
     * Each count is set apart from its array, so nothing here makes it equal the array length.
     */
    private int mNumInstalledPackages;
    private int mNumAvailPackages;
    private String mPackageDirPath;
    private int mPkgIdInstalled;
    private int mPkgIdToUninstall;
    private String mPkgNameToInstall;

    public KPTParamPackageInfo(int operationID) {
        super(operationID);
    }

    public KPTPackage[] getAvailPackages() {
        return mAvailPackages;
    }

    public KPTPackage[] getInstalledPackages() {
        return mInstalledPackages;
    }

    public int getNumAvailPackages() {
        return mNumAvailPackages;
    }

    public int getNumInstalledPackages() {
        return mNumInstalledPackages;
    }

    public String getPackageDirPath() {
        return mPackageDirPath;
    }

    public int getPkgIdInstalled() {
        return mPkgIdInstalled;
    }

    public int getPkgIdToUninstall() {
        return mPkgIdToUninstall;
    }

    public String getPkgNameToInstall() {
        return mPkgNameToInstall;
    }

    /**
     * Stores the array reference as given; a null array is kept as null.
     */
    public void setAvailPackages(KPTPackage[] availPackages) {
        this.mAvailPackages = availPackages;
    }

    public void setInstalledPackages(KPTPackage[] installedPackages) {
        this.mInstalledPackages = installedPackages;
    }

    public void setNumAvailPackages(int numAvailPackages) {
        this.mNumAvailPackages = numAvailPackages;
    }

    public void setNumInstalledPackages(int numInstalledPackages) {
        this.mNumInstalledPackages = numInstalledPackages;
    }

    public void setPackageDirPath(String packageDirPath) {
        this.mPackageDirPath = packageDirPath;
    }

    public void setPkgIdInstalled(int pkgIdInstalled) {
        this.mPkgIdInstalled = pkgIdInstalled;
    }

    /**
     * Holds an int id while the install target is a String name, so the two requests use different
     * kinds of key.
     */
    public void setPkgIdToUninstall(int pkgIdToUninstall) {
        this.mPkgIdToUninstall = pkgIdToUninstall;
    }

    public void setPkgNameToInstall(String pkgNameToInstall) {
        this.mPkgNameToInstall = pkgNameToInstall;
    }
}
