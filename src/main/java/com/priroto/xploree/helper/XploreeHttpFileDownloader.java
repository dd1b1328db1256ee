/*
 * Downloads configuration JSON files and paired font and dictionary files over HTTP into temp
 * folders under the app's files directory, checks them, copies them into place and reports what
 * changed as a map from file id to URL; an empty map means nothing was updated. downloadFile
 * handles one JSON file: it checks the network and URL, downloads, parses, copies, drops the
 * stored etag entry on failure and always deletes the temp file. getFontAndAtxObservable and
 * getFontAndBOEObservable zip two independent downloads, then install the font first and the
 * companion file second, discarding the font's temp copy if the companion fails. The
 * FileStateAndInfo objects are mutated in place and passed between these steps, so their
 * downloadState values carry results forward.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.model.StickersWrapper;
import com.priroto.ime.stickers.StickersFileManager;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.kptengine.event.AtxFileInfo;
import com.priroto.xploree.model.HttpHeadersInfo;
import com.priroto.xploree.net.services.OkHttpFileDownloadManager;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.suggestionbar.boebar.BOEBarHandler;
import com.priroto.xploree.suggestionbar.boebar.BOEShortcutsWrapper;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Produces Map results keyed by file name or id, valued by download URL, so callers can tell which
 * files were replaced.
 */
public class XploreeHttpFileDownloader implements FileDownloader<FileDownloadInfo, Map<String, String>> {

    /**
     * Supplies the files directory, the network check and the etag preference store; only
     * downloadFile tests it for null, the other paths dereference it directly.
     */
    private Context context;

    public XploreeHttpFileDownloader(Context context) {
        this.context = context;
    }


    /**
     * The lock is held only while the observable is assembled; the download runs later, when a
     * subscriber subscribes.
     */
    @Override
    public synchronized Observable<Map<String, String>> downloadFile(FileDownloadInfo fileDownloadInfo) {
        return downloadJsonFileObservable(fileDownloadInfo);

    }

    /**
     * Method to download a json file Async.
     *
     * @param fileDownloadInfo file information
     * @return Observable with the file name and url if the file is downloaded and valid, else an empty map
     */
    private Observable<Map<String, String>> downloadJsonFileObservable(FileDownloadInfo fileDownloadInfo) {
        // observeOn moves the flatMap body to an io thread, so network and file work stay off the
        // subscribing thread.
        Observable observable = Observable.just(fileDownloadInfo).
                observeOn(Schedulers.io()).
                flatMap(new Function<FileDownloadInfo, ObservableSource<Map<String, String>>>() {

                    @Override
                    public ObservableSource<Map<String, String>> apply(FileDownloadInfo fileDownloadInfo) throws Exception {
                        Timber.d("Trying to download: %s", fileDownloadInfo.fileName);
                        // The initial FAILED value is always replaced by downloadFromUrl's result
                        // before it is read.
                        FileStateAndInfo.DownloadState downloadState = FileStateAndInfo.DownloadState.DOWNLOAD_FAILED;
                        // Stays empty unless download, JSON parse and copy all succeed; then it
                        // holds one entry, file name to URL.
                        Map<String, String> fontFileMap = new HashMap<>();
                        // Without a context no paths can be built, so an empty map is emitted.
                        if (context == null)
                            return Observable.just(fontFileMap);

                        // No network returns early without touching the etag entry or any temp
                        // file.
                        if (!NetworkUtils.isConnectedToNetwork(context)) {
                            Timber.e("no network to download file %s", fileDownloadInfo.fileName);
                            return Observable.just(fontFileMap);
                        }

                        // An empty or null URL means there is nothing to fetch, so the result is
                        // an empty map.
                        if (TextUtils.isEmpty(fileDownloadInfo.fileUrl)) {
                            Timber.e("No need to download the file " + fileDownloadInfo.fileName + " as file url is " + fileDownloadInfo.fileUrl);
                            return Observable.just(fontFileMap);
                        }

                        // The relative tempPath is appended directly, so it must start with a
                        // separator; for example "/temp" becomes "<filesDir>/temp".
                        String filetTempDir = context.getFilesDir().getAbsolutePath() + fileDownloadInfo.tempPath;
                        // The download copy carries the absolute temp directory; parsing below
                        // still uses the original info, which holds parseObjClass.
                        FileDownloadInfo downloadInfo = new FileDownloadInfo().fileUrl(fileDownloadInfo.fileUrl).
                                tempPath(filetTempDir).
                                fileName(fileDownloadInfo.fileName);
                        downloadState = downloadFromUrl(downloadInfo);
                        Timber.d("is " + fileDownloadInfo.fileName + " file download successful " + downloadState);
                        // Only a full success path fills the map; every failure after a download
                        // drops the etag entry for this file name.
                        switch (downloadState) {
                            case DOWNLOAD_SUCCESS:
                                boolean isValidJson = parseJsonAtPath(filetTempDir, fileDownloadInfo);
                                Timber.d("is " + fileDownloadInfo.fileName + " a valid json " + isValidJson);
                                if (isValidJson) {
                                    boolean isMoveSuccessful = moveFromTempToActualPath(context, fileDownloadInfo.fileName, filetTempDir);
                                    if (isMoveSuccessful) {
                                        fontFileMap.put(fileDownloadInfo.fileName, fileDownloadInfo.fileUrl);
                                        EventPublisher.publishXploreeFileDownloadSuccessEvent(fileDownloadInfo.fileName);
                                    } else {
                                        Timber.d("success case removing etag entry from preference for filename %s", fileDownloadInfo.fileName);
                                        OkHttpFileDownloadManager.getInstance().removeTagEntry(context, fileDownloadInfo.fileName);
                                    }
                                } else {
                                    Timber.d("success case removing etag entry from preference for filename %s", fileDownloadInfo.fileName);
                                    OkHttpFileDownloadManager.getInstance().removeTagEntry(context, fileDownloadInfo.fileName);
                                }
                                break;
                            case DOWNLOAD_FAILED:
                                Timber.d("failed case removing etag entry from preference for filename %s", fileDownloadInfo.fileName);
                                OkHttpFileDownloadManager.getInstance().removeTagEntry(context, fileDownloadInfo.fileName);
                                break;
                            // DOWNLOAD_NOT_REQUIRED lands here: the etag entry is kept and the map
                            // stays empty.
                            default:
                                // Do nothing
                                break;
                        }
                        // Runs on every path that reached the download, including success, because
                        // the file has already been copied out by then.
                        deleteTempFile(fileDownloadInfo.fileName, filetTempDir);
                        return Observable.just(fontFileMap);

                    }
                });

        return observable;
    }

