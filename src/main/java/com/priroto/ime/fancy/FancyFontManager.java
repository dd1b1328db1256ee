/*
 * Converts text between plain characters and device-renderable fancy-font characters, using
 * per-font lookup tables loaded from a JSON file in the app's files directory, or from a bundled
 * asset when that file yields no text or fails to parse. init or handleFontDownload must run
 * first: they fill mapOfMappings and set isLoaded, and until then every conversion returns its
 * input unchanged. Loading drops fonts whose characters the device cannot draw and builds a
 * "Default" table that maps every kept fancy character back to its plain character. Converting to
 * a chosen font goes through "Default" first and then the font's table, so styled text can be
 * restyled.
 */
package com.priroto.ime.fancy;

import android.content.Context;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.graphics.PaintCompat;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.priroto.api.utils.JsonUtils;
import com.priroto.ime.BuildConfig;
import com.priroto.ime.settings.Settings;
import com.priroto.kptengine.core.utils.FSUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import timber.log.Timber;

/**
 * This class is the singleton class that manages all the fancy fonts and their mappings.
 * It loads the mapping from a JSON file in the files folder, or from the assets folder if that is missing.
 * Call getInstance to obtain an instance of this class.
 */
public class FancyFontManager {
    /**
     * Asset path used whenever the files-directory copy cannot be used.
     */
    private static final String FANCY_FONT_JSON = "fonts/fancy_font_map.json";
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static FancyFontManager mFancyFontManager = new FancyFontManager();
    /**
     * Lowercase script codes accepted by isScriptSupported; only Latin is listed.
     */
    private static final List<String> SUPPORTED_SCRIPTS = new ArrayList<String>() {
        {
            add("latn");
        }
    };
    /**
     * Set to true by init and handleFontDownload even when loading produced an empty map.
     */
    private boolean isLoaded;

    public static FancyFontManager getInstance() {
        return mFancyFontManager;
    }

    /**
     * obtains a mapping from the fancy chars back to the normal chars
     *
     * @param map - the map from normal chars to fancy chars
     * @return - reverse map
     */
    private Map<String, String> getReverse(Map<String, String> map) {
        // If two plain characters map to the same fancy string, the later one in key order wins.
        Map<String, String> reverseMap = new HashMap<>();
        for (String s : map.keySet()) {
            reverseMap.put(map.get(s), s);
        }
        return reverseMap;
    }

    /**
     * Rejects the whole font if any mapped value is null or any value lacks a glyph in a default
     * Paint, so one bad entry hides the font from getFontList.
     */
    private boolean isSupportedByDevice(String fontName, Map<String, String> map) {
        for (String key : map.keySet()) {
            String str = map.get(key);
            if (str == null) {
                //if null something wrong in json file just ignore that font
                return false;
            }
            if (PaintCompat.hasGlyph(new Paint(), str)) {
                continue;
            } else {
                Timber.e("font is not supported unicode : " + str + " font name " + fontName);
                return false;
            }
        }
        return true;
    }

    private LinkedHashMap<String, Map<String, String>> loadFonts(Context context) {
        // Looks first for a copy of the map in the app's private files directory.
        String mFancyFontJsonFolderPath = context.getFilesDir().getAbsolutePath();
        String mFancyFontJsonFile = mFancyFontJsonFolderPath + "/" + "fancy_font_map.json";
        String jsonString = FSUtils.getStringBufferFromFile(mFancyFontJsonFile);
        // TextUtils.isEmpty covers both a null and an empty read, falling back to the bundled
        // asset.
        if (TextUtils.isEmpty(jsonString)) {
            return loadFontsFromAssets();
        } else {
            return loadFontsMapFromJsonString(jsonString);
        }
    }

