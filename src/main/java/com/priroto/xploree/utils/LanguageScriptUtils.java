/*
 * Finds the script of the keyboard's current language and tests it against the Latn, Hans and Hant
 * script ids. getCurrentLanguageScript reads the installed language list and the current index
 * from the settings in SharedPreferences and falls back to Latn. The overloads that take
 * SharedPreferences and Resources repeat that read on every call, while the String overloads test
 * a script the caller already fetched.
 */
package com.priroto.xploree.utils;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.priroto.ime.inputlogic.InputLogicFactory;
import com.priroto.ime.model.InstalledLanguage;
import com.priroto.ime.settings.Settings;

import java.util.ArrayList;

public class LanguageScriptUtils {

    /**
     * Returns the indexed language's script only when the index is at least 0 and below the list
     * size. With three languages, index 2 works, but index 3 or -1 falls back to Latn, as does a
     * null list.
     */
    public static String getCurrentLanguageScript(SharedPreferences sharedPreference,
                                                  Resources res){
        ArrayList<InstalledLanguage> mInstalledLanguages = null;
        mInstalledLanguages = Settings.readInstalledLanguages(sharedPreference, null);
        int mCurrentLanguageIndex = Settings.readCurrentLanguage(sharedPreference, res);
        if(mCurrentLanguageIndex >= 0 && mInstalledLanguages != null &&
                mCurrentLanguageIndex < mInstalledLanguages.size()){

            return mInstalledLanguages.get(mCurrentLanguageIndex).script;

        }
        // The fallback uses toString while the tests use name(); both give the same text unless
        // ScriptId overrides toString.
        return InputLogicFactory.ScriptId.Latn.toString();
    }

    /**
     * A null script gives false, since name().equals(null) is false.
     */
    public static boolean isCurrentLangHansOrHantScriptLang(String currentScript){
            return isCurrentLangHansScriptLang(currentScript) || isCurrentLangHantScriptLang(currentScript);
    }

    public static boolean isCurrentLangHansScriptLang(String currentScript){
        return InputLogicFactory.ScriptId.Hans.name().equals(currentScript);
    }

    private static boolean isCurrentLangHantScriptLang(String currentScript){
        return InputLogicFactory.ScriptId.Hant.name().equals(currentScript);
    }

    public static boolean isCurrentLangLatnScriptLang(String currentScript){
        return InputLogicFactory.ScriptId.Latn.name().equals(currentScript);
    }

    public static boolean isCurrentLangHansOrHantScriptLang(SharedPreferences sharedPreference,
                                                            Resources res){
        String currentScript = getCurrentLanguageScript(sharedPreference, res);
        return isCurrentLangHansScriptLang(currentScript) ||
                isCurrentLangHantScriptLang(currentScript);
    }

    public static boolean isCurrentLangHansScriptLang(SharedPreferences sharedPreference,
                                                      Resources res){
        String currentScript = getCurrentLanguageScript(sharedPreference, res);
        return InputLogicFactory.ScriptId.Hans.name().equals(currentScript);
    }

}