    public void deleteTempFile(String fileName, String dirPath) {
        // Joins directory and name with the platform separator, matching the layout
        // downloadFromUrl writes into.
        String dirPathWithFileName = dirPath + File.separator + fileName;
        FSUtils.deleteTempFile(dirPathWithFileName);
    }

    /**
     * Synchronized on this instance, so the two zipped downloads of a pair run one after the other
     * even though both run on io threads.
     */
    public synchronized FileStateAndInfo.DownloadState downloadFromUrl(FileDownloadInfo fileDownloadInfo) {
        FileStateAndInfo.DownloadState downloadState = FileStateAndInfo.DownloadState.DOWNLOAD_FAILED;
        try {
            // Any exception becomes DOWNLOAD_FAILED instead of propagating, so callers only ever
            // see a state value.
            downloadState = OkHttpFileDownloadManager.getInstance().downloadFileFromUrl(
                    context,
                    fileDownloadInfo.fileUrl,
                    fileDownloadInfo.tempPath,
                    fileDownloadInfo.fileName);
            Timber.e("File urls json download status: %s", downloadState);
        } catch (Exception e) {
            Timber.e(e, "Failed while downloading/writing content of file : %s", fileDownloadInfo.fileName);
            // Passes tempPath as given; callers here set it to the absolute temp directory, not to
            // the file inside it.
            FSUtils.deleteTempFile(fileDownloadInfo.tempPath);

        }
        return downloadState;
    }


