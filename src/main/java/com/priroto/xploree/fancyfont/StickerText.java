/*
 * Holds one shared instance that loads text-sticker styles, their bold typefaces, the selected
 * style, clip-share data and keyboard-setting sections from bundled assets and default
 * preferences, then hands them to callers. init must run first: it stores the context that every
 * asset read and the preferences field rely on. On API 23 and higher it also parses the sticker
 * list before building typefaces from it. The selected style round-trips as JSON through default
 * SharedPreferences. shareTextSticker writes a bitmap to a single webp file in app storage and
 * publishes it as a sticker share event.
 */
package com.priroto.xploree.fancyfont;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.model.TextStickerDeSerializer;
import com.priroto.ime.model.TextStickerModel;
import com.priroto.ime.model.TextStickerWrapper;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.keyboardmodel.KeySettingModel;
import com.priroto.xploree.keyboardmodel.KeyboardSettingsSection;
import com.priroto.xploree.model.ClipsShareWrapper;
import com.priroto.xploree.photoshop.edit.BitmapUtils;
import com.priroto.xploree.utils.DataMarshallerApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class StickerText {
    /**
     * Static, so typefaces built by any instance are shared; keyed by asset font path and filled
     * only by initAllTypeFace.
     */
    private static final Map<String, Typeface> typefaceMap = new HashMap<>();
    private static final String TEXT_STICKER_SHARE = "text_sticker_share";
    public static final String FONT_STICKER_FONT_JSON = "fonts/sticker_font.json";
    private static final String KEYBOARD_SETTING_JSON = "fonts/keyboard_setting.json";
    private static final String CLIPS_SHARE_JSON = "st_clips_share.json";


    /**
     * Replaced wholesale by the parsed asset list, and stays empty until a parse succeeds.
     */
    private ArrayList<TextStickerModel> stickerModelsList = new ArrayList<>();

    private ArrayList<KeyboardSettingsSection> KeyboardSettingsSectionList = new ArrayList<>();

    private TextStickerModel textStickerModel;
    private SharedPreferences preferences;

    private KeySettingModel keySettingModel;

    private ClipsShareWrapper clipsShareWrapper;

    private Gson gson;

    private static StickerText stickerText;

    private Context mContext;

    private Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(TextStickerWrapper.class, new TextStickerDeSerializer())
                    .create();
        }
        return gson;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    private static StickerText TextStickersUtilsHolder() {
        if (stickerText == null) {
            stickerText = new StickerText();
        }
        return stickerText;
    }

    public static StickerText getInstance() {
        return TextStickersUtilsHolder();
    }

    public boolean checkAndroidVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Sticker data and typefaces load only on API 23 (M) and above, and the list must be parsed
     * before initAllTypeFace walks it; preferences, clip-share and keyboard settings load on every
     * version.
     */
    public void init(Context context) {
        this.mContext = context;
        if (checkAndroidVersion()) {
            initTextStickersModelData();
            initAllTypeFace();
        }
        initSharedPreferences();
    }

    private void initSharedPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // With no saved selection, a built-in three-stroke style JSON is parsed instead, so
        // textStickerModel is set after init whenever the stored string parses.
        String data = preferences.getString("SelectedStickersFont", "{\"font_text\": \"Hello\",\"font_path\":\"" +
                "fonts/stickers_text_font/aller_std_bd.ttf" + "\",\"type\": \"ThreeStroke\"," +
                "\"text_color\":\"#FFEC40\"," +
                "\"stroke_color\": \"#0000FF\"," +
                "\"boarder_color\":\"#00A2FF\"," +
                "\"shadow_color\": \"#5151A8\",\"radius\":\"1.0\",\"start_position_x\":\"7.0\",\"start_position_y\":\"7.0\"}");
        textStickerModel = new Gson().fromJson(data, TextStickerModel.class);
        initClipsShareList();
        initKeyBoardSettingJson();
    }


    /**
     * If the asset is empty or fails to parse, textStickerWrapper stays null and the current
     * sticker list is kept.
     */
    public void initTextStickersModelData() {
        TextStickerWrapper textStickerWrapper = null;
        // Any exception from reading or parsing the asset is logged and swallowed here.
        try {
            String assetText = FSUtils.getStringBufferFromAssetsFile(mContext, FONT_STICKER_FONT_JSON);
            if (!TextUtils.isEmpty(assetText)) {
                textStickerWrapper = getGson().fromJson(assetText, TextStickerWrapper.class);
            }
        } catch (Exception e) {
            Timber.e(e, "Unable to read Font Sticker Font " + e);
        }

        if (textStickerWrapper != null) {
            this.stickerModelsList = textStickerWrapper.allTextStickers;
        }
    }

    /**
     * Default-off entries are skipped, since the adapter shows them as plain text without a
     * typeface. Every other entry's asset font is loaded and turned into its bold variant; entries
     * sharing a path share one map slot, the later one winning.
     */
    private void initAllTypeFace() {
        String fontPath;
        Typeface fontTypeFace;
        for (int i = 0; i < stickerModelsList.size(); i++) {
            if (!(stickerModelsList.get(i).isDefaultOff())) {
                fontPath = stickerModelsList.get(i).getFont_path();
                fontTypeFace = Typeface.create(Typeface.createFromAsset(mContext.getAssets(), fontPath), Typeface.BOLD);
                if (fontTypeFace != null) {
                    typefaceMap.put(fontPath, fontTypeFace);
                }
            }

        }
    }

    private void initClipsShareList() {
        try {
            String assetText = FSUtils.getStringBufferFromAssetsFile(mContext, CLIPS_SHARE_JSON);
            if (!TextUtils.isEmpty(assetText)) {
                clipsShareWrapper = new Gson().fromJson(assetText, ClipsShareWrapper.class);
            }
        } catch (Exception e) {
            Timber.e(e, "Unable to read Clips Share List $e");
        }
    }

    /**
     * Only a NullPointerException is caught, so other read or parse failures propagate out of
     * init.
     */
    private void initKeyBoardSettingJson() {
        try {
            String keySettingAssetText = FSUtils.getStringBufferFromAssetsFile(mContext, KEYBOARD_SETTING_JSON);
            if (!TextUtils.isEmpty(keySettingAssetText)) {
                keySettingModel = new Gson().fromJson(keySettingAssetText, KeySettingModel.class);
                KeyboardSettingsSectionList = DataMarshallerApp.Companion.convertToKBSSectionModel(keySettingModel);
            }
        } catch (NullPointerException e) {
            Timber.e("Key Board Setting Parse JSON Exception " + e.getMessage());
        }

    }

    /**
     * Returns null for any path without a cached typeface, which covers every path below API 23,
     * where the map is never filled.
     */
    public Typeface getTypeFaceMap(String fontPath) {
        if (!typefaceMap.isEmpty() && typefaceMap.containsKey(fontPath)) {
            return typefaceMap.get(fontPath);

        }
        return null;
    }

    /**
     * Retries the asset parse while the list is empty, so init must already have set mContext.
     */
    public ArrayList<TextStickerModel> getTextStickersList() {
        if (stickerModelsList.isEmpty()) initTextStickersModelData();
        return this.stickerModelsList;
    }

    public ArrayList<KeyboardSettingsSection> getKeyboardSettingsSectionModel() {
        return this.KeyboardSettingsSectionList;
    }

    public TextStickerModel getSelectedStickerModel() {
        return this.textStickerModel;
    }

    /**
     * Falls back to an empty KeySettingModel when the asset was missing or empty, and caches it so
     * later calls return the same object.
     */
    public KeySettingModel getKeySettingModel() {
        if (keySettingModel != null) {
            return keySettingModel;
        }
        return keySettingModel = new KeySettingModel();
    }

    /**
     * Same fallback as above: an empty wrapper is created once and then reused.
     */
    public ClipsShareWrapper getClipsShareWrapper() {
        if (clipsShareWrapper != null) {
            return clipsShareWrapper;
        }
        return clipsShareWrapper = new ClipsShareWrapper();
    }

    /**
     * Needs init first, because preferences is assigned there. Updates the in-memory selection,
     * then stores it as JSON with commit, which writes synchronously.
     */
    public void setSelectedStickerFont(TextStickerModel textStickerModel) {
        this.textStickerModel = textStickerModel;
        //Set Selected Sticker.
        Gson gson = new Gson();
        String stickerData = gson.toJson(textStickerModel);
        if (stickerData != null && stickerData.length() > 0)
            preferences.edit().putString("SelectedStickersFont", stickerData).commit();
    }

    /**
     * Keeps one shared file at a time: an existing directory is emptied, then a new timestamped
     * file such as text_sticker_share_<millis>.webp is created and filled from the bitmap. Any
     * exception is logged and yields null.
     */
    private Sticker getWhatsAppStickerData(Context context, Bitmap bitmap) {
        Sticker sticker = null;
        try {
            String cacheDir = context.getFilesDir().getAbsolutePath() + File.separator + TEXT_STICKER_SHARE;
            File targetDir = new File(cacheDir);
            if (!targetDir.exists()) {
                if (!targetDir.mkdirs()) {
                    throw new IllegalStateException("could not create directory " + cacheDir);
                }
            } else {
                FSUtils.cleanDirectory(targetDir);
            }
            String fileName = targetDir + File.separator + TEXT_STICKER_SHARE + "_" + System.currentTimeMillis() + ".webp";
            File file = new File(fileName);
            if (!file.createNewFile())
                throw new IllegalStateException("could not create file " + fileName);
            BitmapUtils.saveBitmapToFileAsWhatsAppSticker(bitmap, file);

            sticker = new Sticker();
            sticker.fromTab = Sticker.FromTab.TEXT_STICKER;
            sticker.setFile(file);
            // Image type 3 is set only when the current input field is flagged as WhatsApp.
            boolean isWhatsapp = Settings.getInstance().getCurrent().mInputAttributes.isWhatsApp;
            if (isWhatsapp) {
                sticker.setStickerImageType(3);
            } else {
                sticker.getStickerImageType();
            }
        } catch (Exception e) {
            Timber.e(e, "Exception while sharing text sticker");
            return null;
        } finally {
            // The bitmap is recycled on every path, success or failure, so callers must not draw
            // it after passing it in.
            if (bitmap != null) bitmap.recycle();
        }

        return sticker;
    }

    /**
     * A null bitmap, or any failure while writing it, means no share event is published.
     */
    public void shareTextSticker(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            Sticker sticker = getWhatsAppStickerData(context, bitmap);
            if (sticker != null) {
                EventPublisher.publishStickerShareEvent(sticker);
            }
        }
    }

}
