/*
 * Finds the installed dictionary whose display name matches the current language and reports its
 * name, file name and version in an AtxFileInfo. The checks run in order: the engine is present,
 * at least one dictionary is installed, a match with a nonzero version exists, and for English
 * (IN) the version is at least 3. Any failed check logs an error and returns a fresh AtxFileInfo
 * with those fields left unset. Callers therefore test the returned fields rather than null.
 */
package com.priroto.kptengine.core.helper;

import android.util.Log;

import com.priroto.adaptxt.core.coreapi.KPTParamDictionary;
import com.priroto.kptengine.core.KPTCoreEngineWrapper;
import com.priroto.kptengine.core.handlers.LanguageHandler;
import com.priroto.kptengine.event.AtxFileInfo;

import timber.log.Timber;

public class AtxFileCheckHelper {

    /**
     * currentLanguageDisplayName must be non-null once dictionaries are installed, because
     * equalsIgnoreCase is called on it.
     */
    public static AtxFileInfo basicCheckAndFillForNextEvent(String currentLanguageDisplayName, KPTCoreEngineWrapper engineWrapper) {

        AtxFileInfo result = new AtxFileInfo();

        if (engineWrapper == null){
            String abortLogTarget = "atxFileInfo Aborting --> engine wrapper is null";
            Timber.e(abortLogTarget);
            return result;
        }

        KPTParamDictionary[] installedDicts =  LanguageHandler.getInstalledDictionaries(engineWrapper);
        if (installedDicts == null || installedDicts.length == 0){
            String abortLogTarget = " atxfile Aborting --> installedDicts might be null or lenght == 0";
            Log.e("atxfile"," Aborting --> installedDicts might be null or lenght == 0");
            Timber.e(abortLogTarget);
            return result;
        }

        int dictVersion = 0;
        String langFileName = null;
        // The first dictionary whose display name matches, ignoring case, wins and ends the loop.
        for(KPTParamDictionary dict:installedDicts)
        {
            if(currentLanguageDisplayName.equalsIgnoreCase(dict.getDictDisplayName())){
                dictVersion = dict.getDictVersion();
                langFileName = dict.getDictFileName();
                break;
            }
        }

        // dictVersion starts at 0, so this branch also catches the case where no installed
        // dictionary matched the language name.
        if(dictVersion == 0) {
            String abortLogTarget = " atxfile Aborting -->  Strange core returned not able to return versions DownloadRulesFileAsync and aborting";
            Log.e("atxfile"," Aborting -->  Strange core returned not able to return versions DownloadRulesFileAsync and aborting");
            Timber.e(abortLogTarget);
            return result;
        }

        // The minimum version applies only to English (IN). Version 2 aborts for that language but
        // passes for any other.
        if(dictVersion < 3&& currentLanguageDisplayName.equalsIgnoreCase("English (IN)")) {
            String abortLogTarget = " atxfile Aborting --> aborting as dictionary version is < 3";
            Log.e("atxfile"," Aborting --> aborting as dictionary version is < 3");
            Timber.e(abortLogTarget);
            return result;
        }

        // The fields are filled only on this path, after every check has passed.
        result.currentLanguageDisplayName = currentLanguageDisplayName;
        result.currentLanguageFileName = langFileName;
        result.dictionaryVersion = dictVersion;
        return result;

    }
}
