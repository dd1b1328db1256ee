/*
 * Installs an add-on package through the core engine and licenses it. installPackage brackets the
 * work with maintenance events and calls installAddOnPackage, which returns a package id or a
 * negative sentinel. On a fresh install it takes the first .txt file under the package's
 * Profile/Profile/Packages/ folder as the license, sends it through licenseAddOn and deletes it.
 * After a successful license it refreshes the engine load status and looks up the new package to
 * return its extra dictionary's display name, or null. getInstalledDictionaryData separately finds
 * an installed dictionary by file name.
 */
package com.priroto.kptengine.core.handlers;

import com.priroto.adaptxt.core.coreapi.KPTCommands;
import com.priroto.adaptxt.core.coreapi.KPTPackage;
import com.priroto.adaptxt.core.coreapi.KPTPackageComponentInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.adaptxt.core.coreapi.KPTParamLicense;
import com.priroto.adaptxt.core.coreapi.KPTParamPackageInfo;
import com.priroto.adaptxt.core.coreapi.KPTTypes;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.kptengine.core.KPTCoreEngineWrapper;
import com.priroto.kptengine.event.EventPublisher;

import java.io.File;

import timber.log.Timber;

public class AddonInstallHandler {
    /**
     * Negative sentinels returned by installAddOnPackage. installPackage treats only ids above
     * zero as a fresh install, so these go to their own branches.
     */
    public static final int PACKAGE_ALREADY_EXISTS = -1;
    public static final int PACKAGE_INSTALLATION_FAILED = -2;


    /**
     * Function used to delete the patch file that is passed
     */
    private static boolean deleteFile(String file) {
        boolean status = false;

        // A null path returns false without touching the file system, so installPackage can call
        // this even when no license file was found.
        if (file == null) {
            return false;
        }

        File f = new File(file);
        // File.delete reports failure as false rather than throwing an exception.
        status = f.delete();

        return status;
    }


