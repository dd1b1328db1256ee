/*
 * Manages addon package downloads, and also listens for share-clip requests, through one instance
 * created on first use. The init method subscribes to event-bus streams on the io scheduler. An
 * addon start event triggers a download from the CDN; the body is buffered, written to the app's
 * Packages folder, checked against the checksum sent in the ETag header, unzipped and then handed
 * to installation. Each addon in flight is persisted as a JSON list in the default
 * SharedPreferences, moved from downloading to installing, and removed on failure, cancel or
 * completion notice, so a later init can resume interrupted work. Status inside the pipeline
 * travels as OkHttp HTTP/2 ErrorCode ordinals: NO_ERROR leads to unzip, CANCEL to cancel cleanup
 * and any other value to error cleanup.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priroto.api.bus.RxEventBus;
import com.priroto.ime.event.InstalledLocaleSelected;
import com.priroto.ime.keyboard.KeyboardLayoutSetUtils;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.clipsVideo.clipsDownload.St_ClipsShortsDownloadHelper;
import com.priroto.xploree.event.AddonDownloadStartEvent;
import com.priroto.xploree.event.St_ClearShareFolderEvent;
import com.priroto.xploree.event.St_ShareDownloadEvent;
import com.priroto.xploree.event.St_ShareDownloadEventStatus;
import com.priroto.xploree.model.AddonItem;
import com.priroto.xploree.net.services.OkHttpFileDownloadManager;
import com.priroto.xploree.notifications.AddonNotificationManager;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.EditableConfigurations;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.StreamResetException;

import okio.ByteString;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import timber.log.Timber;

/**
 * The class to handle download request
 */
public class AddonDownloadManager {

    /**
     * Matched exactly against the SocketException message while reading the body; a read that
     * fails with this text is reported as a cancel rather than an error.
     */
    private static final String SOCKET_CLOSED_ERROR_MSG = "Socket closed";
    /**
     * Compared with the Throwable message in processAddonDownload's onError to tell a canceled
     * call from a failed one.
     */
    private static final String CANCELED_MESSAGE = "Canceled";
    /**
     * SharedPreferences key under which the in-progress addon list is kept as a Gson JSON array;
     * every read and write of that list in this class uses it.
     */
    public static final String INPROGRESS_ADDON_ITEMS = "inprogress_addon_items";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AddonDownloadManager instance;
    /**
     * Holds the addon start-event subscription; being non-null also marks that init has already
     * registered it and run the resume pass.
     */
    private CompositeDisposable compositeSubscription;
    /**
     * Holds the clip-download and share-folder-clear subscriptions, and guards init against adding
     * them twice.
     */
    private CompositeDisposable compositeDownloadClips;

    /**
     * Constant names are matched with valueOf against AddonItem.getChecksumType(), so the stored
     * type string must spell one exactly, e.g. "SHA_256"; any other text falls back to MD5.
     */
    private enum AddonChecksumTypes {
        MD5,
        SHA_1,
        SHA_256,
        SHA_512
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private AddonDownloadManager() {

    }

    public static AddonDownloadManager getInstance() {
        if (instance == null) {
            instance = new AddonDownloadManager();
        }
        return instance;
    }

