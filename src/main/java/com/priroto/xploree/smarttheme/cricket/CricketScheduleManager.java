/*
 * Loads the cricket tournament schedule and keeps the parsed CricketScheduleWrapper in memory. The
 * schedule is read from a downloaded file in the app's files directory when one exists, else from
 * the bundled asset of the same name. The asset is also used when the stored file fails to open or
 * parse. The constructor starts the first parse on the io scheduler, checkForUpdate downloads a
 * new file and parses again, and getScheduleWrapper returns whatever the last parse produced.
 */
package com.priroto.xploree.smarttheme.cricket;

import android.content.Context;
import android.text.TextUtils;

import com.priroto.api.utils.JsonUtils;
import com.priroto.xploree.helper.FileDownloadInfo;
import com.priroto.xploree.helper.XploreeHttpFileDownloader;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

class CricketScheduleManager {
    private CricketScheduleWrapper scheduleWrapper;

    /**
     * The parse runs asynchronously, so getScheduleWrapper can return null until it finishes, and
     * also when both sources fail.
     */
    CricketScheduleManager(Context context) {
        Observable.just(context).observeOn(Schedulers.io()).subscribe(new Consumer<Context>() {
            @Override
            public void accept(Context context) throws Exception {
                scheduleWrapper = parseSmartThemesScheduleJson(context);
            }
        });
    }

    /**
     * Accepts {@link InputStream} of {@link CricketScheduleWrapper}
     *
     * @param stream {@link InputStream }of{@link CricketScheduleWrapper}. This will be closed after
     *               reading.
     * @return {@link CricketScheduleWrapper} or null.
     */
    private static CricketScheduleWrapper parseInputStream(InputStream stream) {
        try {
            // Reads the stream in one call sized by available(). Empty content throws a
            // RuntimeException, which the IOException catch here does not handle;
            // parseSmartThemesScheduleJson's catch-all handles it and retries with the asset.
            byte[] buffer = new byte[stream.available()];
            stream.read(buffer);
            stream.close();
            String json = new String(buffer, StandardCharsets.UTF_8);
            if (TextUtils.isEmpty(json)) {
                throw new RuntimeException("get from assets");
            }
            return JsonUtils.getGson().fromJson(json, CricketScheduleWrapper.class);
        } catch (IOException e) {
            Timber.e(e, "Exception in parseInputStream API");
        }
        return null;
    }

    private static CricketScheduleWrapper parseSmartThemesScheduleJson(Context context) {
        InputStream is = null;
        try {
            File smartThemeScheduleFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + "smart_themes_schedule.json");
            try {
                if (smartThemeScheduleFile.exists()) {
                    is = new FileInputStream(smartThemeScheduleFile);
                } else {
                    is = context.getAssets().open("smart_themes_schedule.json");
                }
                // Any exception from opening or parsing the stored file, including the
                // empty-content RuntimeException, drops to the catch below.
                return parseInputStream(is);
            } catch (Exception e) {
                // Fall back to the bundled asset if the stored file can't be opened or parsed
                is = context.getAssets().open("smart_themes_schedule.json");
                return parseInputStream(is);
            }
        } catch (IOException e) {
            // Reached when the asset itself can't be opened in the fallback path, which leaves the
            // result null.
            Timber.e(e, "Exception in parseSmartThemesScheduleJson API");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Emits true when the downloader's result map has a non-empty path for the schedule file name.
     * Whenever a map arrives, the schedule is reparsed either way, so an unchanged download keeps
     * using the existing file or asset. The work runs on the io scheduler.
     */
    Observable<Boolean> checkForUpdate(Context context) {
        Timber.d("Checking for Smart Themes Schedule Update");
        FileDownloadInfo fileDownloadInfo = new FileDownloadInfo()
                .fileName("smart_themes_schedule.json")
                .fileUrl("https://cdn.example/smart_themes/smart_themes_schedule_3.10.0.json")
                .tempPath("/temp")
                .parseObjectClass(CricketScheduleWrapper.class);
        XploreeHttpFileDownloader downloader = new XploreeHttpFileDownloader(context);
        return downloader.downloadFile(fileDownloadInfo)
                .subscribeOn(Schedulers.io())
                .map(fileNamePathMap -> {
                    boolean updated = !android.text.TextUtils.isEmpty((CharSequence) fileNamePathMap.get("smart_themes_schedule.json"));
                    scheduleWrapper = parseSmartThemesScheduleJson(context);
                    return updated;
                });
    }

    CricketScheduleWrapper getScheduleWrapper() {
        return scheduleWrapper;
    }
}
