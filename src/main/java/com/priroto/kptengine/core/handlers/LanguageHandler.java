/*
 * Queries and configures the core engine's installed dictionaries, packages, components and
 * keymaps, with every request going through the wrapper's forwardCommand. Keymap activation is a
 * chain. First a dictionary is chosen, either the one passed in or the lowest-priority-value
 * loaded one. Its language code gives a keymap group id through KeymapLayoutUtils, and a matching
 * available keymap is opened, after every currently open keymap is closed, and then made active.
 * setCoreKeymapLayout builds its keymap id from the same top-priority dictionary and sends key
 * geometry to the core. Failures are mostly reported as false, empty arrays or null, depending on
 * the method.
 */
package com.priroto.kptengine.core.handlers;

import android.text.TextUtils;
import android.util.Log;

import com.priroto.adaptxt.core.coreapi.KPTCommands;
import com.priroto.adaptxt.core.coreapi.KPTCommands.KPTCmd;
import com.priroto.adaptxt.core.coreapi.KPTKeymapKey;
import com.priroto.adaptxt.core.coreapi.KPTLanguage;
import com.priroto.adaptxt.core.coreapi.KPTPackage;
import com.priroto.adaptxt.core.coreapi.KPTParamComponentInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamComponentsOperations;
import com.priroto.adaptxt.core.coreapi.KPTParamDictOperations;
import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.adaptxt.core.coreapi.KPTParamKeyMapLayout;
import com.priroto.adaptxt.core.coreapi.KPTParamKeyMapOperations;
import com.priroto.adaptxt.core.coreapi.KPTParamKeymapId;
import com.priroto.adaptxt.core.coreapi.KPTParamPackageInfo;
import com.priroto.adaptxt.core.coreapi.KPTTypes;
import com.priroto.adaptxt.core.coreapi.KPTTypes.KPTStatusCode;
import com.priroto.kptengine.core.KPTCoreEngineWrapper;
import com.priroto.kptengine.core.utils.KeymapLayoutUtils;

import timber.log.Timber;

public class LanguageHandler {

    /**
     * Fixed device and manufacturer names placed in the keymap id that setCoreKeymapLayout sends
     * to the core.
     */
    private static final String KPT_KEYMAP_DEVICE_NAME = "KPTTestDev";

    private static final String KPT_KEYMAP_MANUFACTURER_NAME = "KPTTestManu";