    /**
     * Each block runs only while its composite is null, so repeated calls do not subscribe twice;
     * registerSubscriptions runs before resumeDownloadIfAny so the addon listener is in place
     * before resumed start events are published.
     */
    public void init(Context context) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeDisposable();
            registerSubscriptions(context);
            resumeDownloadIfAny(context);
        }
        if (compositeDownloadClips == null) {
            compositeDownloadClips = new CompositeDisposable();
            compositeDownloadClips.add(registerClipsDownload(context));
            compositeDownloadClips.add(registerShareFolderClear(context));
        }
    }

    private void resumeDownloadIfAny(Context context) {
        // Null when nothing has been stored, which the next check handles.
        ArrayList<AddonItem> inProgressList = getInProgressAddonList(context);
        if (inProgressList != null) {
            for (AddonItem addonItem : inProgressList) {
                // Items still marked downloading are republished as start events, so they pass
                // through registerAddonDownload and get a fresh download.
                if (addonItem.isDownloading) {
                    EventPublisher.publishAddonDownloadStartEvent(addonItem, false,false,null,true);
                } else if (!addonItem.isDownloading && addonItem.isInstalling) {
                    AddonManagementHelper.installAddon(context, addonItem,false,false);
                }
            }
        }
    }

    private void registerSubscriptions(Context context) {
        compositeSubscription.add(registerAddonDownload(context));
    }
    private Disposable registerClipsDownload(Context context) {
        // Events are handled on the io scheduler, off the publisher's thread.
        return RxEventBus.observableForEvent(St_ShareDownloadEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<St_ShareDownloadEvent>() {
                    @Override
                    public void accept(St_ShareDownloadEvent st_shareDownloadEvent) throws Exception {
                        // A null share URL cannot be downloaded, so a DOWNLOAD_FAILED status is
                        // published instead and listeners still get an outcome.
                        if (st_shareDownloadEvent.getShareUrl() != null) {

                            St_ClipsShortsDownloadHelper.downLoadClips(context, st_shareDownloadEvent.getShareUrl());
                        } else {
                            St_ShareDownloadEventStatus st_shareDownloadEventStatus = new St_ShareDownloadEventStatus();
                            st_shareDownloadEventStatus.downloadStatus = FileStateAndInfo.DownloadState.DOWNLOAD_FAILED;
                            EventPublisher.publishClipsDownloadEvent(st_shareDownloadEventStatus);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable , "exception occurred in Clips Share Download");
                        // The error ends this subscription, so calling registerClipsDownload again
                        // subscribes anew and later share events are still handled.
                        registerClipsDownload(context);
                    }
                });
    }

    /**
     * Register for addon downloads
     */
    private Disposable registerAddonDownload(Context context) {
        return RxEventBus.observableForEvent(AddonDownloadStartEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<AddonDownloadStartEvent>() {
                    @Override
                    public void accept(AddonDownloadStartEvent addonDownloadStartEvent) throws Exception {
                        // A resumed item is already in the persisted list, so only fresh requests
                        // post the first notification and get appended as downloading;
                        // setAsDownloading appends, so calling it again would add a second entry.
                        if (!addonDownloadStartEvent.shouldResume) {
                            AddonNotificationManager.getInstance(context).sendAddonNotification(addonDownloadStartEvent.addonItem, 0);
                            setAsDownloading(context, addonDownloadStartEvent.addonItem);
                        }
                        processAddonDownload(context, addonDownloadStartEvent.addonItem,addonDownloadStartEvent.isTransAutoDownloadDict,addonDownloadStartEvent.isLanguageSelected, addonDownloadStartEvent.selectedLocale);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(throwable, "exception occurred in AddonDownloadStartEvent");
                        // The error ends this subscription, so registering again keeps later start
                        // events handled.
                        registerAddonDownload(context);
                    }
                });
    }

    private void processAddonDownload(final Context context, final AddonItem addonItem, final boolean isTransAutoDownloadDict, final boolean isLanguageSelected, final String selectedLocale) {
        // The URL joins base, version and zip name with File.separator, which is "/" on Android;
        // e.g. base B, version "4" and zip "hi.zip" give "B/4/hi.zip".
        String url = EditableConfigurations.getCdnAtpUrl(context) + File.separator +
            addonItem.getVersion() + File.separator + addonItem.getZipFileName();

        OkHttpFileDownloadManager.downloadAddonCDNFile(context, url, addonItem.getZipFileName())
            .flatMap(new Function<okhttp3.Response, ObservableSource<Boolean>>() {
                @Override
                public ObservableSource<Boolean> apply(okhttp3.Response response) throws Exception {
                    return getAddonFileOperationsObservable(context, addonItem, response);
                }
            })
            .filter(new Predicate<Boolean>() {
                @Override
                public boolean test(Boolean resultCode) throws Exception {
                    // False results are dropped here; their cancel or error handling already ran
                    // inside handleAddonFileResultCode, so onNext sees only unzipped addons.
                    return resultCode;
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe(new DisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean resultCode) {
                    Timber.d("processAddonDownload resultCode %b", resultCode);
                    try {
                        Timber.e("Downloaded Addon URL--->" + url);
                        // In the success path the completion event comes first, then notification
                        // removal, the optional locale event and installation, and last the
                        // persisted state moves from downloading to installing.
                        EventPublisher.publishAddonDownloadCompleteEvent(addonItem, isLanguageSelected);
                        AddonNotificationManager.getInstance(context).removeNotification(AddonNotificationManager.getNotificationId(addonItem));

                        if (isLanguageSelected)
                            sendInstalledLocaleSelectedEvent(addonItem, selectedLocale);
                        AddonManagementHelper.installAddon(context, addonItem, isTransAutoDownloadDict, isLanguageSelected);
                        setAsInstalling(context, addonItem);
                    } catch (Exception e) {
                        Timber.e(e, "exception occurred in processAddonDownload while sending notification or installing :%s",addonItem.getZipFileName());
                        // Any exception in the success steps treats the addon as failed: error
                        // cleanup runs and the observer is disposed.
                        handleErrorScenario(context, addonItem);
                        dispose();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A canceled call ends with a Throwable whose message is exactly "Canceled"
                    // and gets cancel cleanup; any other failure gets error cleanup with its
                    // notification and file removal.
                    if (CANCELED_MESSAGE.equals(e.getMessage())){
                        Timber.d("processAddonDownload onError() received with ErrorCode.CANCEL for %s:", addonItem.getDisplayName());
                        handleCancelScenario(context, addonItem);
                    }else {
                        Timber.e(e, "exception occurred in onError of processAddonDownload while downloading : ");
                        handleErrorScenario(context, addonItem);
                    }
                    // Disposing ends this one-shot observer after its terminal event.
                    dispose();
                }

                @Override
                public void onComplete() {
                    dispose();
                }
            });
    }

    /**
     * Writes the downloaded content, checks its integrity and unzips it
     */
    private ObservableSource<Boolean> getAddonFileOperationsObservable(final Context context, final AddonItem addonItem, okhttp3.Response response) {
        // defer delays the body read, write and unzip until flatMap subscribes to the returned
        // source, and any exception thrown in call() is delivered as onError.
        return Observable.defer(new Callable<ObservableSource<? extends Boolean>>() {
            @Override
            public ObservableSource<? extends Boolean> call() throws Exception {
                ResponseBody body = response.body();
                // A response without a body counts as INTERNAL_ERROR, which is routed to error
                // cleanup; the ETag header carries the server's checksum.
                int resultCode = body == null ? ErrorCode.INTERNAL_ERROR.ordinal() : writeAddonZipFileAndCheckIntegrity(context, addonItem, body, response.header("Etag"));
                return Observable.just(handleAddonFileResultCode(context, addonItem, resultCode));
            }
        });
    }

    private void sendInstalledLocaleSelectedEvent(AddonItem addonItem,String newLanguage) {
        // Read before the event is built so previousLangName still names the language active
        // before the switch.
        String previousLang = Settings.getInstance().getCurrent().getCurrentLanguage().displayaName;
        InstalledLocaleSelected installedLocaleSelected = new InstalledLocaleSelected();
        installedLocaleSelected.script = KeyboardLayoutSetUtils.getLanugageScriptName(newLanguage);
        installedLocaleSelected.displayName = addonItem.getDisplayName();
        installedLocaleSelected.locale = newLanguage;
        installedLocaleSelected.previousLangName = previousLang;
        RxEventBus.publishEvent(installedLocaleSelected);
    }

    private void handleCancelScenario(Context context, AddonItem addonItem) {
        // Cancel cleanup only drops the persisted entry and publishes an error event flagged as
        // cancel; no notification is posted and no file is deleted.
        removeAddon(context,addonItem);
        EventPublisher.publishAddonDownloadErrorEvent(addonItem, true);
    }

    private void handleErrorScenario(Context context, AddonItem addonItem) {
        // Error cleanup posts the addon notification, drops the persisted entry, publishes a
        // non-cancel error event and asks FSUtils to delete the saved zip.
        AddonNotificationManager.getInstance(context).sendAddonNotification(addonItem, 2);
        removeAddon(context,addonItem);
        EventPublisher.publishAddonDownloadErrorEvent(addonItem, false);
        String filePath = context.getFilesDir() + "/Profile/Profile/Packages/" + File.separator +addonItem.getZipFileName();
        FSUtils.deleteFile(filePath);
    }

    /**
     * Unzips the addon file on success, otherwise handles the cancel or error case.
     * @return true only if the addon file got unzipped.
     */
    private boolean handleAddonFileResultCode(Context context, AddonItem addonItem, int resultCode) {
        // Stays false for cancel, error and a failed unzip, so processAddonDownload's filter drops
        // those results.
        boolean didUnzip = false;
        // Result codes are ordinals of OkHttp's HTTP/2 ErrorCode used only as status numbers:
        // NO_ERROR unzips, CANCEL gets cancel cleanup, and every other value gets error cleanup.
        if(resultCode == ErrorCode.NO_ERROR.ordinal()) {
            try {
                didUnzip = AddonManagementHelper.unzipAddonFile(context, addonItem);
            } catch(IOException ioe) {
                Timber.e(ioe, "IOException in handleAddonFileResultCode: while unzipping the file :%s:", addonItem.getZipFileName());
                // IO and security failures while unzipping are cleaned up as errors and leave
                // didUnzip false.
                handleErrorScenario(context,addonItem);
            } catch(SecurityException se){
                Timber.e(se, "SecurityException in handleAddonFileResultCode: while unzipping the file :%s:", addonItem.getZipFileName());
                handleErrorScenario(context, addonItem);
            }
        }
        else if (resultCode == ErrorCode.CANCEL.ordinal()) {
            Timber.d("handleAddonFileResultCode received with ErrorCode.CANCEL for %s:", addonItem.getDisplayName());
            handleCancelScenario(context, addonItem);
        } else{
            handleErrorScenario(context, addonItem);
            Timber.e(new Throwable("handleAddonFileResultCode received with ErrorCode :" + resultCode + ": for :" + addonItem.getDisplayName()));
        }
        return didUnzip;
    }

    /**
     * Saves the Zip File locally and checks the checksum of downloaded content against the server provided one.
     * @return ordinal of ErrorCode.NO_ERROR only if file gets saved locally and passes integrity check.
     */
    private int writeAddonZipFileAndCheckIntegrity(Context context, AddonItem addonItem, ResponseBody body, String serverMD5) {
        // Starts as INTERNAL_ERROR, so any path that does not reach a passed checksum reports
        // failure.
        int resultCode = ErrorCode.INTERNAL_ERROR.ordinal();
        BufferedSink saveFileSink = null; //file output stream
        BufferedSource buffer = null;

        try {
            File destinationFile = new File(context.getFilesDir() + "/Profile/Profile/Packages/" + addonItem.getZipFileName());
            buffer = body.source();
            // The whole body is read into memory first, and those same bytes are written to disk
            // and hashed, so the checksum covers exactly what was saved.
            ByteString byteString = buffer.readByteString();
            saveFileSink = Okio.buffer(Okio.sink(destinationFile));
            // The file is written before the check; on a mismatch the code stays INTERNAL_ERROR
            // and error cleanup later removes the file.
            saveFileSink.write(byteString);
            if(isAddonChecksumValid(byteString, addonItem, serverMD5)) {
                resultCode = ErrorCode.NO_ERROR.ordinal();
            }
        } catch(StreamResetException e) {
            // An HTTP/2 stream reset carries its own ErrorCode, which is passed on unchanged, so a
            // reset with CANCEL is handled as a cancel.
            resultCode = e.errorCode.ordinal();
        } catch(SocketException e) {
            // Only a SocketException with exactly "Socket closed" counts as a cancel, such as a
            // read cut off after cancelAddonDownload canceled the call; other socket failures are
            // errors.
            if(SOCKET_CLOSED_ERROR_MSG.equals(e.getMessage())) {
                resultCode = ErrorCode.CANCEL.ordinal();
                Timber.e(e, "SocketException in writeAddonZipFileToDisk:%s:", addonItem.getZipFileName());
            } else {
                resultCode = ErrorCode.INTERNAL_ERROR.ordinal();
                Timber.e(e, "Exception in writeAddonZipFileToDisk: while writing the file content and unzipping the file :%s:", addonItem.getZipFileName());
            }
        } catch (Throwable e) {
            // Catching Throwable also covers Errors, such as running out of memory while buffering
            // the body, and maps them to INTERNAL_ERROR.
            resultCode = ErrorCode.INTERNAL_ERROR.ordinal();
            Timber.e(e, "Exception in writeAddonZipFileToDisk: while writing the file content and unzipping the file :%s:", addonItem.getZipFileName());
        } finally {
            // Everything is closed in finally whatever happened; closeQuietly ignores null and
            // close failures, so an exception before the sink was opened still closes the rest.
            Util.closeQuietly(saveFileSink);
            Util.closeQuietly(body);
            Util.closeQuietly(buffer);
        }
        return resultCode;
    }

    /**
     * API to check for the integrity of the downloaded file's checksum
     */
    private boolean isAddonChecksumValid(ByteString addonBufferByte, AddonItem addonItem, String serverMD5Cksum) {
        String addonDownloadedChecksum = getAddonDownloadedChecksum(addonBufferByte, addonItem.getChecksumType());
        String addonServerChecksum = getAddonServerChecksum(serverMD5Cksum);
        boolean isAddonValid = false;
        // Valid only when the server checksum is present and equal ignoring case, e.g. "AB12"
        // matches "ab12"; a missing ETag, or a null downloaded checksum from an empty type, fails.
        if(!TextUtils.isEmpty(addonServerChecksum) && addonServerChecksum.equalsIgnoreCase(addonDownloadedChecksum)) {
            isAddonValid = true;
        }
        if(!isAddonValid) {
            Timber.e("%s integrity failed for checksum type %s. addonDownloadedChecksum is %s and addonServerChecksum is %s", addonItem.getZipFileName(), addonItem.getChecksumType(), addonDownloadedChecksum, addonServerChecksum);
        } else {
            Timber.d("%s checksum is valid with checksum type %s", addonItem.getZipFileName(), addonItem.getChecksumType());
        }
        return isAddonValid;
    }

    private String getAddonServerChecksum(String serverMD5Cksum) {
        String addonServerChecksum = null;
        if(!TextUtils.isEmpty(serverMD5Cksum)) {
            // The ETag arrives wrapped in double quotes, so the first and last characters are cut,
            // e.g. "\"ab12\"" becomes "ab12".
            addonServerChecksum = serverMD5Cksum.substring(1, serverMD5Cksum.length()-1); // as the MD5 returned with server includes the " as starting and ending char so trimming it
        }
        return addonServerChecksum;
    }

    private String getAddonDownloadedChecksum(ByteString addonByteString, String checksumType) {
        String addonDownloadedChecksum = null;
        // With no checksum type the result stays null, which isAddonChecksumValid treats as a
        // mismatch.
        if (!TextUtils.isEmpty(checksumType)) {
            try {
                // valueOf is case-sensitive and throws IllegalArgumentException for unknown names,
                // which is caught below.
                AddonChecksumTypes checksumTypeFromEnum = AddonChecksumTypes.valueOf(checksumType);
                switch (checksumTypeFromEnum) {
                    case MD5:
                        // hex() yields lowercase digits; the comparison with the server value
                        // ignores case.
                        addonDownloadedChecksum = addonByteString.md5().hex();
                        break;

                    case SHA_1:
                        addonDownloadedChecksum = addonByteString.sha1().hex();
                        break;

                    case SHA_256:
                        addonDownloadedChecksum = addonByteString.sha256().hex();
                        break;

                    case SHA_512:
                        addonDownloadedChecksum = addonByteString.sha512().hex();
                        break;

                    default:
                        addonDownloadedChecksum = addonByteString.md5().hex();
                        break;
                }

            } catch (IllegalArgumentException e) {
                // this exception might occur when the checksum type in S3 is different that the values exposed from enum.
                Timber.e(e, "exception while accessing type of checksum from enum. So, returning the curent S3 returning MD5 checksum.");
                // Unknown type names fall back to MD5.
                addonDownloadedChecksum = addonByteString.md5().hex();
            }
        }
        return addonDownloadedChecksum;
    }


    public void cancelAddonDownload(Context context, AddonItem addonItem) {
        // Finds calls on the shared OkHttp client whose request tag equals the addon's zip file
        // name.
        Dispatcher dispatcher = OkHttpFileDownloadManager.getOkHttpClientInstance(context).dispatcher();
        String zipFileName = addonItem.getZipFileName();
        boolean canceled = false;
        if (dispatcher != null && !TextUtils.isEmpty(zipFileName)) {
            // Queued calls are searched first; a canceled queued call never runs, so running calls
            // are searched only if nothing was canceled there.
            List<Call> queuedCalls = dispatcher.queuedCalls();
            if (queuedCalls.size() > 0) {
                for (Call call : queuedCalls) {
                    if (zipFileName.equals(call.request().tag())) {
                        call.cancel();
                        // Recorded from the call itself after cancel, and it decides whether the
                        // running list is searched.
                        canceled = call.isCanceled();
                        break;
                    }
                }
            }
            if (!canceled) {
                List<Call> runningCalls = dispatcher.runningCalls();
                if (runningCalls.size() > 0) {
                    for (Call call : runningCalls) {
                        if (zipFileName.equals(call.request().tag())) {
                            // Canceling a running call makes its in-flight read fail, which the
                            // download path maps to cancel handling.
                            call.cancel();
                            break;
                        }
                    }
                }
            }
        }
    }

    /** Synchronized with setAsDownloading and setAsInstalling, which rewrite the same list from other threads. */
    private synchronized void removeAddon(Context context,AddonItem addonItem) {
        // A null item leaves the stored list untouched.
        if (addonItem != null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            String inProgressStrList = sharedPrefs.getString(INPROGRESS_ADDON_ITEMS, null);
            // Every update reads, changes and rewrites the whole JSON list; synchronized keeps
            // concurrent updates from overwriting each other's changes.
            ArrayList<AddonItem> inProgressList = new Gson().fromJson(inProgressStrList, new TypeToken<List<AddonItem>>() {}.getType());
            if (inProgressList != null) {
                ListIterator<AddonItem> iterator = inProgressList.listIterator();
                while (iterator.hasNext()) {
                    AddonItem item = iterator.next();
                    // Ids are compared as parsed ints, so "07" and "7" match; only the first match
                    // is removed.
                    if (Integer.parseInt(item.addonId) == Integer.parseInt(addonItem.addonId)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            // Saved even when nothing matched; a list left empty clears the key.
            saveInProgressAddons(sharedPrefs, inProgressList);
        }
    }

    private synchronized void setAsDownloading(Context context, AddonItem addonItem) {
        // The flag is set on the item itself before serializing, so both the stored copy and the
        // event's item read as downloading.
        addonItem.isDownloading = true;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String inProgressStrList = sharedPrefs.getString(INPROGRESS_ADDON_ITEMS, null);
        ArrayList<AddonItem> inProgressList;
        // No stored value, or JSON that parses to null, both start a new list holding just this
        // item.
        if (inProgressStrList == null) {
            inProgressList = new ArrayList<>();
            inProgressList.add(addonItem);
        } else {
            inProgressList = new Gson().fromJson(inProgressStrList, new TypeToken<List<AddonItem>>() {}.getType());
            if (inProgressList == null) {
                inProgressList = new ArrayList<>();
                inProgressList.add(addonItem);
            } else {
                // Appended without checking for an existing entry with the same id.
                inProgressList.add(addonItem);
            }
        }
        saveInProgressAddons(PreferenceManager.getDefaultSharedPreferences(context), inProgressList);
    }

    private synchronized void setAsInstalling(Context context, AddonItem addonItem) {
        if (addonItem != null) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            String inProgressStrList = sharedPrefs.getString(INPROGRESS_ADDON_ITEMS, null);
            ArrayList<AddonItem> inProgressList = new Gson().fromJson(inProgressStrList, new TypeToken<List<AddonItem>>() {}.getType());
            if (inProgressList != null) {
                for (AddonItem item : inProgressList) {
                    // Unlike removeAddon, ids are compared here as strings ignoring case.
                    if (item.addonId.equalsIgnoreCase(addonItem.addonId)){
                        // Moving the flags from downloading to installing makes a later
                        // resumeDownloadIfAny reinstall instead of downloading again.
                        item.isDownloading = false;
                        item.isInstalling = true;
                        break;
                    }
                }
            }
            saveInProgressAddons(sharedPrefs, inProgressList);
        }
    }

    private void saveInProgressAddons(SharedPreferences sharedPrefs, ArrayList<AddonItem> inProgressList) {
        // Non-empty lists are stored as JSON; null or empty stores null, which SharedPreferences
        // treats as removing the key, so getInProgressAddonList then returns null.
        if (inProgressList != null && !inProgressList.isEmpty()){
            String listJson = new Gson().toJson(inProgressList);
            if (listJson != null && listJson.length() > 0) {
                // commit writes synchronously, so the next read in another method sees the change.
                sharedPrefs.edit().putString(INPROGRESS_ADDON_ITEMS, listJson).commit();
            }
        }else {
            sharedPrefs.edit().putString(INPROGRESS_ADDON_ITEMS, null).commit();
        }
    }

    public ArrayList<AddonItem> getInProgressAddonList(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String inProgressStrList = sharedPrefs.getString(INPROGRESS_ADDON_ITEMS, null);
        // Gson returns null for a null string, so callers get null when nothing is in progress.
        ArrayList<AddonItem> inProgressList = new Gson().fromJson(inProgressStrList, new TypeToken<List<AddonItem>>() {}.getType());
        return inProgressList;
    }

    /**
     * Given the numeric id of an addon whose install finished, the first matching entry gets the
     * completion notification and is removed from the persisted list.
     */
    public void sendInstallationCompletionNotification(Context context, int addonId) {
        ArrayList<AddonItem> inProgressList = getInProgressAddonList(context);
        if (inProgressList != null) {
            for (AddonItem addonItem : inProgressList) {
                if (Integer.parseInt(addonItem.addonId) == addonId){
                    AddonNotificationManager.getInstance(context).sendAddonNotification(addonItem, 1);
                    removeAddon(context,addonItem);
                    break;
                }
            }
        }
    }
    private Disposable registerShareFolderClear(Context context) {
        return RxEventBus.observableForEvent(St_ClearShareFolderEvent.class)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<St_ClearShareFolderEvent>() {
                    @Override
                    public void accept(St_ClearShareFolderEvent clearShareFolderEvent) throws Exception {
                        String downloadFolderPath = St_ClipsShortsDownloadHelper.getShareFolderFilePath(context);
                        File folder = new File(downloadFolderPath);
                        boolean exists = folder.exists();
                        // Only an existing folder is emptied; a missing one needs nothing.
                        if (exists) {
                            St_ClipsShortsDownloadHelper.deleteFolderFiles(folder);

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e(context.getResources().getString(R.string.st_failed_deleting_folder)+throwable.getMessage());
                        // The error ends this subscription, so registering again keeps later clear
                        // requests handled.
                        registerShareFolderClear(context);
                    }
                });

    }

}
