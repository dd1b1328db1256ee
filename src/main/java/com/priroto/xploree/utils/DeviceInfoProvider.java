/*
 * Assembles device facts for the discovery engine. These are total RAM in megabytes, plus a
 * DeviceInfo holding manufacturer, model, display density bucket, OS release, OEM name, installed
 * language locales with the current one, network type and network provider name. Language data
 * comes from the shared IME settings singleton, with a fixed fallback when no languages are
 * installed. The remaining fields are read from Build, system resources, PreservedConfigurations
 * and NetworkUtils on each call.
 */
package com.priroto.xploree.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.priroto.discoveryengine.model.DeviceInfo;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;
import com.priroto.ime.utils.AddonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * This class is used to get Device Info
 */
public class DeviceInfoProvider {

    /**
     * This method is used to get the device ram size
     */

    public static long getRAMSize(Context context) {
        // Stays 0 when the context is null.
        long availableMegs = 0;
        ActivityManager.MemoryInfo memoryInfo;
        if (context != null) {
            memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is the total, not the free, memory in bytes, and 1048576 is 1024 times
            // 1024, so 3221225472 bytes reports 3072. Integer division drops any remainder.
            availableMegs = memoryInfo.totalMem / 1048576L;
            Timber.d("DEVICE RAM SIZE>>>>>>" + availableMegs);
        }
        return availableMegs;

    }


    /**
     * This method gets the devices information
     **/
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setManufacturer(Build.MANUFACTURER);
        deviceInfo.setModel(Build.MODEL);

        // Get Display
        int density = Resources.getSystem().getDisplayMetrics().densityDpi;
        // Only the six exact bucket densities are mapped, so any other value, such as 420 or 560
        // dpi, leaves the display field unset. System resources describe the default display
        // regardless of the passed context.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                deviceInfo.setDisplay("ldpi");
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                deviceInfo.setDisplay("mdpi");
                break;
            case DisplayMetrics.DENSITY_HIGH:
                deviceInfo.setDisplay("hdpi");
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                deviceInfo.setDisplay("xhdpi");
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                deviceInfo.setDisplay("xxhdpi");
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                deviceInfo.setDisplay("xxxhdpi");
        }

        deviceInfo.setVersionName(Build.VERSION.RELEASE);

        // Get OEM
        deviceInfo.setOem(PreservedConfigurations.getOemName(context));

        // Get Installed languages
        SettingsValues current = Settings.getInstance().getCurrent();
        String currentLanguage = null;

        ArrayList<InstalledLanguage> mInstalledLanguages = null;
        // Null current settings leave the list null and take the fallback branch below, so the
        // index read inside the loop only runs when current is non-null.
        if (current != null)
            mInstalledLanguages = current
                    .mInstalledLanguages;

        List<String> languages;
        if (mInstalledLanguages != null && mInstalledLanguages.size() > 0) {
            languages = new ArrayList<>(mInstalledLanguages.size());
            // The current language is the entry whose position equals the settings' current index;
            // if that index lies outside the list, currentLanguage stays null.
            for (int i = 0; i < mInstalledLanguages.size(); i++) {
                InstalledLanguage mInstalledLangusage = mInstalledLanguages.get(i);
                String gaLocale;
                // A stored locale is preferred; otherwise it is looked up from the language's
                // display name, and the same value feeds both the list and the current-language
                // check.
                if (mInstalledLangusage.gaLocale != null && !mInstalledLangusage.gaLocale.isEmpty()) {
                    languages.add(mInstalledLangusage.gaLocale);
                    gaLocale = mInstalledLangusage.gaLocale;
                } else {
                    gaLocale = AddonUtils.getGaLocle(mInstalledLangusage.displayaName,context);
                    languages.add(gaLocale);
                }
                // Get the current locale
                if (i == current.mCurrentLanguageIndex)
                    currentLanguage = gaLocale;
            }
        } else {
            // With no installed languages, the info reports en_IN as both the only language and
            // the current one; singletonList returns an immutable list.
            currentLanguage = "en_IN";
            languages = Collections.singletonList(currentLanguage);
        }
        deviceInfo.setLanguages(languages);
        deviceInfo.setCurrentLanguage(currentLanguage);

        // Get Current network
        deviceInfo.setNetwork(NetworkUtils.getNetworkConnectionType(context));

        // Get SPN
        deviceInfo.setSPN(NetworkUtils.getNetworkProviderName(context));
        return deviceInfo;
    }
}
