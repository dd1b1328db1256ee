/*
 * Removes an add-on by dictionary file name. It finds the installed dictionary whose name matches
 * without regard to case, finds the package owning a component with that dictionary's component
 * id, and uninstalls that package by id. Removal is attempted only when more than one dictionary
 * is installed. Afterwards the engine load status is refreshed. If the matched dictionary had
 * priority 0, the top-priority dictionary becomes the current language. Returns the matched
 * dictionary's display name, which is set even if the uninstall command fails, or null when
 * nothing matched.
 */
package com.priroto.kptengine.core.handlers;

import com.priroto.adaptxt.core.coreapi.KPTCommands;
import com.priroto.adaptxt.core.coreapi.KPTPackage;
import com.priroto.adaptxt.core.coreapi.KPTPackageComponentInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.adaptxt.core.coreapi.KPTParamPackageInfo;
import com.priroto.adaptxt.core.coreapi.KPTTypes;
import com.priroto.kptengine.core.KPTCoreEngineWrapper;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.event.EventPublisher;

import timber.log.Timber;

public class AddonUninstallHandler {
    /**
     * Function used to uninstall the requested Add On Package
     */
    private static boolean uninstallAddonPackage(KPTCoreEngineWrapper coreEngine, int packageId) {
        boolean uninstallPkgResult = false;

        KPTParamPackageInfo infoCmd = new KPTParamPackageInfo(KPTCommands.KPTCmd.KPTCMD_PACKAGE.getBitNumber());
        infoCmd.setPkgIdToUninstall(packageId);

        KPTTypes.KPTStatusCode sc = coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PACKAGE_UNINSTALL, infoCmd);
        // Only KPT_SC_SUCCESS counts as removed; every other status gives false.
        if (sc
                == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS) {
            uninstallPkgResult = true;
        }

        return uninstallPkgResult;
    }

    /**
     * Function used to uninstall the package or the dictionary
     */
    public static String uninstallPackage(KPTCoreEngineWrapper coreEngine, String dictFileName) {
        // A null name returns before the opening maintenance event is published, so no closing
        // event is owed.
        if (dictFileName == null) {
            return null;
        }

        KPTPackage[] packages = null;
        KPTPackageComponentInfo[] compones = null;
        // Taken from the matched dictionary's priority. A true value makes the method choose a new
        // current language after the loops.
        boolean LanguageDeactivated = false;
        String deactivatedDisplayName = null;

        EventPublisher.publishMaintainanceEvent("Refueling engine, please wait...", 1);
        KPTParamDictionary[] installedDictionaries =
                LanguageHandler.getInstalledDictionaries(coreEngine);

        if (installedDictionaries != null && installedDictionaries.length > 0) {
            int dictLength = installedDictionaries.length;

            // Nothing is removed when only one dictionary is installed.
            if (dictLength > 1) {
                for (int i = 0; i < dictLength; i++) {
                    if (installedDictionaries[i].getDictFileName().equalsIgnoreCase(dictFileName)) {
                        packages = LanguageHandler.getInstalledPackages(coreEngine);
                        if (packages != null) {
                            int pkgLength = packages.length;

                            for (int pkgCount = 0; pkgCount < pkgLength; pkgCount++) {
                                compones = packages[pkgCount].getComponents();
                                int len = compones.length;

                                for (int compCount = 0; compCount < len; compCount++) {
                                    // Packages are tied to the dictionary by component id, not by
                                    // file name.
                                    if (compones[compCount].getComponentId()
                                            != installedDictionaries[i].getComponentId()) {
                                        continue;
                                    }
                                    deactivatedDisplayName = installedDictionaries[i].getDictDisplayName();

                                    boolean uninstallResult = uninstallAddonPackage(coreEngine, packages[pkgCount].getPackageId());

                                    // The priority is read whether or not the uninstall succeeded,
                                    // so the language switch below can run either way.
                                    LanguageDeactivated = installedDictionaries[i].getDictPriority() == 0;
                                    if (uninstallResult) {
                                        Timber.e("UNINSTALLED ADD_ON--->" + deactivatedDisplayName);
                                    }
                                    break;
                                }
                                // A non-null name means a component matched, so the package loop
                                // stops. The outer dictionary loop still continues, and a second
                                // dictionary with the same file name would repeat the search.
                                if (deactivatedDisplayName != null) {
                                    break;
                                }
                            }
                        }
                    } else {
                        installedDictionaries[i].isDictLoaded();
                    }
                }
            }
        }

        // Runs on every call with a non-null name, including calls where nothing was removed.
        coreEngine.updateCoreUserLoadStatus();

        if (LanguageDeactivated) {
            // If no top-priority dictionary is returned, the current language is left unchanged.
            KPTParamDictionary maxPriorityDict = LanguageHandler.getTopPriorityDictionary(coreEngine);
            if (maxPriorityDict != null) {
                RxKptEngine.setCurrentLanguage(maxPriorityDict);
            }
        }
        EventPublisher.publishMaintainanceEvent("", 0);
        return deactivatedDisplayName;
    }
}
