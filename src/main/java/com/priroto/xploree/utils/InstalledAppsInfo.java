/*
 * Holds installed-app data as one string of app names, which starts empty, and a list of package
 * names, which stays null until it is set.
 */
package com.priroto.xploree.utils;

import java.util.ArrayList;

public class InstalledAppsInfo
{
    private String installedAppNames="";

    private ArrayList<String> installedAppPackageNames;

    public String getInstalledAppNames()
    {
        return installedAppNames;
    }

    public ArrayList<String> getInstalledAppPackageNames() {
        return installedAppPackageNames;
    }

    public void setInstalledAppNames(String installedAppNames)
    {
        this.installedAppNames = installedAppNames;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through the getter.
     */
    public void setInstalledAppPackageNames(ArrayList<String> installedAppPackageNames) {
        this.installedAppPackageNames = installedAppPackageNames;
    }
}
