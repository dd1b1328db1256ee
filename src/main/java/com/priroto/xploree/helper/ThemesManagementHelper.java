package com.priroto.xploree.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.priroto.api.helper.ThemeImageLoadingHelper;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeItemsWrapper;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.model.ThemesDeserializer;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.ThemesConstants;
import com.priroto.xploree.model.ThemeCategory;
import com.priroto.xploree.utils.DeviceInfoProvider;
import com.priroto.xploree.utils.TimeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import timber.log.Timber;

/**
 * Builds theme tabs from the parsed themes JSON and keeps each tab's "new" dot state in shared
 * preferences.
 */
public class ThemesManagementHelper {
    /**
     * Prepare the tab categories array list according to the local available themes list
     */
    public static ArrayList<ThemeCategory> fillCategories(Context context, ThemeItemsWrapper themeItemsWrapper) {
        ThemeModel myThemePlaceHolder = themeItemsWrapper.customTheme;
        ArrayList<ThemeModel> allThemes = themeItemsWrapper.allThemes;
        ThemeModel smartThemePlaceHolder = themeItemsWrapper.smartThemeCricket;

        ArrayList<ThemeModel> coloredThemes = new ArrayList<>();
        ArrayList<ThemeModel> imageThemes = new ArrayList<>();
        ArrayList<ThemeModel> animatedThemes = new ArrayList<>();
        ArrayList<ThemeModel> customTab = new ArrayList<>();

        //If the myThemePlaceHolder exists in local themes json, display MyThemes tab with that particular theme
        if (myThemePlaceHolder != null && myThemePlaceHolder.isPlaceHolder()) {
            customTab.add(myThemePlaceHolder);
            Themes.getInstance().setThemePlaceHolder(myThemePlaceHolder);
        }

        //If the smart theme exists in themes json file
        if (smartThemePlaceHolder != null && smartThemePlaceHolder.isPlaceHolder()) {
            Themes.getInstance().setSmartThemeCricketPlaceHolder(smartThemePlaceHolder);
        }

        //The current theme is shown first in the 'All' tab
        ThemeModel currentTheme = Themes.getInstance().getCurrentTheme();
        //Animated themes are listed only on devices with enough RAM
        boolean showAnimatedThemes = DeviceInfoProvider.getRAMSize(context) >= 750;
        for (ThemeModel themeModel : allThemes) {
            if (themeModel.getThemeType() == 0) {
                coloredThemes.add(themeModel);
            } else if (themeModel.getThemeType() == 1) {
                imageThemes.add(themeModel);
            } else if (showAnimatedThemes && themeModel.getThemeType() == 2) {
                animatedThemes.add(themeModel);
            }
        }
        // On a low-RAM device, an animated current theme still gets an Animated tab holding just
        // that theme.
        if (!showAnimatedThemes && currentTheme.getThemeType() == 2) {
            animatedThemes.add(currentTheme);
        }
        ArrayList<ThemeCategory> categories = new ArrayList<>();
        Resources resources = context.getResources();
        // The All tab always exists and shares the allThemes list, so the changes made further
        // down appear in it too.
        categories.add(new ThemeCategory(allThemes, resources.getString(R.string.themes_all_tab), ThemesConstants.Tab.ALL));
        if (!coloredThemes.isEmpty())
            categories.add(new ThemeCategory(coloredThemes, resources.getString(R.string.themes_colored_tab), ThemesConstants.Tab.COLOUR));
        if (!imageThemes.isEmpty())
            categories.add(new ThemeCategory(imageThemes, resources.getString(R.string.themes_images_tab), ThemesConstants.Tab.IMAGES));
        if (!animatedThemes.isEmpty())
            categories.add(new ThemeCategory(animatedThemes, resources.getString(R.string.themes_animated_tab), ThemesConstants.Tab.ANIMATED));
        ArrayList<ThemeModel> userThemesList = Themes.getInstance().getUserThemesList(context);
        // If customTab is empty, userThemesList is known to be non-null here. If customTab is not
        // empty, the user themes are added only when getUserThemesList returned a list.
        if (!customTab.isEmpty() || (userThemesList != null && userThemesList.size() > 0)) {
            if (userThemesList != null) {
                customTab.addAll(userThemesList);
                allThemes.addAll(userThemesList);
            }
            categories.add(new ThemeCategory(customTab, resources.getString(R.string.themes_custom_tab), ThemesConstants.Tab.MY_THEMES));
        }

        //Now sort the allThemes list by timestamp
        sortThemesBasedOnTime(allThemes);

        // Inserted after sorting, so the current theme is first whatever its timestamp. If it is
        // also in the list, it now appears twice.
        allThemes.add(0, currentTheme); //Add the current theme as the first element of 'All' tab
        if (!customTab.isEmpty()) {
            // remove drops only the first match (equals-based). Re-adding at index 1 puts the
            // placeholder right after the current theme. Example: [cur, a, ph, b] becomes [cur,
            // ph, a, b].
            allThemes.remove(customTab.get(0)); //Remove the first custom tab item from its current position
            allThemes.add(1, customTab.get(0)); //Add it right after the current theme
        }
        return categories;
    }