    /**
     * parse json file as per the file type and tell whether it is valid
     */
    private boolean parseJsonAtPath(String filetTempDir, FileDownloadInfo fileDownloadInfo) {
        boolean isValidJson;
        // Same dir + separator + name layout used by deleteTempFile and moveFromTempToActualPath.
        String path = filetTempDir + File.separator + fileDownloadInfo.fileName;
        String text;
        Object object = null;
        // The whole file is read into one string; an empty result marks the file invalid without
        // parsing.
        text = FSUtils.getStringBufferFromFile(path);
        if (!TextUtils.isEmpty(text)) {
            try {
                // Generic targets need a TypeToken because a plain Class cannot express them:
                // HttpHeaders parses as a list, FancyFontManager as an ordered map of maps, and
                // any other class is parsed into that class directly.
                if ((fileDownloadInfo.parseObjClass != null) && (fileDownloadInfo.parseObjClass == HttpHeadersInfo.HttpHeaders.class)) {
                    Type type = new TypeToken<ArrayList<HttpHeadersInfo.HttpHeaders>>() {
                    }.getType();
                    object = JsonUtils.getGson().fromJson(text, type);
                } else if ((fileDownloadInfo.parseObjClass != null) && (fileDownloadInfo.parseObjClass == FancyFontManager.class)) {
                    Type fancyMapType = new TypeToken<LinkedHashMap<String, Map<String, String>>>() {
                    }.getType();
                    object = JsonUtils.getGson().fromJson(text, fancyMapType);
                } else
                    object = JsonUtils.getGson().fromJson(text, fileDownloadInfo.parseObjClass);
            } catch (Exception e) {
                // A parse exception returns false at once, so the stickers step below is skipped.
                Timber.e(e, "error while parsing json file : ");
                return false;
            }
            // A parse that yields null counts as invalid even though no exception was thrown.
            isValidJson = !(object == null);
        } else {
            isValidJson = false;
            Timber.e("error while parsing json file at path: %s", path);
        }

        // filter the animated packs and publish the parsed stickers
        if(fileDownloadInfo.fileName != null && fileDownloadInfo.fileName.contains("stickers.json") && object!=null
                && object.getClass()==StickersWrapper.class) {
            StickersWrapper wrapper = (StickersWrapper) object;
            // The filtered list replaces allStickers before publishing; this happens before the
            // file is copied, so subscribers get the data even if the later copy fails.
            wrapper.allStickers = StickersFileManager.filterAnimatedStickerPacks(wrapper);
            com.priroto.ime.publish.EventPublisher.publishStickersFileParsingEvent(wrapper);
        }

        return isValidJson;
    }

    /**
     * The shown caller reaches this only when neither state is FAILED and the two are not both
     * NOT_REQUIRED. The font is installed first and the ATX only after a font success; with font
     * SUCCESS and ATX NOT_REQUIRED, handleAtxFileUpdate returns true and both keys are reported.
     */
    private Map<String, String> handleAtxAndFontFileUpdate(AtxFileInfo atxFileInfo, FileDownloadInfo fontFileDownloadInfo, FileStateAndInfo atxFileStateInfo, FileStateAndInfo fontFileStateInfo, String atxUrl, String fileUrl) {
        Map<String, String> fontInfoMap = new HashMap<>();
        boolean isFontFileUpdated = false;
        boolean isAtxFileUpdated = false;
        switch (fontFileStateInfo.downloadState) {
            case DOWNLOAD_SUCCESS:
                isFontFileUpdated = handleFontFileUpdate(fontFileDownloadInfo, fontFileStateInfo);
                if (isFontFileUpdated) {
                    Timber.d("Font loading/install status:%s", isFontFileUpdated);
                    isAtxFileUpdated = handleAtxFileUpdate(atxFileInfo, atxFileStateInfo);
                    // An ATX failure after a font success marks the font as not updated and clears
                    // its temp path; the font already copied to the Fontfile folder is not touched
                    // by that call.
                    if (!isAtxFileUpdated) {
                        isFontFileUpdated = false;
                        clearFontTempFile(fontFileDownloadInfo, fontFileStateInfo);
                    }
                } else {
                    clearFontTempFile(fontFileDownloadInfo, fontFileStateInfo);
                }
                break;
            // With no new font only the ATX is considered, and the font key is left out of the
            // result.
            case DOWNLOAD_NOT_REQUIRED:
                isFontFileUpdated = false;
                isAtxFileUpdated = handleAtxFileUpdate(atxFileInfo, atxFileStateInfo);
                break;
            case DOWNLOAD_FAILED:
                isFontFileUpdated = false;
                isAtxFileUpdated = false;
                // Same temp path that handleAtxFileUpdate and handleAtxFileInstallation build for
                // the ATX.
                String atxPath = atxFileInfo.fileDirectoryPath + "/Profile/Profile/Dictionaries/temp/" + atxFileInfo.currentLanguageFileName + ".atx";
                FSUtils.deleteTempFile(atxPath);
                clearFontTempFile(fontFileDownloadInfo, fontFileStateInfo);
                break;
            default:
                break;
        }
        Timber.d("isAtxFileUpdated %b and isFontFileUpdated %b", isAtxFileUpdated, isFontFileUpdated);
        // Keys must match the ids getFontAndAtxObservable looks up, so callers can match results
        // to their input map.
        if (isAtxFileUpdated) {
            fontInfoMap.put("English (IN)", atxUrl);
        }
        if (isFontFileUpdated) {
            fontInfoMap.put("xploree-intenticons.ttf", fileUrl);
        }
        return fontInfoMap;
    }

