/*
 * Lists, installs and removes packages through native calls, using a KPTParamPackageInfo both as
 * input and as the place where results are stored. The two listing commands get back a
 * little-endian ByteBuffer holding a status int, a package count, then each package's name and
 * components with optional dictionary details, and finally a memory handle. Parsing walks that
 * buffer strictly in order with relative reads, fills KPTPackage and KPTPackageComponentInfo
 * arrays, stores them on the param, and then frees the native memory through the handle. Install
 * and uninstall return the mapped native result directly.
 */
package com.priroto.adaptxt.core.coreapi;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * This class implements the commands associated with Package operation.
 */
public class KPTPackageDispatcher extends KPTDispatcher {

    /**
     * Dispatches a package command. A KPTParamPackageInfo has to be sent as the input parameter.
     *
     * @param commandID  command identifier
     * @param inParam    KPTParamBase class object containing the input param subclass object
     * @param outParam   KPTParamBase class object representing the output param subclass object
     * @return status code for this dispatch
     */
    @Override
    KPTTypes.KPTStatusCode dispatch(KPTCommands.KPTCmd commandID, KPTParamBase inParam, KPTParamBase outParam) {

        // Every command, including install and uninstall, needs a KPTParamPackageInfo; any other
        // input returns KPT_SC_ERROR before native is called.
        if (!(inParam instanceof KPTParamPackageInfo)) {
            return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
        }
        KPTParamPackageInfo aPPkg = (KPTParamPackageInfo) inParam;

        switch (commandID) {
            case KPTCMD_PACKAGE_GETAVAILABLE: {

                // Only the package directory path is sent, and everything found comes back inside
                // the returned buffer.
                ByteBuffer retBuf = (ByteBuffer) KPTRunCmdPackageGetAvailableNative(aPPkg.getPackageDirPath());

                // Byte order must be set before the first read. The bytes 01 00 00 00 decode as 1
                // in little-endian order but as 16777216 in the default big-endian order, which
                // would corrupt every length and count that follows.
                retBuf.order(ByteOrder.LITTLE_ENDIAN);

                int retStatus = retBuf.getInt();
                // On failure, parsing stops here and the native status is returned; no handle is
                // read or freed on this path.
                if (!KPTTypes.KPTIsResultSuccess(retStatus)) {
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
                }

                // The count sizes the array. A count of 0 skips the loop and leaves an empty array
                // on the param.
                int totalPkg = retBuf.getInt();

                KPTPackage[] ipkComponents = new KPTPackage[totalPkg];
                for (int i = 0; i < totalPkg; i++) {

                    ipkComponents[i] = new KPTPackage();
                    // Each string is a length-prefixed run of bytes decoded with the platform
                    // default charset. For example, a name length of 2 consumes 4 bytes for the
                    // length and then 2 bytes for the text.
                    int lenPkgName = retBuf.getInt();
                    byte[] dataName = new byte[lenPkgName];
                    retBuf.get(dataName, 0, lenPkgName);
                    ipkComponents[i].setPackageName(new String(dataName));

                    // The component count read from the buffer is both stored on the package and
                    // used as the array size.
                    int numPkgComponents = retBuf.getInt();
                    ipkComponents[i].setNumComponents(numPkgComponents);

                    KPTPackageComponentInfo[] components = new KPTPackageComponentInfo[numPkgComponents];

                    for (int j = 0; j < numPkgComponents; j++) {

                        // Component fields arrive in a fixed order: id, type and version, then the
                        // language and script strings, each with its own length prefix.
                        int componentId = retBuf.getInt();
                        int componentType = retBuf.getInt();
                        int version = retBuf.getInt();

                        int langLength = retBuf.getInt();
                        byte[] dataLang = new byte[langLength];
                        retBuf.get(dataLang, 0, langLength);
                        String langName = new String(dataLang);

                        int scriptLength = retBuf.getInt();
                        byte[] dataScript = new byte[scriptLength];
                        retBuf.get(dataScript, 0, scriptLength);
                        String scriptName = new String(dataScript);

                        KPTLanguage lang = new KPTLanguage(KPTLanguage.KPT_LANG_LOOKUP, langName, scriptName);
                        KPTPackageComponentInfo component = components[j] = new KPTPackageComponentInfo(componentId, componentType, version, lang);

                        // Only dictionary components carry the extra flag byte; for other types
                        // the next component begins immediately, so this type check keeps the
                        // reads aligned.
                        if (componentType == KPTPackageComponentInfo.COMPONENT_TYPE_DICTIONARY) {

                            // A flag of 1 means a dictionary detail block follows. Any other value
                            // means the block is absent, and nothing more is read for this
                            // component.
                            if (retBuf.get() == 1) // extraInfoAvailable
                            {
                                // This total length is read only to move past it; parsing still
                                // steps through each field rather than skipping by this size.
                                int lenTotalBytesPerComponent = retBuf.getInt();
                                int dictionaryID = retBuf.getInt();
                                int dictNameLen = retBuf.getInt();
                                byte[] dictName = new byte[dictNameLen];
                                retBuf.get(dictName, 0, dictNameLen);
                                // textLength counts two-byte chars, not bytes. The char view
                                // starts at the current position with the buffer's little-endian
                                // order, and its first textLength chars form the text. The
                                // position is then advanced by hand by textLength * 2 (for
                                // example, 10 bytes for a 5-char text), because reads through the
                                // view do not move this buffer.
                                int textLength = retBuf.getInt();

                                // text is stored as two-byte chars
                                String dictText = retBuf.asCharBuffer().toString().substring(0, textLength);
                                ((Buffer) retBuf).position(retBuf.position() + textLength * 2);

                                // This id is set on the dictionary's KPTLanguage, which otherwise
                                // keeps the id of 0 it has after construction.
                                int dictLangID = retBuf.getInt();
                                int langNameLen = retBuf.getInt();
                                byte[] dataDLang = new byte[langNameLen];
                                retBuf.get(dataDLang, 0, langNameLen);
                                String dlang = new String(dataDLang);

                                int scriptNameLen = retBuf.getInt();
                                byte[] dataDScript = new byte[scriptNameLen];
                                retBuf.get(dataDScript, 0, scriptNameLen);
                                String dscript = new String(dataDScript);

                                KPTLanguage dLang = new KPTLanguage(KPTLanguage.KPT_LANG_LOOKUP, dlang, dscript);
                                dLang.setId(dictLangID);

                                // The tail mixes 4-byte ints with single bytes, so the order here
                                // must match the native layout exactly. Each byte flag counts as
                                // true only when greater than 0; a byte 0x80 reads as -128 and
                                // counts as false.
                                int countWords = retBuf.getInt();
                                boolean boostLevel = retBuf.get() > 0;
                                int startPos = retBuf.getInt();
                                byte dType = retBuf.get();
                                int endPos = retBuf.getInt();
                                boolean isDWS = retBuf.get() > 0;

                                int dictVersion = retBuf.getInt();
                                boolean isPrivate = retBuf.get() > 0;
                                int priorityLevel = retBuf.getInt();

                                // The start and end positions, DWS flag, version, private flag and
                                // priority go into the state part. The id, name, text, language,
                                // word count, type and boost go into the info part.
                                KPTParamDictionary mDictionarySetting = new KPTParamDictionary(1);
                                mDictionarySetting.setDictState(startPos, endPos, isDWS, dictVersion, isPrivate, priorityLevel);
                                mDictionarySetting.setDictInfo(dictionaryID, new String(dictName), dictText, dLang, countWords, dType, boostLevel);
                                component.setExtraDictionary(mDictionarySetting);
                            }
                        }
                    }
                    ipkComponents[i].setComponents(components);
                }

                // After the last package, the buffer ends with a handle that is passed to the
                // native memory free call.
                int retMemHandle = retBuf.getInt();

                aPPkg.setAvailPackages(ipkComponents);
                aPPkg.setNumAvailPackages(totalPkg);

                // The returned status is the result of freeing that memory; by this point the
                // listing result is already known to be a success.
                KPTTypes.KPTStatusCode status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
                status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdMemoryFreeNative(retMemHandle)));
                return status;
            }