    /**
     * Get the landing page index from themes list of personalisable categories
     */
    public static int getLandingPageIndex(HashMap<ThemesConstants.Tab, Integer> tabsIndexMap, ThemeItemsWrapper parsedThemeItemList) {
        int landingTabPosition;
        ThemesConstants.Tab landingTab = ThemesConstants.Tab.getMatchingTab(parsedThemeItemList.landingPage);
        // Unboxing throws NullPointerException if the matched tab is not in tabsIndexMap, for
        // example a tab that was left out because it was empty.
        landingTabPosition = tabsIndexMap.get(landingTab);
        return landingTabPosition;
    }

    /**
     * Returns observable for getting available theme list and other parsed items
     */
    public static Observable<ThemeItemsWrapper> getThemeItemWrapper(final Context context, final boolean newJsonDownloaded) {
        // Does the file read and parse on subscription, so the caller picks the thread;
        // resetCategoryStates uses Schedulers.io().
        return Observable.create(new ObservableOnSubscribe<ThemeItemsWrapper>() {
            @Override
            public void subscribe(ObservableEmitter<ThemeItemsWrapper> e) throws Exception {
                //Parse from themes.json; if fails to parse from file, parse from assets file
                ThemeItemsWrapper themeItemsWrapper = parseThemesFile(context);
                // Tab "new" flags are only recomputed when a new JSON has just been downloaded.
                // Otherwise the stored dots stay as they are.
                if (newJsonDownloaded) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    ArrayList<ThemeModel> themeModelList = themeItemsWrapper.allThemes;
                    //Update preference if a myThemePlaceHolder is found in json and the my theme is new
                    if (themeItemsWrapper.customTheme != null && themeItemsWrapper.customTheme.isPlaceHolder())
                        updateCategoryStateForMyThemeTab(context, themeItemsWrapper.customTheme);
                    //Reset and update the new category states from the themes list
                    resetAndUpdateCategoryState(sp, themeModelList);
                }
                e.onNext(themeItemsWrapper);
                e.onComplete();
            }
        });
    }

    /**
     * Checks if image paths are loaded
     *
     * @param context
     * @param themeModel
     * @return true if image paths are loaded
     */
    public static boolean hasImagePaths(Context context, ThemeModel themeModel) {
        // Both the portrait and the landscape image must already be loaded.
        return ThemeImageLoadingHelper.getLoadedThemeImagePath(context.getApplicationContext(),
                themeModel.getThemePortImageUrl()) != null
                && ThemeImageLoadingHelper.getLoadedThemeImagePath(context.getApplicationContext(),
                themeModel.getThemeLandImageUrl()) != null;
    }

    /**
     * Parsing from assets themes.json
     *
     * @return List of items(list of theme item, custom theme item etc...)
     */
    private static ThemeItemsWrapper parseAssetsThemesJsonFile(Context context) {
        ThemeItemsWrapper themeItemsWrapper = null;
        try {
            // Fallback source, bundled with the app. Failures are logged and give null.
            themeItemsWrapper = parseFromInputStream(context.getAssets().open("themes.json"));
        } catch (Exception e) {
            Timber.e(e, "Exception while parsing assets/themes file");
        }
        return themeItemsWrapper;
    }

    /**
     * Parse themes list from input stream of json file
     *
     * @param inputStream
     * @return
     */
    private static ThemeItemsWrapper parseFromInputStream(InputStream inputStream) {
        // Any read or parse failure gives null, which tells parseThemesFile to fall back to the
        // assets copy.
        ThemeItemsWrapper themeItemsWrapper = null;
        try {
            String jsonString = readJson(inputStream);
            Gson gson = new GsonBuilder().registerTypeAdapter(ThemeModel.class, new ThemesDeserializer()).create();
            themeItemsWrapper = gson.fromJson(jsonString, ThemeItemsWrapper.class);
        } catch (JsonSyntaxException ex) {
            Timber.e(ex, "JsonSyntaxException while parsing json of wrong format");
        } catch (Exception e) {
            Timber.e(e, "Exception parsing json");
        }
        return themeItemsWrapper;
    }

    /**
     * Parse the themes.json from data/data/<packagename>/files directory
     *
     * @param context
     * @return
     */
    public static ThemeItemsWrapper parseThemesFile(Context context) {
        ThemeItemsWrapper themeItemsWrapper;
        try {
            // A downloaded themes.json in the app files directory takes priority over the bundled
            // copy.
            String tempTableString = context.getFilesDir().getAbsolutePath() + File.separator + "themes.json";
            File tempTableFile = new File(tempTableString);
            if (tempTableFile.exists()) {
                themeItemsWrapper = parseFromInputStream(new FileInputStream(tempTableFile));
                if (themeItemsWrapper == null)
                    themeItemsWrapper = parseAssetsThemesJsonFile(context);   //Parse from assets
            } else {
                themeItemsWrapper = parseAssetsThemesJsonFile(context);//Parse from assets
            }
        } catch (Exception e) {
            Timber.e(e, "Exception while parsing themes file");
            themeItemsWrapper = parseAssetsThemesJsonFile(context);  //Parse from assets
        }
        // Throws NullPointerException if both the file and the assets parse fail.
        if (themeItemsWrapper.customTheme != null && themeItemsWrapper.customTheme.isPlaceHolder())
            updateCategoryStateForMyThemeTab(context, themeItemsWrapper.customTheme);
        return themeItemsWrapper;
    }

    /**
     * Read from input stream to generate json string
     *
     * @param inputStream inputstream of json file to be parsed
     * @return json string
     */
    private static String readJson(InputStream inputStream) {
        String json = null;
        try {
            // available() is taken as the full length. That holds for local files and assets, but
            // a short read would cut the JSON.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            // The stream is not closed if read throws.
            json = new String(buffer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Timber.e(e, "Exception while converting byte array to string");
        } catch (IOException e) {
            Timber.e(e, "Exception while reading from input stream");
        }
        return json;
    }

    /**
     * Update the category states from themes list
     *
     * @param sp             preference instance
     * @param themeModelList list of available themes
     */
    private static void resetAndUpdateCategoryState(SharedPreferences sp, ArrayList<ThemeModel> themeModelList) {
        // Rewrites all three flags on every call, so a tab with no new themes loses its dot.
        SharedPreferences.Editor spEditor = sp.edit();
        String colorTabKey = ThemesConstants.PREF_KEY_TAB_NEW_STATE_PREFIX + ThemesConstants.Tab.COLOUR.ordinal();
        String imageTabKey = ThemesConstants.PREF_KEY_TAB_NEW_STATE_PREFIX + ThemesConstants.Tab.IMAGES.ordinal();
        String animatedTabKey = ThemesConstants.PREF_KEY_TAB_NEW_STATE_PREFIX + ThemesConstants.Tab.ANIMATED.ordinal();
        boolean isColorTabNew = false, isImageTabNew = false, isAnimatedTabNew = false;

        for (ThemeModel themeModel : themeModelList) {
            if (themeModel.isNew()) {
                switch (themeModel.getThemeType()) {
                    case 0:
                        isColorTabNew = true;
                        break;
                    case 1:
                        isImageTabNew = true;
                        break;
                    case 2:
                        isAnimatedTabNew = true;
                        break;
                }
            }
        }
        spEditor.putBoolean(colorTabKey, isColorTabNew);
        spEditor.putBoolean(imageTabKey, isImageTabNew);
        spEditor.putBoolean(animatedTabKey, isAnimatedTabNew);
        spEditor.commit();
    }

    /**
     * Reset and update all category states from the themes file
     *
     * @param context
     */
    public static void resetCategoryStates(Context context) {
        ThemesManagementHelper.getThemeItemWrapper(context, true)
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<ThemeItemsWrapper>() {
                    @Override
                    public void onComplete() {
                        this.dispose();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "Exception while parsing themes file");
                        this.dispose();
                    }

                    @Override
                    public void onNext(ThemeItemsWrapper themeItemsWrapper) {
                        Timber.d("Theme category states reset");
                    }
                });
    }

    /**
     * Sort the given list in place, newest first, based on time stamp of themes
     *
     * @param allThemes
     * @return an empty arraylist
     */
    private static ArrayList<ThemeModel> sortThemesBasedOnTime(ArrayList<ThemeModel> allThemes) {
        ArrayList<ThemeModel> sortedThemes = new ArrayList<>();
        Collections.sort(allThemes, new Comparator<ThemeModel>() {
            @Override
            public int compare(ThemeModel item1, ThemeModel item2) {
                // Each comparison parses both timestamps again, so a sort costs O(n log n) parses.
                long s1 = TimeUtils.convertAndGetTimeInMilliSeconds(item1.getTimeStamp(), "yyyy-MM-dd HH:mm:ss");
                long s2 = TimeUtils.convertAndGetTimeInMilliSeconds(item2.getTimeStamp(), "yyyy-MM-dd HH:mm:ss");

                // Ordered newest first. Long.compare is not used, but the result is the same.
                if (s1 > s2) {
                    return -1;
                } else if (s1 == s2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        // Returns a new list that is always empty; the sorted order is only in the argument.
        return sortedThemes;
    }

    /**
     * Update the state of the Custom tab to indicate newness
     *
     * @param context
     * @param customTheme
     */
    private static void updateCategoryStateForMyThemeTab(Context context, ThemeModel customTheme) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String identifier = ThemesConstants.PREF_KEY_TAB_NEW_STATE_PREFIX + ThemesConstants.Tab.MY_THEMES.ordinal();
        //Show the dot if it is still new and not shown the dot yet
        if (customTheme.isNew() && !sp.contains(identifier)) {
            sp.edit().putBoolean(identifier, true).commit();
        }
    }
}