    /**
     * Handle the font file update: a valid downloaded font is moved from the temp path to the actual path.
     */
    private boolean handleFontFileUpdate(FileDownloadInfo fontFileDownloadInfo, FileStateAndInfo fileStateAndInfo) {
        boolean isFontFileUpdated = false;
        // No separator is inserted, so tempPath must end with one; for example
        // "/Profile/Profile/Fontfile/temp/" + "xploree-intenticons.ttf".
        String filePathInTemp = context.getFilesDir().getAbsolutePath() + fontFileDownloadInfo.tempPath + fontFileDownloadInfo.fileName;
        switch (fileStateAndInfo.downloadState) {
            case DOWNLOAD_SUCCESS:
                String fileActualPath = context.getFilesDir().getAbsolutePath() + "/Profile/Profile/Fontfile/" + fontFileDownloadInfo.fileName;
                // The font is checked before it is copied, so an unreadable file never replaces
                // the installed one.
                boolean isValidFile = FontfileProvider.getInstance().isValidFont(filePathInTemp);
                Timber.d("isValidFont file..%s", isValidFile);
                if (isValidFile) {
                    // On copy success the temp file is deleted and a font-updated event is
                    // published; if the copy fails the temp file is left in place.
                    isFontFileUpdated = FSUtils.copyFileFromTempToActualPath(filePathInTemp, fileActualPath);
                    if (isFontFileUpdated) {
                        Timber.d("Font Update success..");
                        FSUtils.deleteTempFile(filePathInTemp);
                        com.priroto.ime.publish.EventPublisher.publishFontfileUpdatedEvent(true);
                    }
                } else {
                    FSUtils.deleteTempFile(filePathInTemp);
                }
                break;
            case DOWNLOAD_NOT_REQUIRED:
                // NOT_REQUIRED counts as success, meaning the current font stays valid as it is.
                isFontFileUpdated = true;
                break;
            case DOWNLOAD_FAILED:
                FSUtils.deleteTempFile(filePathInTemp);
                break;
            default:
                break;
        }
        return isFontFileUpdated;
    }

    /**
     * Its important to clear the temp font file that is fetched from server
     * if in case atx is failed to update
     */
    private void clearFontTempFile(FileDownloadInfo fontFileDownloadInfo, FileStateAndInfo fontFileStateInfo) {
        // Overwrites the caller's state object, so after this call the font reads as FAILED
        // everywhere it is shared; handleFontFileUpdate then only deletes the temp path.
        fontFileStateInfo.downloadState = FileStateAndInfo.DownloadState.DOWNLOAD_FAILED;
        Timber.d("Atx loading failed, forcefully failing the font update also");
        handleFontFileUpdate(fontFileDownloadInfo, fontFileStateInfo);
    }

    /**
     * Handle ATX file update after successful Font file updation
     */
    private boolean handleAtxFileUpdate(AtxFileInfo atxFileInfo, FileStateAndInfo fileState) {
        boolean isFileStatusSuccessful = false;
        // Despite its name, this path points into the Dictionaries temp folder where the
        // downloaded ATX waits.
        String fileActualPath = atxFileInfo.fileDirectoryPath + "/Profile/Profile/Dictionaries/temp/" + atxFileInfo.currentLanguageFileName + ".atx";
        switch (fileState.downloadState) {
            case DOWNLOAD_SUCCESS:
                // Only a fresh download triggers installation; NOT_REQUIRED reports success so the
                // ATX counts as current.
                isFileStatusSuccessful = handleAtxFileInstallation(context, atxFileInfo);

                break;
            case DOWNLOAD_NOT_REQUIRED:
                isFileStatusSuccessful = true;
                break;
            case DOWNLOAD_FAILED:
                FSUtils.deleteTempFile(fileActualPath);
                break;
            default:
                break;
        }
        return isFileStatusSuccessful;
    }