    /**
     * When dict is given, lang is not used; otherwise the installed dictionary whose component id
     * equals lang is looked up. The result stays false if no dictionary matches or no keymaps are
     * available.
     */
    public static boolean activateLanguageKeymap(KPTCoreEngineWrapper kptEngineWrapper, int lang, KPTParamDictionary dict) {
        boolean result = false;
        KPTParamDictionary requiredDict = null;

        if (dict == null)
        {
            KPTParamDictionary[] componentsAry = getInstalledDictionaries(kptEngineWrapper);
            if (componentsAry != null)
            {
                for (KPTParamDictionary tempDict:componentsAry)
                {
                    if (tempDict.getComponentId() == lang)
                    {
                        requiredDict = tempDict;
                        break;
                    }
                }
            }

        }
        else
        {
            requiredDict = dict;
        }

        if (requiredDict != null)
        {
            KPTLanguage selLang = requiredDict.getDictLanguage();
            KPTParamKeymapId[] availableKeyMaps = getAvailableKeymaps(kptEngineWrapper);

            if(availableKeyMaps != null)
            {
                // The first five characters of the language string are used as the code. For
                // example, "en-US" becomes "en_US" before the keymap group id is looked up.
                String country = selLang.getLanguage().substring(0, 5);
                String created = !TextUtils.isEmpty(country) ? country.replace("-", "_") : country;
                int keymapId = KeymapLayoutUtils.getKeymapId(kptEngineWrapper.getContext(), created);

                result = false;

                for (KPTParamKeymapId availKeymapId:availableKeyMaps)
                {
                    String availabelCountry = availKeymapId.getLanguage().getLanguage().substring(0, 5);
                    if(availabelCountry.equals(selLang.getLanguage().substring(0, 5)))
                    {
                        // A keymap qualifies only if its language prefix matches and its group
                        // equals the derived keymap id. If opening or activating a candidate
                        // fails, the loop moves on to the next match.
                        if (availKeymapId.getGroup() == keymapId)
                        {
                            result = openKeymap(kptEngineWrapper, availKeymapId);
                            if (result) {
                                result = setActiveKeymap(kptEngineWrapper, availKeymapId);
                                if (result) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    public static boolean activateTopPriorityDictionaryKeymap(KPTCoreEngineWrapper kptEngineWrapper) {
        KPTParamDictionary dict = getTopPriorityDictionary(kptEngineWrapper);
        if (dict!=null)
        {
            // The dictionary is passed along, so activateLanguageKeymap skips its own lookup.
            return activateLanguageKeymap(kptEngineWrapper, dict.getComponentId(), dict);
        }
        return false;
    }

    public static KPTParamKeymapId[] getAvailableKeymaps(KPTCoreEngineWrapper kptEngineWrapper) {
        KPTParamKeyMapOperations _kpKeyMapOps = new KPTParamKeyMapOperations(KPTCmd.KPTCMD_KEYMAP.getBitNumber());
        KPTStatusCode status = kptEngineWrapper.forwardCommand(KPTCmd.KPTCMD_KEYMAP_GETAVAILABLE, _kpKeyMapOps);
        if (status != KPTStatusCode.KPT_SC_SUCCESS) {
            // Returns an empty array on failure. On success it returns whatever the parameter
            // holds, which callers still check for null.
            return new KPTParamKeymapId[0];
        }
        return _kpKeyMapOps.getAvailKeymapIds();
    }


    /**
     * Derives the group id the same way activateLanguageKeymap does; curDict must be non-null.
     */
    public static int getCurrentLanguagetKeymapLayoutId(KPTCoreEngineWrapper kptEngineWrapper, KPTParamDictionary curDict) {
        String country = curDict.getDictLanguage().getLanguage().substring(0, 5);
        String created = !TextUtils.isEmpty(country) ? country.replace("-", "_") : country;

        return KeymapLayoutUtils.getKeymapId(kptEngineWrapper.getContext(), created);

    }

    /**
     * This method returns an array of dictionaries installed in Core.
     * If the list cannot be read, returns an empty array.
     */
    public static KPTParamDictionary[] getInstalledDictionaries(KPTCoreEngineWrapper kptEngineWrapper) {
        KPTParamDictionary[] dictArray = null;

        // Create operation parameter
        KPTParamDictOperations dictOpParam = new KPTParamDictOperations(
                KPTCmd.KPTCMD_DICT.getBitNumber());

        // The list operation is sent with a null first argument and the operation parameter
        // second.
        KPTStatusCode status = kptEngineWrapper.forwardCommand(
                KPTCommands.KPTCmd.KPTCMD_DICT_GETLIST, null, dictOpParam);
        if (status == KPTStatusCode.KPT_SC_SUCCESS) {
            dictArray = dictOpParam.getDictList();
        }
        else
        {
            dictArray = new KPTParamDictionary[0];
        }

        return dictArray;
    }


    /**
     * Returns null when the command fails, unlike the dictionary and keymap lists, which return
     * empty arrays.
     */
    public static KPTPackage[] getInstalledPackages(KPTCoreEngineWrapper kptEngineWrapper){


        KPTPackage[] installedPackages = null;
        KPTParamPackageInfo packageInfo = new KPTParamPackageInfo(KPTCmd.KPTCMD_PACKAGE.getBitNumber());

        KPTStatusCode status = kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PACKAGE_GETINSTALLED, packageInfo);
        if (status == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS) {
            installedPackages = packageInfo.getInstalledPackages();
        }


        return installedPackages;
    }

    public static KPTParamDictionary getTopPriorityDictionary(KPTCoreEngineWrapper kptEngineWrapper) {
        KPTParamDictionary dictArray[] = getInstalledDictionaries(kptEngineWrapper);
        return getTopPriorityDictionary(dictArray);
    }

    /**
     * Picks the loaded dictionary with the smallest priority value; unloaded ones are skipped even
     * if their value is lower. With loaded priorities 2, 0, 1, the one with 0 is returned. Ties
     * keep the first one seen, and the method returns null if none is loaded.
     */
    private static KPTParamDictionary getTopPriorityDictionary(KPTParamDictionary dictArray[]) {
        KPTParamDictionary dict = null;
        int priorityValue = Integer.MAX_VALUE;

        if (dictArray != null && dictArray.length > 0) {
            for (KPTParamDictionary kptDictionary : dictArray) {
                if (kptDictionary.isDictLoaded()) {
                    int value = kptDictionary.getDictPriority();
                    if (value < priorityValue) {
                        priorityValue = value;
                        dict = kptDictionary;
                    }
                }

            }
        }

        return dict;
    }


    public static boolean isAnyValidDictionaryPresentinCore  (KPTCoreEngineWrapper kptEngineWrapper)
    {
        boolean result = false;
        KPTPackage[] kptPackages = getInstalledPackages(kptEngineWrapper);

        KPTParamComponentInfo[] kptParamComponentInfos;

        // Without at least one installed package, components are not examined at all.
        if(kptPackages == null || kptPackages.length == 0) {
            return false;
        }

        final KPTParamComponentsOperations params = new KPTParamComponentsOperations(KPTCmd.KPTCMD_COMPONENTS.getBitNumber());

        KPTStatusCode status = kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_COMPONENTS_GETAVAILABLE, params);
        if(status == KPTStatusCode.KPT_SC_SUCCESS)
        {
            kptParamComponentInfos  = params.getAvailComponents();


            if(kptParamComponentInfos == null)
            {

                return false;
            }


            // True as soon as any available component has an unlimited or a limited-but-valid
            // license state; a failed command also leaves the result false.
            for(KPTParamComponentInfo info: kptParamComponentInfos){
                final int licenseState = info.getLicenseState().getLicenseStateInt();
                if(licenseState == KPTParamComponentInfo.KPTLicenseStateT.eKPTLicenseUnlimited.getLicenseStateInt()
                        || licenseState == KPTParamComponentInfo.KPTLicenseStateT.eKPTLicenseLimitedValid.getLicenseStateInt()){

                    result = true;

                    break;
                }
            }

        }

        return result;
    }

    public static boolean openKeymap(KPTCoreEngineWrapper kptEngineWrapper, KPTParamKeymapId openKeymapId)
    {
        KPTParamKeymapId[] kptParamKeymapIds = null;

        KPTParamKeyMapOperations kpKeyMapOpenOps = new KPTParamKeyMapOperations(
                KPTCmd.KPTCMD_KEYMAP.getBitNumber());
        KPTStatusCode status = kptEngineWrapper.forwardCommand(
                KPTCommands.KPTCmd.KPTCMD_KEYMAP_GETOPEN, kpKeyMapOpenOps);
        if (status != KPTStatusCode.KPT_SC_SUCCESS)
        {
            return false;
        }

        kptParamKeymapIds = kpKeyMapOpenOps.getKeymapIdsOpen();

        // Every currently open keymap is closed first. The method stops with false at the first
        // close that fails, and keymaps already closed stay closed.
        if (kptParamKeymapIds != null && kptParamKeymapIds.length > 0)
        {
            for (KPTParamKeymapId toClose : kptParamKeymapIds)
            {
                status = kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_KEYMAP_CLOSE, toClose);
                if (status != KPTStatusCode.KPT_SC_SUCCESS)
                {
                    return false;
                }
            }

        }

        // The same operation object is reused, now asking the core to create the keymap if
        // required when it opens the requested id.
        kpKeyMapOpenOps.setCreateIfRequiredOpen(true);
        status = kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_KEYMAP_OPEN, openKeymapId, kpKeyMapOpenOps);
        return (status == KPTStatusCode.KPT_SC_SUCCESS);
    }


    /**
     * Returns 1 on success and -1 on failure; the initial 0 is always overwritten.
     */
    public static int saveUserPreferences(KPTCoreEngineWrapper kptEngineWrapper)
    {
        int result = 0;
        KPTStatusCode status = kptEngineWrapper.forwardCommand(
                KPTCommands.KPTCmd.KPTCMD_DICTIONARY_SAVEPREFERENCE, null);

        Timber.d("saving User Preferences...status code:" + status);

        if(status != KPTStatusCode.KPT_SC_SUCCESS) {
            result = -1;
        }else{
            result = 1;
        }
        return result;

    }


    public static boolean setActiveKeymap(KPTCoreEngineWrapper kptEngineWrapper, KPTParamKeymapId availKeymapId) {
        // Only the one given keymap is passed, as a single-element array.
        KPTParamKeymapId[] keymapIdsArray = { availKeymapId };

        KPTStatusCode status = kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_KEYMAP_SETACTIVE, keymapIdsArray, null);
        return (status == KPTStatusCode.KPT_SC_SUCCESS);
    }


    /**
     * The keymap id is built from the top-priority dictionary's language and derived group, plus
     * the fixed device and manufacturer names. Note that the layout constructor takes height
     * before width. The status of SETLAYOUTINFO is only logged, never returned.
     */
    public static void setCoreKeymapLayout(KPTCoreEngineWrapper kptEngineWrapper,int width,int height,KPTKeymapKey[] keys,boolean isPortrait,int orientation){
        KPTParamDictionary dict = getTopPriorityDictionary(kptEngineWrapper);
        KPTParamKeymapId keymapIdInfo = new KPTParamKeymapId(1);
        keymapIdInfo.setLanguage(dict.getDictLanguage());
        keymapIdInfo.setGroup(getCurrentLanguagetKeymapLayoutId(kptEngineWrapper, dict));
        keymapIdInfo.setLanguageId(dict.getDictLanguage().getId());
        keymapIdInfo.setDevice(KPT_KEYMAP_DEVICE_NAME);
        keymapIdInfo.setManufacturer(KPT_KEYMAP_MANUFACTURER_NAME);

        KPTParamKeyMapLayout layoutPgmInfo = new KPTParamKeyMapLayout(1,
                orientation, keymapIdInfo, keys, height, width);


        // Print the layout info
        printLayoutInfo(width, height, keys);

        KPTStatusCode status = kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_KEYMAP_SETLAYOUTINFO, layoutPgmInfo);
        Log.e("xkey", "KPTCMD_KEYMAP_SETLAYOUTINFO---" + status);
    }

    /**
     * Logs the keyboard size, then one line per key with its tab-separated key codes followed by
     * its bounds.
     */
    private static void printLayoutInfo(int width, int height, KPTKeymapKey[] keys) {
        Log.e("xkey", "Keyboard Width---" + width + " ,Height---" + height);
        for (KPTKeymapKey key: keys)
        {
            final char[] keyCodes = key.getKeyCodes();
            StringBuffer buf = new StringBuffer();
            for (char keyCode : keyCodes)
            {
                buf.append(keyCode).append("\t");
            }

            buf.append("left=" + key.getLeft());
            buf.append(" ,top=" +key.getTop());
            buf.append(" ,right=" +key.getRight());
            buf.append(" ,bottom=" +key.getBottom());
            Log.e("xkey", buf.toString() + "\n");
        }

    }


    /**
     * The dictionary id is sent as the component id of a component unload command.
     */
    public static boolean unloadDictionary(int dictId, KPTCoreEngineWrapper kptEngineWrapper)
    {
        KPTParamComponentInfo componentParam = new KPTParamComponentInfo(
                KPTCmd.KPTCMD_COMPONENTS.getBitNumber());
        componentParam.setComponentId(dictId);
        KPTStatusCode status = kptEngineWrapper.forwardCommand(KPTCommands.KPTCmd.KPTCMD_COMPONENTS_UNLOAD, componentParam);
        return (status == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS);

    }

}