            case KPTCMD_PACKAGE_INSTALL:

                // The package info param is passed to the core as is.
                int retHandle = KPTRunCmdPackageInstallNative(aPPkg);
                // Install returns the mapped native result without reading any buffer, so the
                // param gains no package list.
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retHandle));

            case KPTCMD_PACKAGE_GETINSTALLED: {
                // Takes no arguments and uses the same layout as the available list, except that
                // each package record starts with an extra int package id before its name. The
                // parsing below mirrors the available case step for step, so any layout change
                // must be made in both places.
                ByteBuffer retBuf = (ByteBuffer) KPTRunCmdPackageGetInstalledNative();


                retBuf.order(ByteOrder.LITTLE_ENDIAN);

                int retStatus = retBuf.getInt();
                if (!KPTTypes.KPTIsResultSuccess(retStatus)) {
                    return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
                }

                int totalPkg = retBuf.getInt();

                KPTPackage[] ipkComponents = new KPTPackage[totalPkg];
                for (int i = 0; i < totalPkg; i++) {
                    ipkComponents[i] = new KPTPackage();

                    int pkgId = retBuf.getInt();
                    ipkComponents[i].setPackageId(pkgId);
                    int lenPkgName = retBuf.getInt();
                    byte[] dataName = new byte[lenPkgName];
                    retBuf.get(dataName, 0, lenPkgName);
                    ipkComponents[i].setPackageName(new String(dataName));

                    int numPkgComponents = retBuf.getInt();
                    ipkComponents[i].setNumComponents(numPkgComponents);

                    KPTPackageComponentInfo[] components = new KPTPackageComponentInfo[numPkgComponents];

                    for (int j = 0; j < numPkgComponents; j++) {

                        int componentId = retBuf.getInt();
                        int componentType = retBuf.getInt();
                        int version = retBuf.getInt();

                        int langLength = retBuf.getInt();
                        byte[] dataLang = new byte[langLength];
                        retBuf.get(dataLang, 0, langLength);
                        String langName = new String(dataLang);

                        int scriptLength = retBuf.getInt();
                        byte[] dataScript = new byte[scriptLength];
                        retBuf.get(dataScript, 0, scriptLength);
                        String scriptName = new String(dataScript);

                        KPTLanguage lang = new KPTLanguage(KPTLanguage.KPT_LANG_LOOKUP, langName, scriptName);
                        KPTPackageComponentInfo component = new KPTPackageComponentInfo(componentId, componentType, version, lang);
                        components[j] = component;


                        if (componentType == KPTPackageComponentInfo.COMPONENT_TYPE_DICTIONARY) {

                            if (retBuf.get() == 1) // extraInfoAvailable
                            {
                                int lenTotalBytesPerComponent = retBuf.getInt();
                                int dictionaryID = retBuf.getInt();
                                int dictNameLen = retBuf.getInt();
                                byte[] dictName = new byte[dictNameLen];
                                retBuf.get(dictName, 0, dictNameLen);
                                int textLength = retBuf.getInt();

                                // text is stored as two-byte chars
                                String dictText = retBuf.asCharBuffer().toString().substring(0, textLength);
                                ((Buffer) retBuf).position(retBuf.position() + textLength * 2);

                                int dictLangID = retBuf.getInt();
                                int langNameLen = retBuf.getInt();
                                byte[] dataDLang = new byte[langNameLen];
                                retBuf.get(dataDLang, 0, langNameLen);
                                String dlang = new String(dataDLang);

                                int scriptNameLen = retBuf.getInt();
                                byte[] dataDScript = new byte[scriptNameLen];
                                retBuf.get(dataDScript, 0, scriptNameLen);
                                String dscript = new String(dataDScript);

                                KPTLanguage dLang = new KPTLanguage(KPTLanguage.KPT_LANG_LOOKUP, dlang, dscript);
                                dLang.setId(dictLangID);

                                int countWords = retBuf.getInt();
                                boolean boostLevel = retBuf.get() > 0;
                                int startPos = retBuf.getInt();
                                byte dType = retBuf.get();
                                int endPos = retBuf.getInt();
                                boolean isDWS = retBuf.get() > 0;

                                int dictVersion = retBuf.getInt();
                                boolean isPrivate = retBuf.get() > 0;
                                int priorityLevel = retBuf.getInt();

                                KPTParamDictionary mDictionarySetting = new KPTParamDictionary(1);
                                mDictionarySetting.setDictState(startPos, endPos, isDWS, dictVersion, isPrivate, priorityLevel);
                                mDictionarySetting.setDictInfo(dictionaryID, new String(dictName), dictText, dLang, countWords, dType, boostLevel);
                                component.setExtraDictionary(mDictionarySetting);
                            }
                        }

                    }
                    ipkComponents[i].setComponents(components);
                }
                int retMemHandle = retBuf.getInt();

                // This is a second cast of the same input param and refers to the same object as
                // aPPkg, so the results land on the caller's param.
                KPTParamPackageInfo aPPkg1 = (KPTParamPackageInfo) inParam;
                aPPkg1.setInstalledPackages(ipkComponents);
                aPPkg1.setNumInstalledPackages(totalPkg);

                KPTTypes.KPTStatusCode status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retStatus));
                status = KPTTypes.KPTGetStatusCode(KPTTypes.getSC(KPTRunCmdMemoryFreeNative(retMemHandle)));
                return status;
            }

            // Uninstall reads only the id to remove, and it reuses retHandle, declared in the
            // install case, to hold the native result.
            case KPTCMD_PACKAGE_UNINSTALL:
                int packageID = aPPkg.getPkgIdToUninstall();
                retHandle = KPTRunCmdPackageUnInstallNative(packageID);
                return KPTTypes.KPTGetStatusCode(KPTTypes.getSC(retHandle));

            // Commands outside the package group return KPT_SC_ERROR.
            default:
                return KPTTypes.KPTStatusCode.KPT_SC_ERROR;
        }
    }
}