    // for reading the json file from the assets and returning a mapping of FancyFont to maps.
    private LinkedHashMap<String, Map<String, String>> loadFontsFromAssets() {
        // Stays empty on any failure, so callers then see no fonts and isFancyFont returns false.
        LinkedHashMap<String, Map<String, String>> fontSet = new LinkedHashMap<>();
        try {
            InputStream is = mContext.getAssets().open(FANCY_FONT_JSON);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            // Gson parses into a LinkedHashMap, so fonts keep the order of the JSON file.
            LinkedHashMap<String, Map<String, String>> tempMap = JsonUtils.getDefaultGson().fromJson(json, new TypeToken<LinkedHashMap<String, Map<String, String>>>() {
            }.getType());// convert JSON to Map
            LinkedHashMap<String, Map<String, String>> linkedMapCopy = new LinkedHashMap<>();
            // "Default" is inserted first so it heads getFontList; it collects the reverse tables
            // of every kept font.
            linkedMapCopy.put("Default", new HashMap<String, String>());

            // Removing through the key-set iterator deletes the font from tempMap itself, so the
            // putAll below copies only supported fonts.
            for (Iterator<String> iterator = tempMap.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                Map<String, String> map = tempMap.get(key);
                if (map != null) {
                    // For example, a font mapping "a" to a fancy X adds X to "a" in the Default
                    // table.
                    if (isSupportedByDevice(key, map)) {
                        Map<String, String> reverse = getReverse(map);
                        linkedMapCopy.get("Default").putAll(reverse);
                    } else {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }

            // Appends the surviving fonts after "Default", keeping their JSON order.
            linkedMapCopy.putAll(tempMap);
            fontSet = linkedMapCopy;
        } catch (IOException | JsonParseException e) {
            Timber.e(e, "Exception while parsing event list json file");
            fontSet = new LinkedHashMap<>();
        } catch (Exception e) {
            Timber.e(e, "Exception while parsing event list json file");
            fontSet = new LinkedHashMap<>();
        }

        return fontSet;
    }

    private LinkedHashMap<String, Map<String, String>> loadFontsMapFromJsonString(String jsonString) {
        // Same filtering as loadFontsFromAssets, applied to text read from the files directory.
        LinkedHashMap<String, Map<String, String>> fontSet = new LinkedHashMap<>();
        try {
            LinkedHashMap<String, Map<String, String>> tempMap =
                    JsonUtils.getDefaultGson().fromJson(jsonString, new TypeToken<LinkedHashMap<String, Map<String, String>>>() {
                    }.getType()); // convert JSON to Map
            LinkedHashMap<String, Map<String, String>> linkedMapCopy = new LinkedHashMap<>();
            linkedMapCopy.put("Default", new HashMap<String, String>());

            for (Iterator<String> iterator = tempMap.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                Map<String, String> map = tempMap.get(key);
                if (map != null) {
                    if (isSupportedByDevice(key, map)) {
                        Map<String, String> reverse = getReverse(map);
                        linkedMapCopy.get("Default").putAll(reverse);
                    } else {
                        iterator.remove();
                    }
                } else {
                    iterator.remove();
                }
            }

            linkedMapCopy.putAll(tempMap);
            fontSet = linkedMapCopy;
        } catch (Exception e) {
            Timber.e(e, "something went wrong during fancy font json parsing");
            fontSet = loadFontsFromAssets();
        }

        return fontSet;
    }

    /**
     * Set only by init; the asset loader reads assets through it.
     */
    private Context mContext;

    /**
     * Returns the character ending at index, widened to two chars when index is a low surrogate of
     * a valid pair; e.g. for a four-char string whose last two chars form a pair, index 3 returns
     * substring(2, 4).
     */
    public String getCharAtBackwards(String input, int index) {
        if (index >= 1 && Character.isSurrogate(input.charAt(index))) {
            if (Character.isSurrogatePair(input.charAt(index - 1), input.charAt(index))) {
                return input.substring(index - 1, index + 1);
            }
        }
        return input.charAt(index) + "";
    }

    /**
     * Returns the character starting at index, widened to two chars when the next char completes a
     * surrogate pair with it.
     */
    public String getCharAtForwards(String input, int index) {
        if (input.length() > index + 1 && Character.isSurrogate(input.charAt(index + 1))) {
            if (Character.isSurrogatePair(input.charAt(index), input.charAt(index + 1))) {
                return input.substring(index, index + 2);
            }
        }
        return input.charAt(index) + "";
    }

    /**
     * Strips any existing fancy styling back to plain text through "Default", then applies the
     * selected font; returns the input untouched when not loaded, "Default" is selected or the
     * script is unsupported.
     */
    public CharSequence getCurrentSelectedFancyText(CharSequence normalWordBeforeTransliteration, String mScriptCode) {
        if (isLoaded() && !isDefaultFontSelected() && isScriptSupported(mScriptCode)) {
            return getDirectConversion(getNormalText(normalWordBeforeTransliteration.toString(), mScriptCode), currentSelectedFont);
        } else {
            return normalWordBeforeTransliteration;
        }
    }

    public String getCurrentSelectedFont() {
        return currentSelectedFont;
    }

    /**
     * Maps each code point through the font's table, copying characters with no entry as they are;
     * an unknown font name or unloaded state returns the input itself.
     */
    public CharSequence getDirectConversion(CharSequence input, String fontType) {
        if (input == null) {
            return input;
        }
        if (isLoaded) {
            CharSequence outputStringBuffer;
            Map<String, String> mapToConvertTo = mapOfMappings.get(fontType);
            if (mapToConvertTo == null) {
                return input;
            }
            outputStringBuffer = new StringBuffer();
            for (int i = 0; i < input.length(); i++) {
                String key = input.charAt(i) + "";
                // A valid surrogate pair is looked up as one two-char key, because fancy
                // characters are often outside the Basic Multilingual Plane.
                if (Character.isSurrogate(input.charAt(i)) && input.length() > (i + 1) && Character.isSurrogatePair(input.charAt(i), input.charAt(i + 1))) {
                    key = input.subSequence(i, i + 2).toString();
                    // Skips the low surrogate already consumed into the key.
                    i++;
                }
                String result = mapToConvertTo.get(key);
                if (result != null) {
                    ((StringBuffer) outputStringBuffer).append(result);
                } else {
                    ((StringBuffer) outputStringBuffer).append(key);
                }
            }
            return outputStringBuffer;
        }
        return input;
    }

    /**
     * Empty or null input yields "" instead of throwing on charAt(0).
     */
    public String getFirstChar(String input) {
        if (TextUtils.isEmpty(input))
            return "";

        return getCharAtForwards(input, 0);
    }

    /**
     * Includes "Default" first, followed by the device-supported fonts in load order.
     */
    public ArrayList<String> getFontList() {
        return new ArrayList<>(mapOfMappings.keySet());
    }

    /**
     * Reads the final code point, so a trailing surrogate pair comes back whole.
     */
    public String getLastChar(String input) {
        if (TextUtils.isEmpty(input))
            return "";

        return getCharAtBackwards(input, input.length() - 1);
    }

    /**
     * Converts fancy characters back to plain only for supported scripts; other scripts pass
     * through unchanged.
     */
    public CharSequence getNormalText(String input, String mScriptCode) {
        if (isScriptSupported(mScriptCode)) {
            return getDirectConversion(input, "Default");
        } else {
            return input;
        }
    }

    /**
     * Always goes through the "Default" reverse table, with no script or build-flag check.
     */
    public CharSequence getNormalText(String selectedText) {
        return getDirectConversion(selectedText, "Default");
    }

    /**
     * mScriptCode is not consulted here; the text is normalized via "Default" and then mapped into
     * selectedFont.
     */
    public CharSequence getTextFromSelectedFont(CharSequence normalWord, String mScriptCode, String selectedFont) {
        if (isLoaded()) {
            return getDirectConversion(getNormalText(normalWord.toString()), selectedFont);
        } else {
            return normalWord;
        }
    }


    /**
     * Reloads the tables after a new map file arrives, without touching mContext.
     */
    public void handleFontDownload(Context context) {
        Timber.d("Handling downloaded font");
        mapOfMappings = loadFonts(context);
        isLoaded = true;
        // If the persisted font vanished in the reload, both Settings and the current selection
        // fall back to "Default"; otherwise currentSelectedFont is left unchanged.
        String selectedFancyFont = PreferenceManager.getDefaultSharedPreferences(context).getString("SelectedFancyFont", "Default");
        Map<String, String> fontMap = mapOfMappings.get(selectedFancyFont);
        if (fontMap == null) {
            Settings.getInstance().setSelectedFancyFont("Default");
            setSelectedFont("Default");
        }
    }

    /**
     * True when the first character of any whitespace-separated token is a key in any table, that
     * is, a plain character some font converts or a fancy character "Default" can reverse.
     */
    public boolean hasAnyFontMapping(String inputWord) {
        if (!BuildConfig.ENABLE_FANCY_FONTS) {
            //fonts are disabled
            return false;
        }

        if (inputWord != null) {
            if (inputWord.length() > 0) {
                // StringTokenizer splits on whitespace, so a blank-only word yields no tokens and
                // returns false.
                StringTokenizer tokenizer = new StringTokenizer(inputWord);
                while (tokenizer.hasMoreTokens()) {
                    String firstChar = getFirstChar(tokenizer.nextToken());
                    for (Map.Entry<String, Map<String, String>> entry : mapOfMappings.entrySet()) {
                        if (entry.getValue().containsKey(firstChar))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Trims trailing whitespace first so a space after fancy text still counts; e.g. a fancy
     * character followed by " " checks that character.
     */
    public boolean hasFancyFonts(CharSequence charsBeforeCursor) {
        if (!BuildConfig.ENABLE_FANCY_FONTS) {
            //fonts are disabled
            return false;
        }

        if (charsBeforeCursor != null) {
            if (charsBeforeCursor.length() > 0) {
                String lastChar = getLastChar(charsBeforeCursor.toString().trim());
                return isFancyFont(lastChar);
            }
        }
        return false;
    }

    /**
     * Must precede use of the asset fallback, because the asset loader reads through mContext.
     */
    public void init(Context context, String selectedFont) {
        mContext = context;
        mapOfMappings = loadFonts(context);
        currentSelectedFont = selectedFont;
        isLoaded = true;
    }

    public boolean isDefaultFontSelected() {
        return "Default".equals(currentSelectedFont);
    }

    /**
     * Returns false if loading failed and no "Default" map exists.
     */
    public boolean isFancyFont(String charBeforeCursor) {
        // if we find the char in the default map, we had a fancy font
        Map<String, String> defaultMap = mapOfMappings.get("Default");
        // A character is fancy exactly when it is a key of the reverse table.
        return defaultMap != null && defaultMap.get(charBeforeCursor) != null;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Case-insensitive, so "Latn" and "LATN" both match; null or a build with fancy fonts disabled
     * gives false.
     */
    public boolean isScriptSupported(String mScriptCode) {
        if (!BuildConfig.ENABLE_FANCY_FONTS) {
            //fonts are disabled
            return false;
        }

        if (mScriptCode == null) {
            return false;
        }
        return SUPPORTED_SCRIPTS.contains(mScriptCode.toLowerCase());
    }

    /**
     * Accepts any name; getDirectConversion returns input unchanged for a name with no table.
     */
    public void setSelectedFont(String fontToBeSet) {
        currentSelectedFont = fontToBeSet;
    }

    // a mapping between the fancy font style and fancy font mapping
    private LinkedHashMap<String, Map<String, String>> mapOfMappings = new LinkedHashMap<>();

    /**
     * "Default" means no styling: isDefaultFontSelected checks this value, and conversions then
     * keep text plain.
     */
    private String currentSelectedFont = "Default";
}
