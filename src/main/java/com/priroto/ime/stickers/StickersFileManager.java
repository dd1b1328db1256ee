/*
 * Loads the sticker catalogue JSON into a StickersWrapper and publishes it through EventPublisher,
 * and keeps two static app maps filled from JSON strings. parseJsonFile prefers stickers.json in
 * the app's files directory and reads the bundled asset when that file is missing, empty or fails
 * to parse; below Android P animated packs are dropped before publishing. When the try block reads
 * the asset because no file exists, every pack name is set to true in the sticker_tabs
 * preferences. parseJsonAtPath parses a named file in a given directory and publishes it without
 * filtering, returning whether Gson produced an object.
 */
package com.priroto.ime.stickers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.model.StickersModel;
import com.priroto.ime.model.StickersWrapper;
import com.priroto.ime.publish.EventPublisher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import timber.log.Timber;

public class StickersFileManager {

    /**
     * Static and mutable, filled by updateExternalStorageApps; entries build up over calls and are
     * never removed here.
     */
    public static final HashMap<String,String> stickersExternalStorageApps = new HashMap<>();
    public static final String PREF_STICKERS_TABS = "sticker_tabs";
    /**
     * Filled by updateCommitContentBlackListApps under the same merge rule as
     * stickersExternalStorageApps.
     */
    public static final HashMap<String,String> stickersCommitContentBlackList = new HashMap<>();

    /**
     * Filter out Animated (WebP) stickerpacks for devices running on below Android P.
     * Only animated stickerpacks are filtered out.
     */
    public static ArrayList<StickersModel> filterAnimatedStickerPacks(StickersWrapper stickerWrapper){

        // Below Android P a new list holds only the packs that are not animated; from P on, the
        // wrapper's own list is returned as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            ArrayList<StickersModel> stickersModels = new ArrayList<>();
            for(StickersModel stickersModel : stickerWrapper.allStickers) {
                if(!stickersModel.isAnimated()) {
                    stickersModels.add(stickersModel);
                }
            }
            return stickersModels;
        }

        return stickerWrapper.allStickers;
    }

    public static boolean parseJsonAtPath(String path, String fileName) {
        // Becomes true only when Gson returns an object, and Gson returns null for empty input, so
        // an empty file counts as invalid.
        Boolean isValidJson = false;
        StickersWrapper stickerWrapper = null;
        try {
            File filesPath = new File(path);
            File stickersFile = new File(filesPath,fileName);
            FileInputStream in = new FileInputStream(stickersFile);
            // The buffer takes its size from available() and is filled by a single read call.
            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            final String jsonString = new String(buffer, "UTF-8");
            Gson gson = JsonUtils.getGson();
            stickerWrapper = gson.fromJson(jsonString, StickersWrapper.class);

            if(stickerWrapper != null){
                isValidJson = true;
            }
        }catch (Exception e) {
            Timber.e(e,"Exception while parsing stickers json file at path: " + path +" msg "+e.getMessage());
        }
        // Unlike parseJsonFile, this path neither filters animated packs nor updates the tab
        // preferences.
        if(isValidJson) {
            //Publish event bus
            EventPublisher.publishStickersFileParsingEvent(stickerWrapper);
        }

        return isValidJson;
    }

    public static void parseJsonFile(Context context){
        String jsonString;

        try {
            boolean isStickersFileExist = false;
            File filesPath = new File(context.getFilesDir().getAbsolutePath() + "/stickers.json");
            Timber.d("Is stickers file exist in internal path..." + filesPath.exists());

            InputStream in;
            if(filesPath.exists()) {
                // Records where the data came from; true means the files directory, and it decides
                // below whether tabs get marked.
                isStickersFileExist = true;
                in = new FileInputStream(filesPath);
            }else {
                in = context.getAssets().open("stickers.json");
            }

            int size = in.available();
            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();
            jsonString = new String(buffer, "UTF-8");

            //Throw exception if string is empty
            if(TextUtils.isEmpty(jsonString)) {
                // Turning empty content into an exception sends control to the catch block, which
                // reads the bundled asset instead.
                throw new RuntimeException("get from assets");
            }

            Gson gson = JsonUtils.getGson();
            StickersWrapper stickerWrapper = gson.fromJson(jsonString, StickersWrapper.class);
            // Filtering happens before tabs are marked, so packs dropped below Android P get no
            // preference entry.
            stickerWrapper.allStickers = filterAnimatedStickerPacks(stickerWrapper);

            //Set all tabs as viewed by default only for assets.
            setAllTabsViewedByDefaultForAssetsFile(context,stickerWrapper.allStickers, isStickersFileExist);

            //Publish event bus
            EventPublisher.publishStickersFileParsingEvent(stickerWrapper);

        }catch (Exception e) {
            // Only IOException is caught here, so a parse error or null wrapper from the asset
            // propagates to the caller.
            try {
                //If exception occurs while parsing file from files, load from assets
                InputStream in;
                in = context.getAssets().open("stickers.json");
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();
                jsonString = new String(buffer, "UTF-8");

                Gson gson = JsonUtils.getGson();
                StickersWrapper stickerWrapper = gson.fromJson(jsonString, StickersWrapper.class);
                stickerWrapper.allStickers = filterAnimatedStickerPacks(stickerWrapper);

                //Set all tabs as viewed by default only for assets.
                setAllTabsViewedByDefaultForAssetsFile(context,stickerWrapper.allStickers, true);

                //Publish event bus
                EventPublisher.publishStickersFileParsingEvent(stickerWrapper);
            }catch (IOException ex) {
                Timber.e(ex,"Exception while parsing stickers json file");
            }

        }

    }

    /**
     * Writes only when isStickersFileExist is false, committing one key per pack name; three packs
     * read from the asset give three true entries in sticker_tabs.
     */
    private static void setAllTabsViewedByDefaultForAssetsFile(Context context, ArrayList<StickersModel> stickersModels, boolean isStickersFileExist) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_STICKERS_TABS, Context.MODE_PRIVATE);
        for (int i = 0; i < stickersModels.size(); i++) {
            if(!isStickersFileExist) {
                sharedPreferences.edit().putBoolean(stickersModels.get(i).stickerPackName, true).commit();
            }
        }
    }

    /**
     * Expects a JSON object of string pairs; a null result leaves the map unchanged, and putAll
     * keeps old keys while new values replace old ones, so {"a":"x"} then {"a":"y"} leaves a
     * mapped to y.
     */
    public static void updateCommitContentBlackListApps(String blacklistApps) {
        Gson gson = JsonUtils.getGson();
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        HashMap<String, String> appsList = gson.fromJson(blacklistApps,type);
        if(appsList != null) {
            stickersCommitContentBlackList.putAll(new HashMap<>(appsList));
        }
    }

    /**
     * Follows the same merge rule as updateCommitContentBlackListApps, applied to
     * stickersExternalStorageApps.
     */
    public static void updateExternalStorageApps(String externalStorageApps) {
        Gson gson = JsonUtils.getGson();
        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        HashMap<String, String> appsList = gson.fromJson(externalStorageApps,type);
        if(appsList != null) {
            stickersExternalStorageApps.putAll(new HashMap<>(appsList));
        }
    }
}