    /**
     * Function used to fetch the available package(Add On) info
     */
    private static KPTPackage[] getAvailablePackages(KPTCoreEngineWrapper coreEngine) {
        // The parameter object is tagged with the package command's bit number and receives the
        // engine's answer. The array is read back only on success; otherwise the method returns
        // null.
        KPTParamPackageInfo infoCmd = new KPTParamPackageInfo(KPTCommands.KPTCmd.KPTCMD_PACKAGE.getBitNumber());
        KPTTypes.KPTStatusCode sc = coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PACKAGE_GETAVAILABLE, infoCmd);
        if (sc == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS) {
            return infoCmd.getAvailPackages();
        }
        return null;
    }

    /**
     * Function used to get the specified dictionary data
     */
    public static KPTParamDictionary getInstalledDictionaryData(KPTCoreEngineWrapper coreEngine,
            String dictFileName) {

        if (dictFileName == null) {
            return null;
        }

        KPTParamDictionary[] dictionaries = LanguageHandler.getInstalledDictionaries(coreEngine);

        // The match is searched among all installed dictionaries, including when only one is
        // installed.
        if (dictionaries != null && dictionaries.length > 0) {
            int dictLength = dictionaries.length;

            if (dictLength > 0) {
                for (int index = 0; index < dictLength; index++) {
                    // The comparison ignores case, so "en.dat" matches "EN.DAT", and the first
                    // match in engine order is returned.
                    if (dictionaries[index].getDictFileName().equalsIgnoreCase(dictFileName)) {
                        return dictionaries[index];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Function used to install Add On Package
     */
    private static int installAddOnPackage(KPTCoreEngineWrapper coreEngine, String pkgPath) {

        KPTParamPackageInfo infoCmd = new KPTParamPackageInfo(KPTCommands.KPTCmd.KPTCMD_PACKAGE.getBitNumber());
        // The engine receives installPackage's filePath argument, not the pkgPath folder that is
        // later searched for the license.
        infoCmd.setPkgNameToInstall(pkgPath);

        KPTTypes.KPTStatusCode sc = coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PACKAGE_INSTALL, infoCmd);

        if (sc == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS) {
            // The engine writes the new package's id into the same parameter object while it runs
            // the command.
            int id = infoCmd.getPkgIdInstalled();
            //save user context
            coreEngine.saveUserContext();
            String sImagePackAddOnPath = pkgPath;
            Timber.e("INSTALLED ADD-ON --->" + sImagePackAddOnPath);
            return id;
        } else if (sc == KPTTypes.KPTStatusCode.KPT_SC_ALREADYEXISTS) {
            return PACKAGE_ALREADY_EXISTS;
        } else {
            // Any status other than success or already-exists is published to analytics under its
            // enum name, and the method then returns PACKAGE_INSTALLATION_FAILED.
            AnalyticsPublisher.publishScreenView("Language", "CoreEngine",
                    "DictionaryInstallFailed", sc.name());
        }
        return PACKAGE_INSTALLATION_FAILED;
    }

    /**
     * Function used to install the package or the dictionary
     */
    public static String installPackage(KPTCoreEngineWrapper coreEngine, String pkgPath,
            String filePath) {

        // A maintenance event with flag 1 is published before any engine work, and an empty event
        // with 0 is published at the end. Neither branch returns early, so both events go out
        // unless an exception escapes.
        EventPublisher.publishMaintainanceEvent("Refueling engine, please wait...", 1);

        String deactivatedDisplayName = null;

        if (coreEngine != null) {
            getAvailablePackages(coreEngine);

            // Yields a positive id, -1 or -2. An id of exactly 0 would match neither branch below
            // and leave the result null.
            int packageId = installAddOnPackage(coreEngine, filePath);

            if (packageId > 0) {
                //install add on pack
                String licenseDir = pkgPath + "/Profile/Profile/Packages/";
                String licenseFileName = null;

                File file = new File(licenseDir);
                // listFiles returns null for a missing or unreadable folder. licenseFileName then
                // stays null and licensing reports false.
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (int list = 0; list < listFiles.length; list++) {
                        String fileName = listFiles[list].getName();
                        // Only the first name ending in ".txt" is used, in whatever order the file
                        // system lists the entries.
                        if (fileName.endsWith(".txt")) {
                            licenseFileName = licenseDir + listFiles[list].getName();
                            break;
                        }
                    }
                }
                // Validating the license  code
                boolean licenseResult = licenseAddOn(coreEngine, licenseFileName);
                // The license file is deleted whatever the outcome of licensing, and a null name
                // makes deleteFile return false.
                deleteFile(licenseFileName);

                if (licenseResult) {

                    coreEngine.updateCoreUserLoadStatus();

                    KPTPackage[] installedPacks =
                            LanguageHandler.getInstalledPackages(coreEngine);

                    if (installedPacks != null) {
                        int installedPackLen = installedPacks.length;

                        for (int i = 0; i < installedPackLen; i++) {
                            // The installed list is searched for the id returned by the install
                            // command.
                            if (installedPacks[i].getPackageId() == packageId) {
                                KPTPackageComponentInfo[] packageCompInfo =
                                        installedPacks[i].getComponents();

                                if (packageCompInfo != null && packageCompInfo.length != 0) {

                                    KPTPackageComponentInfo compInfo = packageCompInfo[0];
                                    // Only the first component is inspected. Its extra
                                    // dictionary's display name is returned only when its type
                                    // equals 2; otherwise the method returns null even after a
                                    // successful install.
                                    if (compInfo.getComponentType() == 2) {
                                        if (compInfo.getExtraDictionary() != null) {
                                            String displayName =
                                                    compInfo.getExtraDictionary().getDictDisplayName();
                                            if (displayName != null) {
                                                deactivatedDisplayName = displayName;
                                            }
                                        }
                                    }
                                }
                                // Stops at the matching package whether or not a display name was
                                // found.
                                break;
                            }
                        }
                    }
                }
            } else if (packageId == PACKAGE_ALREADY_EXISTS) {
                // A package that is already present skips licensing but still refreshes the load
                // status, and the return value stays null.
                coreEngine.updateCoreUserLoadStatus();
            }
        }

        EventPublisher.publishMaintainanceEvent("", 0);
        return deactivatedDisplayName;
    }

    /**
     * Function used to license the add-on with the given license file
     */
    private static boolean licenseAddOn(KPTCoreEngineWrapper coreEngine, String licenseFile) {
        boolean licenseResponse = false;
        KPTParamLicense licenceInfoData = null;

        // Without a license file no command is sent and the result is false.
        if (licenseFile != null) {
            licenceInfoData =
                    new KPTParamLicense(KPTCommands.KPTCmd.KPTCMD_LICENSE.getBitNumber(),
                            KPTCoreEngineWrapper.UserRef, null, licenseFile, 0);

            KPTTypes.KPTStatusCode sc = coreEngine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_LICENSE_WITHFILE,
                    licenceInfoData);

            if (sc == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS) {
                licenseResponse = true;
            }
        }

        return licenseResponse;
    }
}
