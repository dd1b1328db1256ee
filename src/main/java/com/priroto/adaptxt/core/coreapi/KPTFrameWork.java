/*
 * Holds the settings for starting the framework: an init-items object and a four-part version
 * number. The four-argument constructor hands the license string, project name and profile flag to
 * the init items and keeps that object for getinititems. The no-argument constructor leaves the
 * init items null and the version at zero until setVersion fills all four parts.
 */
package com.priroto.adaptxt.core.coreapi;

public class KPTFrameWork {
    private KPTInitItemsForFrameWork frameWorkInitParams;


    private int numberOfInitParam;
    private int timeOutInMilliSeconds;
    private int versionMajor;
    private int versionMinor;
    private int versionPatch;
    private int versionBuild;


    /**
     * param must be non-null, since setInitParams is called on it directly.
     */
    public KPTFrameWork(KPTInitItemsForFrameWork param, String licenseString, String projectName, boolean profileMode) {
        frameWorkInitParams = param;
        param.setInitParams(licenseString, projectName, profileMode);
    }

    /**
     * Zeroes the version parts, the same values as Java defaults; frameWorkInitParams stays null,
     * so getinititems returns null.
     */
    public KPTFrameWork() {
        versionMajor = 0;
        versionMinor = 0;
        versionPatch = 0;
        versionBuild = 0;
    }

    public int getVersionMajor() {
        return versionMajor;
    }

    public int getVersionMinor() {
        return versionMinor;
    }

    public KPTInitItemsForFrameWork getinititems() {
        return frameWorkInitParams;
    }

    public void setNumberOfInitParam(int numberOfInitParam) {
        this.numberOfInitParam = numberOfInitParam;
    }

    public void setTimeOutInMilliSeconds(int timeOutInMilliSeconds) {
        this.timeOutInMilliSeconds = timeOutInMilliSeconds;
    }

    /**
     * Replaces all four version parts at once; only the major and minor parts have getters here.
     */
    public void setVersion(int versionMajor, int versionMinor, int versionPatch, int versionBuild) {
        this.versionMajor = versionMajor;
        this.versionMinor = versionMinor;
        this.versionPatch = versionPatch;
        this.versionBuild = versionBuild;
    }
}
