/*
 * Static helpers that drive the core engine's personal word dictionary and its ATR
 * shortcut-and-expansion list. Each method fills a fresh parameter object and hands it, with a
 * command, to the engine's forwardCommand. The returned status code is then either passed back or
 * turned into true only on KPT_SC_SUCCESS. The methods share nothing except the engine passed in
 * and the class-wide word cap. Reading the dictionary needs a fixed call order: entry count, open
 * view, view page, close view.
 */
package com.priroto.kptengine.core.handlers;

import com.priroto.adaptxt.core.coreapi.KPTCommands;
import com.priroto.adaptxt.core.coreapi.KPTParamATRDictInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamATRInfo;
import com.priroto.adaptxt.core.coreapi.KPTParamPersonalDict;
import com.priroto.adaptxt.core.coreapi.KPTTypes;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.kptengine.core.KPTCoreEngineWrapper;

import java.util.ArrayList;
import java.util.Arrays;

public class UserDictionaryHandler {

    /**
     * Upper bound on how many words getUserDictionary asks the engine to view. For example, a
     * dictionary holding 12000 words yields at most 10000.
     */
    private static  int MAX_NO_WORDS_MYDICTIONARY = 10000;
    public UserDictionaryHandler(){

    }

    /**
     * Fetches the whole ATR list first and compares shortcuts ignoring case. On a match it returns
     * KPT_SC_ALREADYEXISTS without sending the add command. Otherwise it returns the engine's
     * status for the add. The new entry's shortcut must be non-null, because equalsIgnoreCase is
     * called on it.
     */
    public static KPTTypes.KPTStatusCode addATRShortcutAndExpansion(KPTCoreEngineWrapper engine, KPTParamATRInfo ATREntry) {
        KPTParamATRDictInfo atrDictInfo = new KPTParamATRDictInfo(1);
        engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_GET_ATRLIST, atrDictInfo);
        // The list command's own status is not examined; only the count it left in atrDictInfo
        // decides whether to scan.
        int atrCount = atrDictInfo.getCount();
        if (atrCount > 0) {
            KPTParamATRInfo[] atrInfo = atrDictInfo.getATREntries();
            // Only the first atrCount entries of the returned array are compared.
            for (int i = 0; i < atrCount; i++) {
                if (ATREntry.getShortcut().equalsIgnoreCase(atrInfo[i].getShortcut()))
                    return KPTTypes.KPTStatusCode.KPT_SC_ALREADYEXISTS;
            }
        }
        return engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_ADD_ATRENTRY, ATREntry);
    }

    /**
     * Sends every word in one command and returns true only on KPT_SC_SUCCESS. userWords must be
     * non-null, since its length is read before the call.
     */
    public static boolean addUserDictionaryWords(KPTCoreEngineWrapper engine, String[] userWords, boolean reportCountToAnalytic) {
        KPTParamPersonalDict paramPersonalDictInfo = new KPTParamPersonalDict(1);
        paramPersonalDictInfo.setWordsTemp(userWords, userWords.length);
        KPTTypes.KPTStatusCode status = engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PERSONAL_ADDWORDS, paramPersonalDictInfo);
        if (status == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS) {
            if(reportCountToAnalytic) {
                // The published value is the number of words submitted, not a count confirmed by
                // the engine. For example, three words give 3. It is sent only on success and only
                // when the caller asks for it.
                AnalyticsPublisher.publishAggregateEvent("Settings.myDictionary", "CoreEngine",
                        "UserWordAdd", "", userWords.length);
            }
            return true;
        } else {
            return false;
        }
    }
    /**
     * Never returns null: with a zero count the empty list made above is returned. Otherwise the
     * whole entries array is copied into a new ArrayList.
     */
    public static ArrayList<KPTParamATRInfo> getATRWords(KPTCoreEngineWrapper engine) {
        ArrayList<KPTParamATRInfo> arrayListATRInfo = new ArrayList<KPTParamATRInfo>();

        KPTParamATRDictInfo atrDictInfo = new KPTParamATRDictInfo(1);
        engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_GET_ATRLIST, atrDictInfo);
        int atrCount = atrDictInfo.getCount();
        if (atrCount > 0) {
            KPTParamATRInfo[] atrInfo = atrDictInfo.getATREntries();
            arrayListATRInfo = new ArrayList<KPTParamATRInfo>(Arrays.asList(atrInfo));
        }
        return arrayListATRInfo;
    }

    public static String[] getUserDictionary(KPTCoreEngineWrapper engine) {
        String[] userdictWords = null;
        KPTParamPersonalDict paramDictInfo =  new KPTParamPersonalDict(1);;
        // This call only fills in the number of stored words; the words themselves come from the
        // view commands below.
        engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PERSONAL_GETENTRYCOUNT, paramDictInfo);
        if(paramDictInfo.getNumWordsFound() > 0) {
            paramDictInfo.setMaxEntries(15);
            paramDictInfo.setOffsetFromStart(0);
            // Clamps the view size to the cap, so 500 stored words request 500 and 20000 request
            // 10000.
            if(paramDictInfo.getNumWordsFound() <= MAX_NO_WORDS_MYDICTIONARY) {
                paramDictInfo.setNumWordsToView(paramDictInfo.getNumWordsFound());
            } else {
                paramDictInfo.setNumWordsToView(MAX_NO_WORDS_MYDICTIONARY);
            }
            paramDictInfo.setOpenViewRequest(1, 3, null);
            engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PERSONAL_OPENVIEW, paramDictInfo);
            KPTTypes.KPTStatusCode status = engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PERSONAL_VIEWPAGE, paramDictInfo);
            if (status == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS) {
                userdictWords = paramDictInfo.getWordsFromPage();
                // The view is closed only after a successful page read; a failed read skips the
                // close.
                engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PERSONAL_CLOSEVIEW, paramDictInfo);
            }
        }
        // Callers always get an array: it is empty when the dictionary is empty or the page read
        // failed.
        if (userdictWords == null)
            userdictWords = new String[0];
        return userdictWords;
    }

    /**
     * Deletion is keyed by the shortcut alone; only that field is set on the entry sent to the
     * engine.
     */
    public static boolean removeATRShortcutAndExpansion(KPTCoreEngineWrapper engine, String shortCut) {
        KPTParamATRInfo ATREntry =  new KPTParamATRInfo(1);;
        ATREntry.setShortcut(shortCut);
        KPTTypes.KPTStatusCode status =  engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_DELETE_ATRENTRY, ATREntry);
        if(status == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS)
            return true;
        else
            return false;
    }
    public static boolean removeAllATRShortcutAndExpansion(KPTCoreEngineWrapper engine) {
        // The delete-all commands take no parameter object, so null is passed.
        KPTTypes.KPTStatusCode status = engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_DELETE_ALL_ATRENTRIES, null);
        if(status == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS)
            return true;
        else
            return false;
    }

    public static boolean removeAllUserDictionaryWords(KPTCoreEngineWrapper engine) {
        KPTTypes.KPTStatusCode status = engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PERSONAL_REMOVEALLWORDS, null);
        if(status == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS)
            return true;
        else
            return false;
    }

    /**
     * Removes all the given words in one command, with the count taken from the array length;
     * userWords must be non-null.
     */
    public static boolean removeUserDictionaryWords(KPTCoreEngineWrapper engine,String[] userWords) {
        KPTParamPersonalDict paramDictInfo = new KPTParamPersonalDict(1);
        paramDictInfo.setRemoveRequest(userWords,null,0,1,userWords.length);
        KPTTypes.KPTStatusCode status = engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PERSONAL_REMOVEWORDS, paramDictInfo);
        if(status == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS)
            return true;
        else
            return false;
    }
    public static boolean setUserDictionaryWordLimit(KPTCoreEngineWrapper engine,int wordLimit){
        KPTParamPersonalDict paramDictInfo =  new KPTParamPersonalDict(1);
        // The limit travels in the max-entries field of a config command, and the result is true
        // only on KPT_SC_SUCCESS.
        paramDictInfo.setMaxEntries(wordLimit);
        KPTTypes.KPTStatusCode kptStatusCode = engine.forwardCommand(KPTCommands.KPTCmd.KPTCMD_PERSONAL_SETCONFIG, paramDictInfo);
        if (kptStatusCode == KPTTypes.KPTStatusCode.KPT_SC_SUCCESS){
            return true;
        } else {
            return false;
        }

    }

}