    private boolean handleAtxFileInstallation(Context context, final AtxFileInfo atxFileInfo) {
        boolean isLoadSuccess = false;


        // The live ATX sits in Dictionaries and the downloaded one in Dictionaries/temp, both
        // named after currentLanguageFileName.
        String userFolderPath = atxFileInfo.fileDirectoryPath + "/Profile/Profile/Dictionaries";
        String usrDicTempFolder = atxFileInfo.fileDirectoryPath + "/Profile/Profile/Dictionaries/temp";
        String atxTempPath = usrDicTempFolder + "/" + atxFileInfo.currentLanguageFileName + ".atx";
        String atxFilePath = userFolderPath + "/" + atxFileInfo.currentLanguageFileName + ".atx";

        // The engine call with false loads the new file; the copy below runs only after that load
        // succeeds.
        isLoadSuccess = RxKptEngine.handleAtxFileInstallation(context, atxFileInfo, false);

        if (isLoadSuccess) {
            Timber.d("ATX loading/install status: %s", isLoadSuccess);

            //rename user ATX file to backup file
            FSUtils.reNameCurrentAtxFileAsOld(atxFileInfo, atxFilePath);

            // The old file was renamed to a backup first; only after a successful copy are the
            // temp file and the backup deleted, so a failed copy leaves both on disk.
            boolean isSuccess = FSUtils.copyFileFromTempToActualPath(atxTempPath, atxFilePath);
            if (isSuccess) {
                //temp file can be deleted.
                FSUtils.deleteTempFile(atxTempPath);

                // Also delete old ATX copy
                FSUtils.deleteBackupAtxFile(atxFileInfo);
            }
        } else {
            Timber.d("ATX loading failed, reverting the atx ");
            // The same engine call with true is logged as a revert; the temp file is removed only
            // if that revert succeeds.
            boolean isAtxReverted = RxKptEngine.handleAtxFileInstallation(context, atxFileInfo, true);
            Timber.d("ATX loading failed, reverting the atx, isAtxReverted: %s", isAtxReverted);
            if (isAtxReverted) {
                //temp file can be deleted.
                FSUtils.deleteTempFile(atxTempPath);
            }
        }
        // Reflects only the first engine load, not the copy; for example load true and copy false
        // still returns true.
        return isLoadSuccess;
    }


