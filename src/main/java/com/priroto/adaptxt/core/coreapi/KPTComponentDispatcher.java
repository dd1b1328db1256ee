/*
 * Routes component commands to native calls. Load and unload pass only a component id and map the
 * native result to a status. The available and loaded queries decode a little-endian ByteBuffer
 * from native code into KPTParamComponentInfo arrays, which they store on a
 * KPTParamComponentsOperations. Both queries parse records with identical code, so a change to the
 * record layout has to be made in both loops. Each query ends by reading a trailing memory id and
 * freeing that native block, and the status of the free call becomes the returned status.
 */
package com.priroto.adaptxt.core.coreapi;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class KPTComponentDispatcher extends KPTDispatcher
{
    @Override
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd aCommand, KPTParamBase param, KPTParamBase ref)
    {
        // No branch reads ref.
        KPTTypes.KPTStatusCode stauscode = null;
        switch (aCommand) {
            // Requires param to be a KPTParamComponentInfo, because the cast has no type check
            // before it, and the same holds for unload.
            case KPTCMD_COMPONENTS_LOAD:
                stauscode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdComponentsLoadNative(((KPTParamComponentInfo)param).getComponentId())));
                break;
            case KPTCMD_COMPONENTS_UNLOAD:
                stauscode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdComponentsUnLoadNative(((KPTParamComponentInfo)param).getComponentId())));
                break;
            case KPTCMD_COMPONENTS_GETAVAILABLE:
                // A wrong param type returns the status mapped from -1 before any native call.
                if (!(param instanceof KPTParamComponentsOperations)) {
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(-1));
                }

                // Buffer layout: int result, int count, count component records, then an int
                // memory id.
                ByteBuffer bb = (ByteBuffer) KPTRunCmdComponentsGetAvailableNative();

                // Set before the first read; char views made later by asCharBuffer inherit this
                // order.
                bb.order(ByteOrder.LITTLE_ENDIAN);
                int result = bb.getInt();
                // On failure nothing further is read.
                if (KPTTypes.KPTIsResultSuccess(result) == false) {
                    // Get Status CODE when fail.
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
                }
                int compCount = bb.getInt();

                KPTParamComponentInfo[] availComp = new KPTParamComponentInfo[compCount];
                // The fixed part of each record is three ints (id, type, version) and three bytes
                // (loaded, active, license state), 15 bytes in all.
                for (int i=0; i<availComp.length; i++) {
                    availComp[i] = new KPTParamComponentInfo(1);
                    int compId = bb.getInt();
                    availComp[i].setComponentId(compId);
                    int compType = bb.getInt();
                    availComp[i].setComponentType(compType);
                    int version = bb.getInt();
                    availComp[i].setVersion(version);
                    // Any nonzero byte counts as true here.
                    Boolean isLoaded = bb.get() != 0? Boolean.TRUE : Boolean.FALSE;
                    availComp[i].setIsLoaded(isLoaded);
                    Boolean isActive = bb.get() != 0? Boolean.TRUE : Boolean.FALSE;
                    availComp[i].setIsActive(isActive);
                    byte licensestate = bb.get();
                    // The license byte is sign-extended to an int before intToEnum, so a byte
                    // above 127 arrives as a negative number.
                    availComp[i].setLicenseState(KPTParamComponentInfo.KPTLicenseStateT.intToEnum(new Byte(licensestate).intValue()));
                    // Data components carry dictionary details when the valid flag is set
                    if (compType == 2) {
                        // Only type 2 records carry this flag byte; records of other types end
                        // after the license byte, so type 2 with flag 0 takes 16 bytes and other
                        // types 15.
                        byte ivalid = bb.get();
                        // Any flag other than 1 leaves the extra details unset and ends the record
                        // after the flag.
                        if (ivalid == 1) {
                            bb.getInt(); // sub-component type, not used
                            int dictId = bb.getInt();
                            int dictFNlen = bb.getInt();
                            // The file name is a length-prefixed byte string decoded with the
                            // platform default charset, unlike the UTF-16 display name after it.
                            byte dictFileName[] = new byte[dictFNlen];
                            bb.get(dictFileName,0, dictFNlen);
                            String fileName = new String(dictFileName);
                            int dictDispNamelen = bb.getInt();
                            // The view does not move bb, so the position is advanced by two bytes
                            // per char; a display name of 6 chars moves it by 12.
                            String dispName = bb.asCharBuffer().toString().substring(0, dictDispNamelen);
                            bb.position(bb.position() + (dictDispNamelen * 2));
                            int langId = bb.getInt();
                            //Language object
                            int langPubNamelen = bb.getInt();
                            // The language name and code are length-prefixed byte strings, decoded
                            // the same way as the file name.
                            byte langPubName[] = new byte[langPubNamelen];
                            bb.get(langPubName,0, langPubNamelen);
                            String langEngName = new String(langPubName);
                            int langEngCodelen = bb.getInt();
                            byte langEngCode[] = new byte[langEngCodelen];
                            bb.get(langEngCode,0, langEngCodelen);
                            String langCode = new String(langEngCode);
                            KPTLanguage dictLang = new KPTLanguage(1, langEngName, langCode);
                            dictLang.setId(langId);

                            // The remaining fields alternate ints and single bytes; the enabled
                            // flag and the second and fourth support flags are true only for a
                            // positive byte, so 0x80 (read as -128) gives false here but true for
                            // the loaded flag.
                            int dictionaryOrder = bb.getInt();
                            boolean isDictEnabled = (bb.get() > 0);
                            int version1 = bb.getInt();
                            byte dictType = bb.get();
                            int isSupporting1 = bb.getInt();
                            boolean isSupporting2 = (bb.get() > 0);
                            int isSupporting3 = bb.getInt();
                            boolean isSupporting4 = (bb.get() > 0);
                            int isSupporting5 = bb.getInt();

                            // setDictState takes the version and support values, and setDictInfo
                            // takes the identity, names, language, order, type and enabled flag.
                            KPTParamDictionary dictionary = new KPTParamDictionary(1);
                            dictionary.setDictState(version1, isSupporting1, isSupporting2, isSupporting3, isSupporting4, isSupporting5);
                            dictionary.setDictInfo(dictId, fileName, dispName, dictLang, dictionaryOrder, dictType, isDictEnabled);

                            availComp[i].setExtraDetails(dictionary);
                        }
                    }
                }
                // The memory id sits after the last record and is reached only when every record
                // has been consumed exactly.
                int memoryId = bb.getInt();
                ((KPTParamComponentsOperations) param).setAvailComponents(availComp);
                KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
                // The returned status is that of freeing the block, not the query result.
                stauscode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdMemoryFreeNative(memoryId)));
                break;

            case KPTCMD_COMPONENTS_GETLOADED:
                if (!(param instanceof KPTParamComponentsOperations)) {
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(-1));
                }

                // bb, result, compCount and memoryId are reused from the previous case, since a
                // switch shares one scope.
                bb = (ByteBuffer) KPTRunCmdComponentsGetLoadedNative();

                bb.order(ByteOrder.LITTLE_ENDIAN);
                result = bb.getInt();
                if (KPTTypes.KPTIsResultSuccess(result) == false) {
                    // Get Status CODE when fail.
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
                }
                compCount = bb.getInt();

                KPTParamComponentInfo[] loadedComp = new KPTParamComponentInfo[compCount];

                // Same record layout and parsing as the available list above.
                for (int i=0; i<loadedComp.length; i++) {
                    loadedComp[i] = new KPTParamComponentInfo(1);
                    int compId = bb.getInt();
                    loadedComp[i].setComponentId(compId);
                    int compType = bb.getInt();
                    loadedComp[i].setComponentType(compType);
                    int version = bb.getInt();
                    loadedComp[i].setVersion(version);
                    Boolean isLoaded = bb.get() != 0? Boolean.TRUE : Boolean.FALSE;
                    loadedComp[i].setIsLoaded(isLoaded);
                    Boolean isActive = bb.get() != 0? Boolean.TRUE : Boolean.FALSE;
                    loadedComp[i].setIsActive(isActive);
                    byte licensestate = bb.get();
                    loadedComp[i].setLicenseState(KPTParamComponentInfo.KPTLicenseStateT.intToEnum(new Byte(licensestate).intValue()));
                    // Data components carry dictionary details when the valid flag is set
                    if (compType == 2) {
                        // As above, only type 2 records carry the flag byte, and only a value of 1
                        // is followed by dictionary data.
                        byte ivalid = bb.get();
                        if (ivalid == 1) {
                            bb.getInt(); // sub-component type, not used
                            int dictId = bb.getInt();
                            int dictFNlen = bb.getInt();
                            byte dictFileName[] = new byte[dictFNlen];
                            bb.get(dictFileName,0, dictFNlen);
                            String fileName = new String(dictFileName);
                            int dictDispNamelen = bb.getInt();
                            // The view does not move bb, hence the advance of two bytes per char
                            // on the next line.
                            String dispName = bb.asCharBuffer().toString().substring(0, dictDispNamelen);
                            bb.position(bb.position() + (dictDispNamelen * 2));
                            int langId = bb.getInt();
                            //Language object
                            int langPubNamelen = bb.getInt();
                            byte langPubName[] = new byte[langPubNamelen];
                            bb.get(langPubName,0, langPubNamelen);
                            String langEngName = new String(langPubName);
                            int langEngCodelen = bb.getInt();
                            byte langEngCode[] = new byte[langEngCodelen];
                            bb.get(langEngCode,0, langEngCodelen);
                            String langCode = new String(langEngCode);
                            KPTLanguage dictLang = new KPTLanguage(1, langEngName, langCode);
                            dictLang.setId(langId);

                            int dictionaryOrder = bb.getInt();
                            // Positive-byte test, as in the available parser.
                            boolean isDictEnabled = (bb.get() > 0);
                            int version1 = bb.getInt();
                            byte dictType = bb.get();
                            int isSupporting1 = bb.getInt();
                            boolean isSupporting2 = (bb.get() > 0);
                            int isSupporting3 = bb.getInt();
                            boolean isSupporting4 = (bb.get() > 0);
                            int isSupporting5 = bb.getInt();

                            KPTParamDictionary dictionary = new KPTParamDictionary(1);
                            dictionary.setDictState(version1, isSupporting1, isSupporting2, isSupporting3, isSupporting4, isSupporting5);
                            dictionary.setDictInfo(dictId, fileName, dispName, dictLang, dictionaryOrder, dictType, isDictEnabled);

                            loadedComp[i].setExtraDetails(dictionary);
                        }
                    }

                }
                // The memory id follows the last record.
                memoryId = bb.getInt();
                ((KPTParamComponentsOperations) param).setLoadedComponents(loadedComp);
                KPTTypes.KPTGetStatusCode(KPTTypes.getSC(result));
                // The returned status is that of freeing the native block.
                stauscode = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdMemoryFreeNative(memoryId)));
                break;
            default:
                // Any other command yields KPT_SC_ERROR.
                stauscode = KPTTypes.KPTStatusCode.KPT_SC_ERROR;
        }
        return stauscode;
    }
}
