/*
 * Plain mutable holder for one addon entry, with an English name, a locale string and a display
 * name, each read and written through a getter and setter without checks.
 */
package com.priroto.ime.utils;

public class AddonInfo {
    private String gaLocale;
    private String engName;
    private String mDisplayName;

    public String getEngName() {
        return engName;
    }

    public String getGaLocale() {
        return gaLocale;
    }

    public String getmDisplayName() {
        return mDisplayName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public void setGaLocale(String gaLocale) {
        this.gaLocale = gaLocale;
    }

    public void setmDisplayName(String mDisplayName) {
        this.mDisplayName = mDisplayName;
    }
}
