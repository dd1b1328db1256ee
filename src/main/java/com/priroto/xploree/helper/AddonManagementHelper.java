/*
 * Static helpers that queue addon install and uninstall work through a work manager, unzip a
 * downloaded addon archive in the packages folder, and check whether an addon lists a given server
 * as compatible.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.text.TextUtils;

import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.xploree.model.AddonItem;
import com.priroto.xploree.utils.ZipFileUtils;
import com.priroto.xploree.workers.AddonWorker;

import java.io.File;
import java.io.IOException;

public class AddonManagementHelper {

    /**
     * Splits the compatible server list on "|" and returns the addon's own version if any segment
     * contains compatibleServer, else null; e.g. "a|b2" with "b" returns the version.
     */
    public static String getLatestCompatibleAddonVersion(AddonItem addonItem, String compatibleServer) {
        String compatibleServer1 = addonItem.getCompatibleServer();
        String[] versions = compatibleServer1.split("\\|");
        for (int i = 0; i < versions.length; i++) {
            String s = versions[i];
            if (s.contains(compatibleServer)) {
                return addonItem.getVersion();
            }
        }
        return null;
    }

    public static void installAddon(final Context context, final AddonItem addonItem, boolean isTransAutoDownloadDict, boolean isLanguageSelected) {
        // The installed file name is the uppercased file name plus a fixed suffix, e.g. "hi" gives
        // "HI_Android_KPT_smartphone.atp".
        String destinationFileFullName = context.getFilesDir() + "/Profile/Profile/Packages/" + addonItem.getFileName().toUpperCase() + "_Android_KPT_smartphone.atp";
        XploreeWorkManager.addWorker(AddonWorker.getWorkRequest(context.getFilesDir().getAbsolutePath(), addonItem.getFileName(), addonItem.getVersion(), destinationFileFullName, addonItem.addonId, false,isTransAutoDownloadDict ,isLanguageSelected));
    }

    public static void uninstallAddon(Context context, AddonItem addonItem) {
        // Uninstall passes no version, and the worker's flag is true.
        XploreeWorkManager.addWorker(AddonWorker.getWorkRequest(context.getFilesDir().getAbsolutePath(), null, null, addonItem.getFileName(), addonItem.addonId, true, false,false));
    }

    public static boolean unzipAddonFile(Context context, AddonItem addonItem) throws IOException, SecurityException {
        boolean didUnzipAddonFile = false;
        String filename = context.getFilesDir() + "/Profile/Profile/Packages/" + "/" + addonItem.getZipFileName();
        File atpFileUsedInUnzip = new File(filename);
        String currentAddonExtractedLocation = ZipFileUtils.unzip(filename);
        // The zip is deleted after a successful unzip call whatever the result; if unzip throws,
        // deletion is skipped.
        atpFileUsedInUnzip.delete();
        if (!TextUtils.isEmpty(currentAddonExtractedLocation)) {
            didUnzipAddonFile =  true;
        }
        return didUnzipAddonFile;
    }

}