    public Observable<Map<String, String>> getFontAndAtxObservable(HashMap<String, FileStateAndInfo> fileStateAndInfoMap) {
        // The directory is overwritten with this app's files directory so the paths built later
        // resolve under it.
        AtxFileInfo atxFileInfo = RxKptEngine.getEnglish_IN_AtxInfo();
        atxFileInfo.fileDirectoryPath = context.getFilesDir().getAbsolutePath();
        // A missing entry yields a NOT_REQUIRED placeholder with no URL, so that side skips its
        // download.
        FileStateAndInfo atxfileStateAndInfo = getFileStateInfo(fileStateAndInfoMap, "English (IN)");
        final FileDownloadInfo atxDownloadInfo = new FileDownloadInfo().
                fileName(atxFileInfo.currentLanguageFileName + ".atx").
                fileUrl(atxfileStateAndInfo.fileUrl).
                tempPath("/Profile/Profile/Dictionaries/temp/");

        FileStateAndInfo fontFileStateAndInfo = getFileStateInfo(fileStateAndInfoMap, "xploree-intenticons.ttf");
        final FileDownloadInfo fontFileDownloadInfo = new FileDownloadInfo().
                fileName("xploree-intenticons.ttf").
                fileUrl(fontFileStateAndInfo.fileUrl).
                tempPath("/Profile/Profile/Fontfile/temp/");

        // Download the Atx and font files independently and publish the combined status to the caller.
        return Observable.zip(
                checkAnDownloadFile(atxDownloadInfo, atxfileStateAndInfo),
                checkAnDownloadFile(fontFileDownloadInfo, fontFileStateAndInfo),
                new BiFunction<FileStateAndInfo, FileStateAndInfo, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(FileStateAndInfo atxFileStateAndInfo, FileStateAndInfo fontFileStateAndInfo) throws Exception {
                        // The analytics dimension is set to NETWORK_FAILURE for any font FAILED
                        // state, whatever caused it.
                        if (fontFileStateAndInfo.downloadState == FileStateAndInfo.DownloadState.DOWNLOAD_FAILED) {

                            AnalyticsEvent event = AnalyticsPublisher.getScreenViewEvent(
                                    "IME", "Xploree", "FontUpdate", "Fail");
                            event.addCustomDimension(16, "NETWORK_FAILURE");
                            AnalyticsPublisher.publishEvent(event);
                        }
                        FileStateAndInfo.DownloadState atxDownloadState = atxFileStateAndInfo.downloadState;
                        FileStateAndInfo.DownloadState fontDownloadState = fontFileStateAndInfo.downloadState;
                        Timber.d("atx downloadState:" + atxDownloadState + " && font downloadState:" + fontDownloadState);
                        // && binds tighter than ||, so this reads (both NOT_REQUIRED) or ATX
                        // FAILED or font FAILED; any of these returns an empty map with nothing
                        // installed.
                        if (atxDownloadState == FileStateAndInfo.DownloadState.DOWNLOAD_NOT_REQUIRED && fontDownloadState == FileStateAndInfo.DownloadState.DOWNLOAD_NOT_REQUIRED
                                || atxDownloadState == FileStateAndInfo.DownloadState.DOWNLOAD_FAILED || fontDownloadState == FileStateAndInfo.DownloadState.DOWNLOAD_FAILED) {
                            return new HashMap<>();
                        }
                        // The lambda parameters are the same objects passed into
                        // checkAnDownloadFile, since it emits the instance it was given.
                        return handleAtxAndFontFileUpdate(atxFileInfo, fontFileDownloadInfo, atxFileStateAndInfo, fontFileStateAndInfo, atxfileStateAndInfo.fileUrl, fontFileStateAndInfo.fileUrl);
                    }
                }).onErrorReturn(new Function<Throwable, Map<String, String>>() {
            @Override
            public Map<String, String> apply(Throwable fontFileDownloadInfoThrowable) throws Exception {
                Timber.e(fontFileDownloadInfoThrowable, "Error with font/atx file update");
                return new HashMap<>();
            }
        });
    }


    private FileStateAndInfo getFileStateInfo(HashMap<String, FileStateAndInfo> fileStateAndInfoMap, String Id) {
        // Only reads the caller's map; a missing id gets a fresh object that is not stored back.
        FileStateAndInfo fileStateAndInfo = fileStateAndInfoMap.get(Id);
        if (fileStateAndInfo == null) {
            Timber.d("No change/ something wrong with font/atx file");
            fileStateAndInfo = new FileStateAndInfo();
            fileStateAndInfo.downloadState = FileStateAndInfo.DownloadState.DOWNLOAD_NOT_REQUIRED;
        }
        return fileStateAndInfo;
    }

    /**
     * Mutates the given state in place and emits that same instance, so the zip combiner sees the
     * updated downloadState.
     */
    private Observable<FileStateAndInfo> checkAnDownloadFile(FileDownloadInfo fileDownloadInfo, FileStateAndInfo fileStateAndInfo) {
        return Observable.just(fileDownloadInfo).
                observeOn(Schedulers.io()).
                flatMap(new Function<FileDownloadInfo, ObservableSource<FileStateAndInfo>>() {
                    /**
                     * here we will check for each for file where they need to be updated
                     * and do the downloading
                     * @param fileDownloadInfo downloading info
                     */
                    @Override
                    public ObservableSource<FileStateAndInfo> apply(FileDownloadInfo fileDownloadInfo) throws Exception {
                        if (!NetworkUtils.isConnectedToNetwork(context)) {
                            Timber.e("no network to download the rules/atx file");
                            // No network counts as NOT_REQUIRED, not FAILED, so the combiner does
                            // not report a failure or send failure analytics for this case.
                            fileStateAndInfo.downloadState = FileStateAndInfo.DownloadState.DOWNLOAD_NOT_REQUIRED;
                            return Observable.just(fileStateAndInfo);
                        }
                        // A download runs only with a non-empty URL and a state other than
                        // NOT_REQUIRED; a placeholder from getFileStateInfo always skips.
                        if (!TextUtils.isEmpty(fileStateAndInfo.fileUrl) && fileStateAndInfo.downloadState != FileStateAndInfo.DownloadState.DOWNLOAD_NOT_REQUIRED) {
                            try {
                                // This URL is only logged; the download uses
                                // fileDownloadInfo.fileUrl, which both callers build from the same
                                // state value.
                                String fileUrl = fileStateAndInfo.fileUrl;
                                Timber.e("url presented in json........%s", fileUrl);
                                String filetTempDir = context.getFilesDir().getAbsolutePath() + fileDownloadInfo.tempPath;
                                FileDownloadInfo downloadInfo = new FileDownloadInfo().fileUrl(fileDownloadInfo.fileUrl).
                                        tempPath(filetTempDir).
                                        fileName(fileDownloadInfo.fileName);
                                fileStateAndInfo.downloadState = downloadFromUrl(downloadInfo);
                            } catch (Exception e) {
                                // Exceptions thrown outside downloadFromUrl's own handling still
                                // end as FAILED instead of an error in the stream.
                                fileStateAndInfo.downloadState = FileStateAndInfo.DownloadState.DOWNLOAD_FAILED;
                                Timber.e(e, "****Failed, While downloading/writing content of atx file *** ");
                                e.printStackTrace();
                            }
                            return Observable.just(fileStateAndInfo);

                        } else {
                            Timber.e("No need to download the file");
                            fileStateAndInfo.downloadState = FileStateAndInfo.DownloadState.DOWNLOAD_NOT_REQUIRED;
                            return Observable.just(fileStateAndInfo);
                        }
                    }
                });
    }


    private boolean moveFromTempToActualPath(Context context, String fileName, String filetTempDir) {

        // Installs into the root of the files directory under the same name; the temp copy is left
        // for the caller to delete.
        String outputPath = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
        String tempPath = filetTempDir + File.separator + fileName;
        return FSUtils.copyFileFromTempToActualPath(tempPath, outputPath);
    }

    /**
     * Mirrors the ATX pair: the BOE font goes first, the shortcuts JSON only after a font success,
     * and a JSON failure discards the font's temp copy.
     */
    private Map<String, String> handleBOEAndFontFileUpdate(FileDownloadInfo boeJsonInfo, FileDownloadInfo boeFontInfo, FileStateAndInfo boeJsonState, FileStateAndInfo boeFontState, String boeJsonUrl, String boeFontUrl) {
        Map<String, String> boeFontInfoMap = new HashMap<>();
        boolean isJsonFileUpdated = false;
        boolean isFontFileUpdated = false;
        switch (boeFontState.downloadState) {
            case DOWNLOAD_SUCCESS:
                isFontFileUpdated = handleBOEFontFileUpdate(boeFontInfo, boeFontState);
                if(isFontFileUpdated) {
                    Timber.d("BOEFont Font loading/install status:%s", isFontFileUpdated);
                    isJsonFileUpdated = handleBOEJsonFileUpdate(boeJsonInfo, boeJsonState);
                    if (!isJsonFileUpdated) {
                        isFontFileUpdated = false;
                        clearBOEFontTempFile(boeFontInfo, boeFontState);
                    }
                } else{
                    // When the font cannot be installed, the JSON's temp copy is deleted as well,
                    // so neither half of the pair is left pending.
                    FSUtils.deleteTempFile(context.getFilesDir().getAbsolutePath() + boeJsonInfo.tempPath + File.separator + boeJsonInfo.fileName);
                    clearBOEFontTempFile(boeFontInfo, boeFontState);
                }
                break;
            case DOWNLOAD_NOT_REQUIRED:
                isFontFileUpdated = false;
                isJsonFileUpdated = handleBOEJsonFileUpdate(boeJsonInfo, boeJsonState);
                break;
            case DOWNLOAD_FAILED:
                isFontFileUpdated = false;
                isJsonFileUpdated = false;
                FSUtils.deleteTempFile(context.getFilesDir().getAbsolutePath() + boeJsonInfo.tempPath + File.separator + boeJsonInfo.fileName);
                clearBOEFontTempFile(boeFontInfo, boeFontState);
                break;
            default:
                break;
        }
        Timber.d("isJsonFileUpdated %b and isFontFileUpdated %b", isJsonFileUpdated, isFontFileUpdated);
        // Keys match the ids getFontAndBOEObservable looks up in its input map.
        if (isJsonFileUpdated) {
            boeFontInfoMap.put("boe_shortcuts.json", boeJsonUrl);
        }
        if (isFontFileUpdated) {
            boeFontInfoMap.put("xploree_boe.ttf", boeFontUrl);
        }
        return boeFontInfoMap;
    }

    public Observable<Map<String, String>> getFontAndBOEObservable(HashMap<String, FileStateAndInfo> fileStateAndInfoMap) {

        // The JSON is parsed into BOEShortcutsWrapper before it is copied, so a malformed file is
        // never installed.
        FileStateAndInfo boeFileStateAndInfo = getFileStateInfo(fileStateAndInfoMap, "boe_shortcuts.json");
        final FileDownloadInfo boeJsonDownloadInfo = new FileDownloadInfo().
                fileName("boe_shortcuts.json").
                fileUrl(boeFileStateAndInfo.fileUrl).
                tempPath("/temp").
                parseObjectClass(BOEShortcutsWrapper.class);

        FileStateAndInfo fontFileStateAndInfo = getFileStateInfo(fileStateAndInfoMap, "xploree_boe.ttf");
        // Both files of the pair share the "/temp" folder, told apart only by file name.
        final FileDownloadInfo fontFileDownloadInfo = new FileDownloadInfo().
                fileName("xploree_boe.ttf").
                fileUrl(fontFileStateAndInfo.fileUrl).
                tempPath("/temp");

        return Observable.zip(
                checkAnDownloadFile(boeJsonDownloadInfo, boeFileStateAndInfo),
                checkAnDownloadFile(fontFileDownloadInfo, fontFileStateAndInfo),
                new BiFunction<FileStateAndInfo, FileStateAndInfo, Map<String, String>>() {
                    @Override
                    public Map<String, String> apply(FileStateAndInfo boeJsonState, FileStateAndInfo boeFontState) throws Exception {
                        FileStateAndInfo.DownloadState boeJsonDownloadState = boeJsonState.downloadState;
                        FileStateAndInfo.DownloadState boeFontDownloadState = boeFontState.downloadState;
                        Timber.d("BOEFont boe json downloadState:" + boeJsonDownloadState + " && boe font downloadState:" + boeFontDownloadState);
                        // Same precedence as the ATX pair: both NOT_REQUIRED, or either FAILED,
                        // gives an empty map; no analytics event is sent here.
                        if (boeJsonDownloadState == FileStateAndInfo.DownloadState.DOWNLOAD_NOT_REQUIRED && boeFontDownloadState == FileStateAndInfo.DownloadState.DOWNLOAD_NOT_REQUIRED
                                || boeJsonDownloadState == FileStateAndInfo.DownloadState.DOWNLOAD_FAILED || boeFontDownloadState == FileStateAndInfo.DownloadState.DOWNLOAD_FAILED) {
                            return new HashMap<>();
                        }
                        return handleBOEAndFontFileUpdate(boeJsonDownloadInfo, fontFileDownloadInfo, boeJsonState, boeFontState, boeFileStateAndInfo.fileUrl, fontFileStateAndInfo.fileUrl);
                    }
                }).onErrorReturn(new Function<Throwable, Map<String, String>>() {
            @Override
            public Map<String, String> apply(Throwable fontFileDownloadInfoThrowable) throws Exception {
                Timber.e(fontFileDownloadInfoThrowable, "Error with font/boe file update");
                return new HashMap<>();
            }
        });

    }
    private boolean handleBOEFontFileUpdate(FileDownloadInfo boeInfo, FileStateAndInfo boeFileState) {
        boolean isBOEFileUpdated = false;
        // tempPath has no trailing separator, so one is inserted; for example filesDir + "/temp" +
        // "/" + "xploree_boe.ttf".
        String boeTmpFilePath = context.getFilesDir().getAbsolutePath() + boeInfo.tempPath + File.separator + boeInfo.fileName;
        switch (boeFileState.downloadState) {
            case DOWNLOAD_SUCCESS:
                String boeFilePathActual = context.getFilesDir().getAbsolutePath() + File.separator + boeInfo.fileName;
                // Unlike the main font, this file is copied without a validity check; on success
                // the temp copy is deleted and the bar is told a new list is ready.
                isBOEFileUpdated = FSUtils.copyFileFromTempToActualPath(boeTmpFilePath, boeFilePathActual);
                if (isBOEFileUpdated) {
                    FSUtils.deleteTempFile(boeTmpFilePath);
                    BOEBarHandler.getInstance().setIsNewListAvailable(true);
                }
                break;
            case DOWNLOAD_NOT_REQUIRED:
                isBOEFileUpdated = true;
                break;
            case DOWNLOAD_FAILED:
                FSUtils.deleteTempFile(boeTmpFilePath);
                break;
            default:
                break;
        }
        return isBOEFileUpdated;
    }
    private boolean handleBOEJsonFileUpdate(FileDownloadInfo boeInfo, FileStateAndInfo boeJsonState) {
        boolean isJsonFileUpdated = false;
        // The directory is passed to parseJsonAtPath, which adds the separator and file name
        // itself.
        String boeJsonPath = context.getFilesDir().getAbsolutePath() + boeInfo.tempPath;
        String boeJsonTempFilePath = boeJsonPath + File.separator + boeInfo.fileName;
        switch (boeJsonState.downloadState) {
            case DOWNLOAD_SUCCESS:
                boolean isValidJson = parseJsonAtPath(boeJsonPath, boeInfo);
                // An invalid JSON or a failed copy leaves the temp file in place and returns
                // false.
                if (isValidJson) {
                    Timber.d("BOE JSON valid");
                    String boeJsonFilePath = context.getFilesDir().getAbsolutePath() + File.separator + boeInfo.fileName;
                    boolean isCopySuccess = FSUtils.copyFileFromTempToActualPath(boeJsonTempFilePath, boeJsonFilePath);
                    if (isCopySuccess) {
                        Timber.d("BOE JSON copied success");
                        FSUtils.deleteTempFile(boeJsonTempFilePath);
                        BOEBarHandler.getInstance().setIsNewListAvailable(true);
                        isJsonFileUpdated = true;
                    }
                }
                break;
            case DOWNLOAD_NOT_REQUIRED:
                isJsonFileUpdated = true;
                break;
            case DOWNLOAD_FAILED:
                FSUtils.deleteTempFile(boeJsonTempFilePath);
                break;
            default:
                break;
        }
        return isJsonFileUpdated;
    }

    private void clearBOEFontTempFile(FileDownloadInfo boeFontDownloadInfo, FileStateAndInfo boeFontFileStateInfo) {
        // Same as clearFontTempFile: forcing FAILED makes handleBOEFontFileUpdate only delete the
        // temp file, and the caller's state object keeps the FAILED value.
        boeFontFileStateInfo.downloadState = FileStateAndInfo.DownloadState.DOWNLOAD_FAILED;
        handleBOEFontFileUpdate(boeFontDownloadInfo, boeFontFileStateInfo);
    }

}
