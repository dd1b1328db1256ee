/*
 * Keeps a set of downloadable data files in the app's files directory in step with a remote index
 * JSON that lists each file's name and URL. downloadXplFile fetches that index into a temp folder
 * and compares it with the stored copy, or with the bundled asset when no stored copy can be read.
 * If the two differ, both are parsed and turned into name-to-URL maps, and each entry whose URL
 * changed is downloaded through XploreeHttpFileDownloader. The zipped results update the parsed
 * remote index, which is then written over the stored one. updateThemesJsonIfRequired repeats the
 * same comparison for the themes entry alone and reports the outcome through its own observable.
 * parserObjectMap is shared by both paths and supplies the class used to parse each downloaded
 * JSON.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.fancy.FancyFontManager;
import com.priroto.ime.gifs.info.GifsScreenInfo;
import com.priroto.ime.model.StickersWrapper;
import com.priroto.ime.model.ThemeItemsWrapper;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.fancyfont.FancyFontFileInfo;
import com.priroto.xploree.model.AddonItemsWrapper;
import com.priroto.xploree.model.AtxFile;
import com.priroto.xploree.model.FontFile;
import com.priroto.xploree.model.GifsFileInfo;
import com.priroto.xploree.model.HomeScreenComponentsWrapper;
import com.priroto.xploree.model.HomeScreenFileInfo;
import com.priroto.xploree.model.HttpHeadersInfo;
import com.priroto.xploree.model.StampsFileInfo;
import com.priroto.xploree.model.StickersFileInfo;
import com.priroto.xploree.model.UserLocationFileInfo;
import com.priroto.xploree.model.UserLocationsModel;
import com.priroto.xploree.model.XploreeFilesInfo;
import com.priroto.xploree.model.XploreeHttpFileInfo;
import com.priroto.xploree.model.XploreeThemesFileInfo;
import com.priroto.xploree.net.services.OkHttpFileDownloadManager;
import com.priroto.xploree.photoshop.stamps.StampsMapping;
import com.priroto.xploree.suggestionbar.boebar.BOEShortcutsFileInfo;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class XploreeFilesDownloadManager {

  /**
   * Maps a downloaded JSON file name to the class passed as parseObjectClass; names with no entry,
   * such as boe_shortcuts.json, yield null from get.
   */
  static HashMap<String, Class<?>> parserObjectMap;

  static {
    parserObjectMap = new HashMap<>();
    parserObjectMap.put("stickers.json", StickersWrapper.class);
    parserObjectMap.put("home_screen.json", HomeScreenComponentsWrapper.class);
    parserObjectMap.put("HttpHeaders.json", HttpHeadersInfo.HttpHeaders.class);
    parserObjectMap.put("user_locations.json", UserLocationsModel.class);
    parserObjectMap.put("stamps_mapping.json", StampsMapping.class);
    parserObjectMap.put("gifs_screen_info.json", GifsScreenInfo.class);
    parserObjectMap.put("addon_compatibility_matrix.json", AddonItemsWrapper.class);
    parserObjectMap.put("themes.json", ThemeItemsWrapper.class);
    parserObjectMap.put("fancy_font_map.json", FancyFontManager.class);
  }

  /**
   * Runs the index download synchronously on the calling thread before any observable is returned.
   * The result is true when the downloader reports DOWNLOAD_NOT_REQUIRED. It is false with no
   * network, on a failed download, or for any other state. After a successful download it is the
   * chained result of processDownloadedXplFileInfo.
   */
  public static Observable<Boolean> downloadXplFile(Context context) {

    if (!NetworkUtils.isConnectedToNetwork(context)) {
      Timber.e("no network to download the xpl files...");
      return Observable.just(false);
    }

    Timber.d("Checking for Xpl files info json update");
    XploreeHttpFileDownloader xploreeHttpFileDownloader = new XploreeHttpFileDownloader(context);

    String filesInfoUrl = EditableConfigurations.getXploreeFilesInfoUrl(context);
    // The new index lands in a temp subfolder, so the stored xpl_files_info.json is only replaced
    // later by writeModelToFile, once the file downloads have been zipped.
    String downloadDirPath = context.getFilesDir().getAbsolutePath() + "/temp";

    FileStateAndInfo.DownloadState downloadState = xploreeHttpFileDownloader.downloadFromUrl(new FileDownloadInfo()
        .fileUrl(filesInfoUrl)
        .tempPath(downloadDirPath)
        .fileName("xpl_files_info.json"));

    switch (downloadState) {
      case DOWNLOAD_SUCCESS:
        return processDownloadedXplFileInfo(context, downloadDirPath, xploreeHttpFileDownloader);
      case DOWNLOAD_NOT_REQUIRED:
        return Observable.just(true);
      case DOWNLOAD_FAILED:
        // Removes whatever partial index file the failed download left in the temp folder.
        xploreeHttpFileDownloader.deleteTempFile("xpl_files_info.json", downloadDirPath);
        return Observable.just(false);
      default:
        break;
    }

    return Observable.just(false);
  }

  /**
   * A local copy that is missing or empty falls back to the bundled asset. The remote copy is read
   * from the temp folder, and the temp file is deleted before the comparison. Texts equal ignoring
   * case, or either text null, give false and download nothing.
   */
  private static Observable<Boolean> processDownloadedXplFileInfo(Context context, String downloadDirPath, XploreeHttpFileDownloader xploreeHttpFileDownloader) {

    String internalDirPath = context.getFilesDir().getAbsolutePath();
    String filePath = internalDirPath + File.separator
        + "xpl_files_info.json";
    String remoteJsonString;
    String localJsonString = FSUtils.getStringBufferFromFile(filePath);
    if (TextUtils.isEmpty(localJsonString)) {
      Timber.e("File not present in the filepath, so getting data from assets file");
      localJsonString = FSUtils.getStringBufferFromAssetsFile(context, "xpl_files_info.json");
    }

    remoteJsonString = FSUtils.getStringBufferFromFile(downloadDirPath + File.separator + "xpl_files_info.json");

    xploreeHttpFileDownloader.deleteTempFile("xpl_files_info.json", downloadDirPath);

    if (localJsonString == null || remoteJsonString == null
        || localJsonString.equalsIgnoreCase(remoteJsonString)) {
      Timber.e("remote json string or local json is null or both are equal..");
      return Observable.just(false);
    }

    Timber.d("remote and local json strings are not equal..initiating respective file downloading");
    return checkAndDownloadFiles(context, xploreeHttpFileDownloader, localJsonString, remoteJsonString);
  }

  /**
   * Only names present in the remote map are considered. A name whose remote URL equals its local
   * URL, ignoring case, is marked DOWNLOAD_NOT_REQUIRED, and any other name is marked
   * DOWNLOAD_REQUIRED. For example, stickers.json with local URL .../v1 and remote URL .../v2 is
   * required. A name missing locally is also required, because equalsIgnoreCase(null) is false. An
   * empty map on either side, for example from JSON that parsed to null, ends with false.
   */
  private static Observable<Boolean> checkAndDownloadFiles(Context context, XploreeHttpFileDownloader xploreeHttpFileDownloader,
                                                           String internalJsonString, String externalJsonString) {

    Gson gson = JsonUtils.getDefaultGson();
    XploreeFilesInfo internalFilesInfo = gson.fromJson(internalJsonString, XploreeFilesInfo.class);
    XploreeFilesInfo externalFilesInfo = gson.fromJson(externalJsonString, XploreeFilesInfo.class);

    HashMap<String, String> internalFilesUrlMap = getFileUrlsMapFromInfo(internalFilesInfo);
    HashMap<String, String> externalFilesUrlMap = getFileUrlsMapFromInfo(externalFilesInfo);

    if (externalFilesUrlMap.size() > 0 && internalFilesUrlMap.size() > 0) {

      HashMap<String, FileStateAndInfo> downloadMap = new HashMap<>();
      Set<String> keySet = externalFilesUrlMap.keySet();

      for (String name : keySet) {

        String internalFileUrl = internalFilesUrlMap.get(name);
        String externalFileUrl = externalFilesUrlMap.get(name);

        // Remote entries whose getter returned a null URL are dropped instead of being marked for
        // download.
        if (externalFileUrl == null) {
          continue;
        }

        FileStateAndInfo fileStateAndInfo = new FileStateAndInfo();
        fileStateAndInfo.fileUrl = externalFileUrl;
        if (externalFileUrl.equalsIgnoreCase(internalFileUrl)) {
          fileStateAndInfo.downloadState = FileStateAndInfo.DownloadState.DOWNLOAD_NOT_REQUIRED;
        } else {
          fileStateAndInfo.downloadState = FileStateAndInfo.DownloadState.DOWNLOAD_REQUIRED;
        }
        downloadMap.put(name, fileStateAndInfo);
      }

      return downloadRequiredFiles(context, xploreeHttpFileDownloader, downloadMap, externalFilesInfo);

    } else {
      Timber.d("No change/ something wrong with json file");
      return Observable.just(false);
    }
  }

  /**
   * Two observables from the downloader are always added first, and each receives the whole
   * downloadMap, including entries marked not required. After that, one download observable is
   * added for each JSON name marked DOWNLOAD_REQUIRED. Because the list is never empty, the zip in
   * updateDownloadedUrlsToLocalFile always has at least those two sources.
   */
  public static Observable<Boolean> downloadRequiredFiles(Context context, XploreeHttpFileDownloader xploreeHttpFileDownloader,
                                                          HashMap<String, FileStateAndInfo> downloadMap, XploreeFilesInfo externalFilesInfo) {

    if (downloadMap.size() > 0) {

      //fontandAtxObservable
      List<Observable<Map<String, String>>> observables = new ArrayList<>();
      observables.add(xploreeHttpFileDownloader.getFontAndAtxObservable(downloadMap));
      observables.add(xploreeHttpFileDownloader.getFontAndBOEObservable(downloadMap));

      Set<Map.Entry<String, FileStateAndInfo>> entries = downloadMap.entrySet();

      for (Map.Entry<String, FileStateAndInfo> entry : entries) {

        String fileName = entry.getKey();

        // contains("json") is a substring test, so a name with json anywhere in it, not only at
        // the end, is treated as a JSON file here.
        if (!fileName.contains("json") || fileName.equals("boe_shortcuts.json")) {
          continue; //non-json files and the BOE shortcuts file are handled above. Skip the rest.
        }

        FileStateAndInfo fileStateAndInfo = entry.getValue();

        if (fileStateAndInfo.downloadState == FileStateAndInfo.DownloadState.DOWNLOAD_REQUIRED) {

          // parseObjectClass gets null for a JSON name that parserObjectMap does not list.
          Observable<Map<String, String>> fileObservable = xploreeHttpFileDownloader.downloadFile(new FileDownloadInfo()
              .fileName(fileName)
              .fileUrl(fileStateAndInfo.fileUrl)
              .tempPath("/temp")
              .parseObjectClass(parserObjectMap.get(fileName)));
          observables.add(fileObservable);
        }
      }
      return updateDownloadedUrlsToLocalFile(context, observables, externalFilesInfo);
    } else {
      Timber.d("No change/ something wrong with json file");
      return Observable.just(false);
    }
  }


  /**
   * Observable.zip emits only after every source has emitted one item. If any source errors, the
   * error is passed on and no file is written. If any source completes without emitting, the zip
   * completes with no value. Each emitted item is a map from file name to URL, and those URLs are
   * written into the parsed remote index through setUrl. The index is then saved, and the saved
   * result is the Boolean the caller receives.
   */
  private static Observable<Boolean> updateDownloadedUrlsToLocalFile(final Context context, List<Observable<Map<String, String>>> observableList,
                                                                     final XploreeFilesInfo downloadedFilesInfo) {

    return Observable.zip(observableList, new Function<Object[], Boolean>() {
      @Override
      public Boolean apply(Object[] mapArray) throws Exception {

        for (Object obj : mapArray) {
          // Each slot of the zip array holds the item emitted by the source at the same position
          // in observableList.
          Map<String, String> fileNameAndUrlMap = (Map<String, String>) obj;

          Set<String> keySet = fileNameAndUrlMap.keySet();
          if (!keySet.isEmpty()) {
            for (String name : keySet) {

              boolean isFileUrlUpdated = downloadedFilesInfo.setUrl(name, fileNameAndUrlMap.get(name));
              Timber.d("for name: " + name + " url: " + fileNameAndUrlMap.get(name)
                  + " updated local file? " + isFileUrlUpdated);
            }
          }
        }

        // Same path that processDownloadedXplFileInfo reads, so the next comparison is made
        // against this written model.
        String filePath = context.getFilesDir().getAbsolutePath() + "/xpl_files_info.json";

        return writeModelToFile(downloadedFilesInfo, filePath);
      }
    });
  }

  /**
   * Deletes any existing file, recreates it and writes the Gson JSON of the model using the
   * platform default charset. Any exception is logged and turned into false.
   */
  private static boolean writeModelToFile(XploreeFilesInfo downloadedFilesInfo, String filePath) {
    FileOutputStream outputStream;
    try {

      File file = new File(filePath);
      if (file.exists()) {
        file.delete();
      }

      file.createNewFile();
      outputStream = new FileOutputStream(file);
      Gson gson = new Gson();
      String s = gson.toJson(downloadedFilesInfo);
      outputStream.write(s.getBytes());
      outputStream.close();

    } catch (Exception e) {
      Timber.e(e, "error : failed while writing xpl info into file:");
      return false;
    }
    return true;
  }

  /**
   * Flattens every file entry of the index into one map. Later puts replace earlier ones when keys
   * collide. Null lists and null entries are skipped. A null index gives an empty map, which makes
   * checkAndDownloadFiles return false.
   */
  private static HashMap<String, String> getFileUrlsMapFromInfo(XploreeFilesInfo internalFilesInfo) {

    HashMap<String, String> fileNameAndUrlMap = new HashMap<>();

    if (internalFilesInfo != null) {
      List<AtxFile> atxFileList = internalFilesInfo.getAtxFiles();
      List<FontFile> fontFileList = internalFilesInfo.getFontFiles();
      StickersFileInfo stickersFileInfo = internalFilesInfo.getStickersFileInfo();
      HttpHeadersInfo httpHeadersInfo = internalFilesInfo.getHttpHeadersInfo();
      HomeScreenFileInfo homeScreenFileInfo = internalFilesInfo.getHomeScreenFileInfo();
      StampsFileInfo stampsFileInfo = internalFilesInfo.getStampsFileInfo();
      BOEShortcutsFileInfo boeShortcutsFileInfo = internalFilesInfo.getBoeShortcutsFileInfo();
      FancyFontFileInfo fancyFontFileInfo = internalFilesInfo.getFancyFontFileInfo();
      FontFile boeFontFile = internalFilesInfo.getBoeFontFile();
      GifsFileInfo gifsFileInfo = internalFilesInfo.getGifsFileInfo();
      XploreeHttpFileInfo addOnsFileInfo = internalFilesInfo.getAddOnsFileInfo();
      XploreeThemesFileInfo themesFileInfo = internalFilesInfo.getThemesFileInfo();
      UserLocationFileInfo userLocationFileInfo = internalFilesInfo.getUserLocationFileInfo();

      if (atxFileList != null && atxFileList.size() >= 0) {
        for (AtxFile atxFile : atxFileList) {
          // ATX entries are keyed by their language, not by a file name, so they never match the
          // .json names handled in downloadRequiredFiles.
          fileNameAndUrlMap.put(atxFile.getLanguage(), atxFile.getFileUrl());
        }
      }

      if (fontFileList != null && fontFileList.size() >= 0) {
        for (FontFile fontFile : fontFileList) {
          fileNameAndUrlMap.put(fontFile.getFileName(), fontFile.getFileUrl());
        }
      }

      if (stickersFileInfo != null) {
        fileNameAndUrlMap.put(stickersFileInfo.getFileName(), stickersFileInfo.getFileUrl());
      }

      if (httpHeadersInfo != null) {
        fileNameAndUrlMap.put(httpHeadersInfo.getFileName(), httpHeadersInfo.getFileUrl());
      }

      if (homeScreenFileInfo != null) {
        fileNameAndUrlMap.put(homeScreenFileInfo.getFileName(), homeScreenFileInfo.getFileUrl());
      }

      if (stampsFileInfo != null) {
        fileNameAndUrlMap.put(stampsFileInfo.getFileName(), stampsFileInfo.getFileUrl());
      }

      if (boeShortcutsFileInfo != null) {
        fileNameAndUrlMap.put(boeShortcutsFileInfo.getFileName(), boeShortcutsFileInfo.getFileUrl());
      }

      if (fancyFontFileInfo != null) {
        fileNameAndUrlMap.put(fancyFontFileInfo.getFileName(), fancyFontFileInfo.getFileUrl());
      }

      if (boeFontFile != null) {
        fileNameAndUrlMap.put(boeFontFile.getFileName(), boeFontFile.getFileUrl());
      }

      if (gifsFileInfo != null) {
        fileNameAndUrlMap.put(gifsFileInfo.getFileName(), gifsFileInfo.getFileUrl());
      }

      if (addOnsFileInfo != null) {
        fileNameAndUrlMap.put(addOnsFileInfo.getFileName(), addOnsFileInfo.getFileUrl());
      }

      if (themesFileInfo != null) {
        fileNameAndUrlMap.put(themesFileInfo.getFileName(), themesFileInfo.getFileUrl());
      }

      if (userLocationFileInfo != null) {
        fileNameAndUrlMap.put(userLocationFileInfo.getFileName(), userLocationFileInfo.getFileUrl());
      }

    } else {
      Timber.e("some thing went wrong.. files info is null");
    }

    return fileNameAndUrlMap;
  }

  /**
   * @return observable which notifies if theme json is updated or not.
   */
  public static Observable<Boolean> updateThemesJsonIfRequired(final Context context) {
    // All the work, including the blocking index download in getRemoteJsonString, runs on whatever
    // thread subscribes. The theme file is downloaded only when several conditions all hold. There
    // must be a network. Both index texts must be non-empty and differ. Both must parse, both must
    // carry a themes entry, and both themes URLs must be non-empty and differ. In every other case
    // it emits false and completes.
    return Observable.create(new ObservableOnSubscribe<Boolean>() {
      @Override
      public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

        boolean wasFileDownloaded = false;

        if (!NetworkUtils.isConnectedToNetwork(context)) {
          Timber.e("no network to download the themes json files in updateThemesJsonIfRequired.");
        } else {
          String filePath = context.getFilesDir().getAbsolutePath() + File.separator
              + "xpl_files_info.json";

          String localJsonString = getLocalJsonString(context, filePath);

          XploreeHttpFileDownloader xploreeHttpFileDownloader = new XploreeHttpFileDownloader(context);
          String remoteJsonString = getRemoteJsonString(context, xploreeHttpFileDownloader);

          // The whole index text is compared first, so identical index texts skip the themes URL
          // comparison entirely.
          if (TextUtils.isEmpty(localJsonString) || TextUtils.isEmpty(remoteJsonString)
              || localJsonString.equalsIgnoreCase(remoteJsonString)) {

            Timber.e("local and remote json strings are null or equal in updateThemesJsonIfRequired. "
                    + "localJsonString is %s and remoteJsonString is %s",
                localJsonString, remoteJsonString);

          } else {

            Gson gson = JsonUtils.getDefaultGson();

            final XploreeFilesInfo localFilesInfo = gson.fromJson(localJsonString, XploreeFilesInfo.class);
            final XploreeFilesInfo remoteFilesInfo = gson.fromJson(remoteJsonString, XploreeFilesInfo.class);

            if (localFilesInfo == null || remoteFilesInfo == null) {
              Timber.e("some thing went wrong in updateThemesJsonIfRequired."
                  + "localFilesInfo is %s and remoteFilesInfo is %s", localFilesInfo, remoteFilesInfo);
            } else {

              XploreeThemesFileInfo themesLocalFileInfo = localFilesInfo.getThemesFileInfo();
              XploreeThemesFileInfo themesRemoteFileInfo = remoteFilesInfo.getThemesFileInfo();

              if (themesLocalFileInfo == null || themesRemoteFileInfo == null) {
                Timber.e("some thing went wrong in updateThemesJsonIfRequired."
                        + "themesLocalFileInfo is %s and themesRemoteFileInfo is %s",
                    themesLocalFileInfo, themesRemoteFileInfo);
              } else {

                final String localFileUrl = themesLocalFileInfo.getFileUrl();
                final String remoteFileUrl = themesRemoteFileInfo.getFileUrl();

                if (TextUtils.isEmpty(localFileUrl) || TextUtils.isEmpty(remoteFileUrl)
                    || localFileUrl.equalsIgnoreCase(remoteFileUrl)) {

                  Timber.e("local and remote file urls are null or equal in updateThemesJsonIfRequired. "
                          + "localFileUrl is %s and remoteFileUrl is %s",
                      localFileUrl, remoteFileUrl);

                } else {

                  // The file name comes from the remote themes entry, while the parse class is
                  // always looked up under themes.json.
                  String themesFileName = themesRemoteFileInfo.getFileName();
                  downloadThemesFile(themesFileName, remoteFileUrl, xploreeHttpFileDownloader, remoteFilesInfo, emitter, filePath);
                  // the download observer emits the result itself
                  wasFileDownloaded = true;
                }
              }
            }
          }
        }

        // Once a download has started, the observer in downloadThemesFile owns the emitter;
        // emitting here as well would send a second value.
        if (!emitter.isDisposed() && !wasFileDownloaded) {
          emitter.onNext(false);
          emitter.onComplete();
        }
      }
    });
  }

  /**
   * Downloads the themes file.
   */
  private static void downloadThemesFile(
      String themesFileName, String themesFileUrl, XploreeHttpFileDownloader xploreeHttpFileDownloader,
      final XploreeFilesInfo remoteFilesInfo, final ObservableEmitter<Boolean> emitter, final String filePath) {

    // Returns at once, and the download runs on the io scheduler with results observed on the main
    // thread. The map step passes each returned name and URL to remoteFilesInfo.setUrl and keeps
    // only the last setUrl result. So with several keys, the outcome depends on HashMap iteration
    // order, and an empty map gives false. On true, the whole remote model is written to filePath.
    // The outer emitter then receives the value, or the error, unless it has been disposed.
    FileDownloadInfo fileDownloadInfo = new FileDownloadInfo()
        .fileName(themesFileName)
        .fileUrl(themesFileUrl)
        .tempPath("/temp")
        .parseObjectClass(parserObjectMap.get("themes.json"));

    Observable<Map<String, String>> fileObservable = xploreeHttpFileDownloader
        .downloadFile(fileDownloadInfo);
    fileObservable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Function<Map<String, String>, Boolean>() {
          @Override
          public Boolean apply(Map<String, String> stringStringMap) throws Exception {

            boolean isUpdated = false;
            Set<String> keys = stringStringMap.keySet();
            if (!keys.isEmpty()) {
              for (String key : keys) {
                isUpdated = remoteFilesInfo.setUrl(key, stringStringMap.get(key));
                Timber.d("Updated the file for name:%s, url:%s, updated local file?%b",
                    key, stringStringMap.get(key), isUpdated);
              }
            }

            return isUpdated;
          }
        })
        .subscribe(new DisposableObserver<Boolean>() {
          @Override
          public void onNext(Boolean isUpdated) {
            if (isUpdated) {
              // Writes the entire remote model, so every entry of the stored index, not just
              // themes, takes the remote values.
              writeModelToFile(remoteFilesInfo, filePath);
            }

            if (!emitter.isDisposed()) {
              emitter.onNext(isUpdated);
              emitter.onComplete();
            }
          }

          @Override
          public void onComplete() {
            if (!emitter.isDisposed()) {
              emitter.onComplete();
            }
            // The observer disposes itself after the terminal event, which ends its subscription
            // to the download chain.
            dispose();
          }

          @Override
          public void onError(Throwable e) {
            Timber.e(e, "error in calling of downloadFile observable in updateThemeIfRequired");
            if (!emitter.isDisposed()) {
              emitter.onError(e);
            }
            dispose();
          }
        });
  }

  private static String getLocalJsonString(Context context, String filePath) {
    String localJsonString = FSUtils.getStringBufferFromFile(filePath);
    // As in processDownloadedXplFileInfo, an empty file here also falls back to the bundled asset
    // copy, not only a missing one.
    if (TextUtils.isEmpty(localJsonString)) {
      Timber.e("%s file not present in the filepath, so getting data from assets file in getLocalJsonString",
          "xpl_files_info.json");
      localJsonString = FSUtils.getStringBufferFromAssetsFile(context, "xpl_files_info.json");
    }
    return localJsonString;
  }

  /**
   * Only DOWNLOAD_SUCCESS yields content. With DOWNLOAD_NOT_REQUIRED or DOWNLOAD_FAILED the result
   * stays null, and updateThemesJsonIfRequired treats null as no change and emits false. On every
   * path the temp file is deleted, so the returned string is the only copy of the downloaded
   * index.
   */
  private static String getRemoteJsonString(Context context, XploreeHttpFileDownloader xploreeHttpFileDownloader) {
    String downloadDirPath = context.getFilesDir().getAbsolutePath() + "/temp";
    String remoteJsonString = null;

    // Download the remote json string
    FileStateAndInfo.DownloadState downloadState = xploreeHttpFileDownloader.downloadFromUrl(new FileDownloadInfo()
        .fileUrl(EditableConfigurations.getXploreeFilesInfoUrl(context))
        .tempPath(downloadDirPath)
        .fileName("xpl_files_info.json"));
    Timber.d("download status is %s while downloading %s in getRemoteJsonString",
        downloadState, "xpl_files_info.json");

    switch (downloadState) {
      case DOWNLOAD_SUCCESS:
        remoteJsonString = FSUtils.getStringBufferFromFile(downloadDirPath + File.separator + "xpl_files_info.json");
        break;

      case DOWNLOAD_NOT_REQUIRED:
        Timber.d("download is not required for %s in getRemoteJsonString", "xpl_files_info.json");
        break;

      case DOWNLOAD_FAILED:
        Timber.e("failed while downloading %s in getRemoteJsonString", "xpl_files_info.json");
        break;

      default:
        break;
    }

    // Cleanup
    OkHttpFileDownloadManager.getInstance().removeTagEntry(context, "xpl_files_info.json");
    xploreeHttpFileDownloader.deleteTempFile("xpl_files_info.json", downloadDirPath);

    return remoteJsonString;
  }

  /**
   * Clears every key in the etag_preferences store, then deletes the stored index and the listed
   * JSON files from the files directory. Font and ATX files are not in this list and stay on disk.
   */
  public static void removePrevXplInfoFiles(Context context) {
    context.getSharedPreferences("etag_preferences", 0).edit().clear().apply();

    String internalDirPath = context.getFilesDir().getAbsolutePath() + File.separator;
    ArrayList<String> deleteFilePaths = new ArrayList<>();
    deleteFilePaths.add(internalDirPath + "xpl_files_info.json");
    deleteFilePaths.add(internalDirPath + "addon_compatibility_matrix.json");
    deleteFilePaths.add(internalDirPath + "stickers.json");
    deleteFilePaths.add(internalDirPath + "home_screen.json");
    deleteFilePaths.add(internalDirPath + "HttpHeaders.json");
    deleteFilePaths.add(internalDirPath + "user_locations.json");
    deleteFilePaths.add(internalDirPath + "stamps_mapping.json");
    deleteFilePaths.add(internalDirPath + "boe_shortcuts.json");
    deleteFilePaths.add(internalDirPath + "gifs_screen_info.json");
    deleteFilePaths.add(internalDirPath + "themes.json");
    deleteFilePaths.add(internalDirPath + "fancy_font_map.json");


    // FSUtils.deleteFile is called for each path whether or not that file exists.
    for (String filePath : deleteFilePaths) {
      FSUtils.deleteFile(filePath);
    }
  }
}
