/*
 * Loads the home screen layout description, a JSON file parsed with Gson into a component wrapper,
 * and keeps it in a static field until clearData drops it. A copy in the app's files directory
 * takes priority over the bundled asset. The asset is parsed instead if that copy yields nothing.
 * Each request for the components also rewrites the home ad settings.
 */
package com.priroto.xploree.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.priroto.xploree.BuildConfig;
import com.priroto.xploree.model.HomeScreenComponent;
import com.priroto.xploree.model.HomeScreenComponentsWrapper;
import com.priroto.xploree.utils.EditableConfigurations;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import timber.log.Timber;

public class HomeScreenComponentProvider {

    private static HomeScreenComponentsWrapper componentsWrapper;

    public static void clearData() {
        componentsWrapper = null;
    }

    public static Observable<ArrayList<HomeScreenComponent>> getHomeScreenComponents(Context context) {
        // Reloads when nothing is cached or the cached wrapper has no list, so a wrapper whose
        // list is null is read again on the next call.
        if (componentsWrapper == null || componentsWrapper.getComponentsList() == null) {
            componentsWrapper = getHomeScreenComponentsWrapper(context);
        }

        setAdPositions(context);

        return Observable.just(componentsWrapper.getComponentsList());
    }

    private static HomeScreenComponentsWrapper getHomeScreenComponentsWrapper(Context context) {
        String json;
        try {
            File file = new File(context.getFilesDir().getAbsolutePath() + "/home_screen.json");

            InputStream inputStream;
            if (file.exists()) {
                inputStream = new FileInputStream(file);
            } else {
                inputStream = context.getAssets().open("home_screen.json");
            }

            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();

            json = new String(buffer, "UTF-8");

            Gson gson = new Gson();

            HomeScreenComponentsWrapper componentsWrapper = gson.fromJson(json, HomeScreenComponentsWrapper.class);

            // Gson returns null for empty JSON input, so an empty override file falls back to the
            // bundled asset.
            if (componentsWrapper == null) {
                inputStream = context.getAssets().open("home_screen.json");
                size = inputStream.available();
                buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                json = new String(buffer, "UTF-8");
                componentsWrapper = gson.fromJson(json, HomeScreenComponentsWrapper.class);
            }

            return componentsWrapper;
        } catch (IOException ex) {
            Timber.e(ex, "Exception while parsing home screen components file");
        } catch (JsonParseException ex) {
            Timber.e(ex, "Exception while parsing home screen components file");
        } catch (Exception ex) {
            Timber.e(ex, "Exception while parsing home screen file");
        }
        // Any read or parse error is logged and an empty wrapper is returned instead of
        // propagating the exception.
        return new HomeScreenComponentsWrapper();
    }

    private static void setAdPositions(Context context) {
        // The footer ad flag comes from the build config, and the carousel, banner and feed ad
        // positions are reset to 0 on every call, whatever was stored before.
        EditableConfigurations.setHomeFooterAdEnabled(context, BuildConfig.IS_HOME_FOOTER_AD_ENABLED);
        EditableConfigurations.setHomeCarouselAdPosition(context, 0);
        EditableConfigurations.setHomeBannerAdPosition(context, 0);
        EditableConfigurations.setHomeFeedAdPosition(context, 0);
    }

}
