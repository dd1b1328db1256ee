/*
 * Supplies a list of user locations parsed from a JSON file, preferring a downloaded copy in
 * internal storage and falling back to the copy bundled in assets. The parsed model is cached in a
 * static field. init creates the single instance once, which parses immediately, and subscribes to
 * UserLocationFileDownloadEvent on the event bus. Each event runs downloadLocationsFile on an io
 * thread; a successful download re-parses the file, and the Boolean result is published through
 * EventPublisher on the main thread. All state is static, and mContext is set only by the
 * constructor, so init must run before getUserLocations or parsing.
 */
package com.priroto.xploree.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.priroto.api.bus.RxEventBus;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.xploree.event.UserLocationFileDownloadEvent;
import com.priroto.xploree.model.LocationInfo;
import com.priroto.xploree.model.UserLocationsModel;
import com.priroto.xploree.net.services.OkHttpFileDownloadManager;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class UserLocationsHelper {

    /**
     * One name serves as the download target file name, the internal-storage file, the asset name
     * and the download manager's tag entry.
     */
    private static final String LOCATIONS_FILE = "user_locations.json";
    private static UserLocationsHelper locationsHelper;
    private static Context mContext;
    /**
     * Seconds allowed for the whole download before the result becomes false.
     */
    private static final long TIME_OUT = 10;
    /**
     * Cached parse result. While it is null, getUserLocations parses the file again.
     */
    private static UserLocationsModel allLocationsList;

    /**
     * A parse failure is only printed, so init still completes and the cache stays null until a
     * later parse succeeds.
     */
    private UserLocationsHelper(Context context) {
        mContext = context;
        try {
            parseJsonFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits a single Boolean. It is false when offline, and otherwise true only when the download
     * manager reports DOWNLOAD_SUCCESS. Thrown errors and timeouts are turned into false by
     * onErrorReturn.
     */
    private static Observable<Boolean> downloadLocationsFile(UserLocationFileDownloadEvent updateEvent,
                                                             Context context) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The connectivity check comes before any file or network work, so offline events
                // finish at once with false.
                if (!NetworkUtils.isConnectedToNetwork(context)) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                    return;
                }
                final String path = context.getFilesDir().getAbsolutePath();
                try {
                    final String url = "https://cdn.example/user_locations" + File.separator + LOCATIONS_FILE;
                    FileStateAndInfo.DownloadState downloadState =
                            OkHttpFileDownloadManager.getInstance().downloadFileFromUrl(context,
                                    url,
                                    path,
                                    LOCATIONS_FILE);
                    Timber.e("Locations json download status: %s", downloadState);
                    // The status reflects the download alone. A file that downloads but fails to
                    // parse still reports true.
                    boolean downloadStatus = (downloadState == FileStateAndInfo.DownloadState.DOWNLOAD_SUCCESS);
                    if (downloadStatus) {
                        try {
                            parseJsonFile();
                        } catch (Exception e) {
                            // Only when there is corrupted file and unable to parse, we should remove
                            // its download entry
                            OkHttpFileDownloadManager.getInstance().removeTagEntry(context, LOCATIONS_FILE);
                            Timber.e(e, "Locations json parse failed");
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(downloadStatus);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    Timber.e(e, "Locations json download failed");
                    if (!emitter.isDisposed()) {
                        // onErrorReturn below replaces this error with a false value, so
                        // subscribers receive onNext(false) rather than onError.
                        emitter.onError(e);
                    }
                }
            }
        }).timeout(TIME_OUT, TimeUnit.SECONDS)
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return false;
                    }
                });
    }

    /**
     * Returns the cached list when present, otherwise parses from disk or assets. Exceptions from
     * parsing propagate to the caller.
     */
    public static ArrayList<LocationInfo> getUserLocations() throws Exception {
        if (allLocationsList != null) {
            return allLocationsList.getLocationsList();
        } else
            return parseJsonFile();
    }

    public static void init(Context context) {
        // Only the first call constructs the instance, and so triggers the initial parse. Later
        // calls keep the existing one.
        if (locationsHelper == null) {
            locationsHelper = new UserLocationsHelper(context);
        }
        // Runs on every call, including when the instance already exists, and each call adds
        // another bus subscription.
        registerObservables();
    }

    private static ArrayList<LocationInfo> parseJsonFile() throws Exception {
        Gson gson = new Gson();
        String json = null;
        // This is the same files directory the download writes into, so a successful download
        // replaces the asset copy on the next parse.
        File file = new File(mContext.getFilesDir().getAbsolutePath() + "/" + LOCATIONS_FILE);

        Timber.d("Is file exist in internal path..." + file.exists());

        InputStream is;
        try {
            // If the internal file is missing or cannot be opened, the bundled asset is used. If
            // the asset also fails, the exception leaves the method.
            if (file.exists())
                is = new FileInputStream(file);
            else
                is = mContext.getAssets().open(LOCATIONS_FILE);
        } catch (Exception e) {
            is = mContext.getAssets().open(LOCATIONS_FILE);
        }

        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();

        json = new String(buffer, "UTF-8");
        // The whole model is cached before the list is returned, so later getUserLocations calls
        // skip file access.
        allLocationsList = gson.fromJson(json, UserLocationsModel.class);

        return allLocationsList.getLocationsList();
    }

    private static void registerObservables() {
        // Bus events are received on an io thread and handled on the main thread, where each one
        // starts its own download.
        RxEventBus.observableForEvent(UserLocationFileDownloadEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userLocationFileDownloadEventAction, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    static Consumer<UserLocationFileDownloadEvent> userLocationFileDownloadEventAction =
            new Consumer<UserLocationFileDownloadEvent>() {
                @Override
                public void accept(UserLocationFileDownloadEvent updateEvent) throws Exception {
                    downloadLocationsFile(updateEvent, mContext)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DisposableObserver<Boolean>() {
                                @Override
                                public void onComplete() {
                                    // The observer disposes of itself when the single-value stream
                                    // finishes.
                                    dispose();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any error that still arrives is reported as a failed update.
                                    EventPublisher.publishLocationsFileUpdateEvent(false);
                                    dispose();
                                }

                                @Override
                                public void onNext(Boolean status) {
                                    // The Boolean result is forwarded as-is: true after a
                                    // successful download, false otherwise.
                                    EventPublisher.publishLocationsFileUpdateEvent(status);
                                }
                            });
                }
            };

    /**
     * Clearing the cache makes the next getUserLocations read the file again.
     */
    public static void resetUserLocationList() {
        allLocationsList = null;
    }
}
