/*
 * Turns the palette asset into categories and pages, and hands out one DynamicGridKeyboard per
 * category page, built on first request and cached by category and page. The constructor reads the
 * palette, lists the shown categories with their page counts, restores the last shown place from
 * the preferences and loads Recents, which opens first when it has keys. Pager positions run
 * across all shown categories in tab order, and the position methods convert between a position
 * and a category with a page inside it.
 */
package com.priroto.ime.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priroto.ime.R;
import com.priroto.ime.internal.CodesArrayParser;
import com.priroto.ime.internal.KeyboardParams;
import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.KeyboardId;
import com.priroto.ime.keyboard.KeyboardLayoutSet;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * The categories of the emoji palette and their pages. Category 0 is Recents, the others come
 * from assets/emoji/emoji_palette.json (per category a list of emoji, each as hex code points, a
 * person emoji followed by its skin tones). A category with no emoji is not shown; each page
 * holds as many keys as the palette's grid.
 */
final class EmojiCategory {
    /**
     * The category is saved on every tab change, the page only by saveLastTypedCategoryPage.
     */
    private static final String PREF_LAST_SHOWN_CATEGORY_ID = "last_shown_emoji_category_id";
    private static final String PREF_LAST_SHOWN_CATEGORY_PAGE_ID = "last_shown_emoji_category_page_id";
    private static final String EMOJI_PALETTE_ASSET = "emoji/emoji_palette.json";
    static final int ID_RECENTS = 0;
    private static final int COLUMNS = 8;
    private static final int ROWS = 3;
    /**
     * 8 columns by 3 rows, so every page holds 24 keys.
     */
    private static final int MAX_KEYS_PER_PAGE = COLUMNS * ROWS;

    /**
     * Indexed by category id: the name is the JSON key in the asset, the start of each page name
     * and, with underscores turned to spaces, the spoken description.
     */
    static final String[] sCategoryName = {
            "recents", "smileys_people", "animals_nature", "food_drink", "travel_places",
            "activities", "objects", "symbols", "flags", "emoticons"};

    /**
     * Runs parallel to sCategoryName: the tab icon attribute for each category id.
     */
    static final int[] sCategoryTabIconAttr = {
            R.styleable.EmojiPalettesView_iconEmojiRecentsTab,
            R.styleable.EmojiPalettesView_iconEmojiCategory1Tab,
            R.styleable.EmojiPalettesView_iconEmojiCategory2Tab,
            R.styleable.EmojiPalettesView_iconEmojiCategory3Tab,
            R.styleable.EmojiPalettesView_iconEmojiCategory4Tab,
            R.styleable.EmojiPalettesView_iconEmojiCategory5Tab,
            R.styleable.EmojiPalettesView_iconEmojiCategory6Tab,
            R.styleable.EmojiPalettesView_iconEmojiCategory7Tab,
            R.styleable.EmojiPalettesView_iconEmojiCategory8Tab,
            R.styleable.EmojiPalettesView_iconEmojiCategory9Tab};

    static final class CategoryProperties {
        final int mCategoryId;
        final int mPageCount;

        CategoryProperties(final int categoryId, final int pageCount) {
            mCategoryId = categoryId;
            mPageCount = pageCount;
        }
    }

    private final SharedPreferences mPrefs;
    private final Resources mRes;
    private final KeyboardLayoutSet mLayoutSet;
    /**
     * Shown categories in tab order, with Recents always first and one page long.
     */
    private final ArrayList<CategoryProperties> mShownCategories = new ArrayList<>();
    /**
     * Indexed by category id; each entry is one emoji as its variants, the base first and any skin
     * tones after it.
     */
    private final List<String[][]> mCategoryEmojis = new ArrayList<>();
    /**
     * Keyed by category id in the upper 32 bits and page id in the lower 32 bits.
     */
    private final HashMap<Long, DynamicGridKeyboard> mCategoryKeyboardMap = new HashMap<>();
    private int mCurrentCategoryId;
    private int mCurrentCategoryPageId;

    EmojiCategory(final Context context, final SharedPreferences prefs, final Resources res,
                  final KeyboardLayoutSet layoutSet) {
        mPrefs = prefs;
        mRes = res;
        mLayoutSet = layoutSet;
        readPalette(context);
        mShownCategories.add(new CategoryProperties(ID_RECENTS, 1));
        for (int id = 1; id < sCategoryName.length; id++) {
            // readPalette has filled every id, so this get never fails; a category the asset lacks
            // has no emoji and gets no tab.
            final int count = mCategoryEmojis.get(id).length;
            if (count > 0) {
                // Pages round up: 50 emoji at 24 per page give (50 + 23) / 24 = 3 pages, the last
                // holding 2.
                mShownCategories.add(new CategoryProperties(id, (count + MAX_KEYS_PER_PAGE - 1) / MAX_KEYS_PER_PAGE));
            }
        }
        mCurrentCategoryId = prefs.getInt(PREF_LAST_SHOWN_CATEGORY_ID, 1);
        mCurrentCategoryPageId = prefs.getInt(PREF_LAST_SHOWN_CATEGORY_PAGE_ID, 0);
        if (!isShownCategoryId(mCurrentCategoryId)) {
            // A saved category that is no longer shown falls back to the first category after
            // Recents, or to Recents when no other is shown.
            mCurrentCategoryId = mShownCategories.size() > 1 ? mShownCategories.get(1).mCategoryId : ID_RECENTS;
            mCurrentCategoryPageId = 0;
        }
        // Recents, once kept, open first.
        final DynamicGridKeyboard recents = getKeyboard(ID_RECENTS, 0);
        // Every page of every other category is built here, so restored recents can reuse those
        // keys and their skin tones.
        final ArrayList<DynamicGridKeyboard> pages = new ArrayList<>();
        for (final CategoryProperties properties : mShownCategories) {
            for (int page = 0; properties.mCategoryId != ID_RECENTS && page < properties.mPageCount; page++) {
                pages.add(getKeyboard(properties.mCategoryId, page));
            }
        }
        recents.loadRecentKeys(pages);
        if (!recents.isEmpty()) {
            mCurrentCategoryId = ID_RECENTS;
            mCurrentCategoryPageId = 0;
        }
    }

    private void readPalette(final Context context) {
        for (int id = 0; id < sCategoryName.length; id++) {
            // Every id starts with an empty list, so later lookups work even when the asset is
            // missing or only partly read.
            mCategoryEmojis.add(new String[0][]);
        }
        try (InputStream in = context.getAssets().open(EMOJI_PALETTE_ASSET)) {
            final JsonObject categories = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class)
                    .getAsJsonObject("categories");
            for (int id = 1; id < sCategoryName.length; id++) {
                final JsonArray emojis = categories.getAsJsonArray(sCategoryName[id]);
                if (emojis == null) {
                    continue;
                }
                final String[][] parsed = new String[emojis.size()][];
                for (int i = 0; i < emojis.size(); i++) {
                    final JsonArray variants = emojis.get(i).getAsJsonArray();
                    parsed[i] = new String[variants.size()];
                    int j = 0;
                    for (final JsonElement variant : variants) {
                        parsed[i][j++] = CodesArrayParser.parseEmojiLabel(variant.getAsString());
                    }
                }
                mCategoryEmojis.set(id, parsed);
            }
        } catch (Exception e) {
            Timber.e(e, "could not read %s", EMOJI_PALETTE_ASSET);
        }
    }

    private boolean isShownCategoryId(final int categoryId) {
        for (final CategoryProperties properties : mShownCategories) {
            if (properties.mCategoryId == categoryId) {
                return true;
            }
        }
        return false;
    }

    static String getCategoryName(final int categoryId, final int categoryPageId) {
        // Category 1, page 2 gives "smileys_people-2".
        return sCategoryName[categoryId] + "-" + categoryPageId;
    }

    int getCategoryId(final String name) {
        // Only the part before the first dash counts: "food_drink-0" gives 3, and a name that
        // matches no category throws.
        final String category = name.split("-")[0];
        for (int id = 0; id < sCategoryName.length; id++) {
            if (sCategoryName[id].equals(category)) {
                return id;
            }
        }
        throw new IllegalArgumentException("unknown emoji category: " + name);
    }

    String getAccessibilityDescription(final int categoryId) {
        return mRes.getString(R.string.spoken_emoji_category, sCategoryName[categoryId].replace('_', ' '));
    }

    ArrayList<CategoryProperties> getShownCategories() {
        return mShownCategories;
    }

    int getCurrentCategoryId() {
        return mCurrentCategoryId;
    }

    int getCurrentCategoryPageSize() {
        return getCategoryPageSize(mCurrentCategoryId);
    }

    int getCategoryPageSize(final int categoryId) {
        for (final CategoryProperties properties : mShownCategories) {
            if (properties.mCategoryId == categoryId) {
                return properties.mPageCount;
            }
        }
        return 0;
    }

    void setCurrentCategoryId(final int categoryId) {
        mCurrentCategoryId = categoryId;
        // Saves only the category; the page id stays in memory until saveLastTypedCategoryPage
        // runs.
        mPrefs.edit().putInt(PREF_LAST_SHOWN_CATEGORY_ID, categoryId).apply();
    }

    void setCurrentCategoryPageId(final int id) {
        mCurrentCategoryPageId = id;
    }

    int getCurrentCategoryPageId() {
        return mCurrentCategoryPageId;
    }

    /** The page last typed from is where the palette opens next time. */
    void saveLastTypedCategoryPage() {
        mPrefs.edit().putInt(PREF_LAST_SHOWN_CATEGORY_ID, mCurrentCategoryId)
                .putInt(PREF_LAST_SHOWN_CATEGORY_PAGE_ID, mCurrentCategoryPageId).apply();
    }

    int getTabIdFromCategoryId(final int categoryId) {
        for (int i = 0; i < mShownCategories.size(); i++) {
            if (mShownCategories.get(i).mCategoryId == categoryId) {
                return i;
            }
        }
        // A category that is not shown maps to the first tab, Recents.
        return 0;
    }

    /** The pager position of the category's first page. */
    int getPageIdFromCategoryId(final int categoryId) {
        // Sums the page counts of the categories before it: with Recents at 1 page and
        // smileys_people at 3, animals_nature starts at position 4. A category that is not shown
        // gives 0.
        int sum = 0;
        for (final CategoryProperties properties : mShownCategories) {
            if (properties.mCategoryId == categoryId) {
                return sum;
            }
            sum += properties.mPageCount;
        }
        return 0;
    }

    int getTotalPageCountOfAllCategories() {
        int sum = 0;
        for (final CategoryProperties properties : mShownCategories) {
            sum += properties.mPageCount;
        }
        return sum;
    }

    /** The first page position of the category that holds the given position. */
    int getCategoryFirstPagePosition(final int position) {
        return getPageIdFromCategoryId(getCategoryIdAndPageIdFromPagePosition(position).first);
    }

    Pair<Integer, Integer> getCategoryIdAndPageIdFromPagePosition(final int position) {
        int sum = 0;
        for (final CategoryProperties properties : mShownCategories) {
            final int temp = sum;
            sum += properties.mPageCount;
            // The first category whose running total passes the position holds it: with page
            // counts 1, 3 and 2, position 5 first passes at the total 6 and is page 5 - 4 = 1 of
            // the third category.
            if (sum > position) {
                return new Pair<>(properties.mCategoryId, position - temp);
            }
        }
        // A position past the last page maps to Recents page 0.
        return new Pair<>(ID_RECENTS, 0);
    }

    DynamicGridKeyboard getKeyboardFromPagePosition(final int position) {
        final Pair<Integer, Integer> categoryAndPage = getCategoryIdAndPageIdFromPagePosition(position);
        return getKeyboard(categoryAndPage.first, categoryAndPage.second);
    }

    DynamicGridKeyboard getKeyboard(final int categoryId, final int pageId) {
        // Locked on the map, so two callers never build the same page twice.
        synchronized (mCategoryKeyboardMap) {
            // Category 3, page 1 packs to 3 << 32 | 1; the page id must not be negative, because
            // sign extension would fill the upper bits.
            final Long key = ((long) categoryId << 32) | pageId;
            DynamicGridKeyboard keyboard = mCategoryKeyboardMap.get(key);
            if (keyboard != null) {
                return keyboard;
            }
            final KeyboardParams params = newPageParams();
            if (categoryId == ID_RECENTS) {
                params.mMostCommonKeyHeight = params.mDefaultRowHeight; // its keys' height, as on the other pages
                // Only Recents gets the preferences, so only it saves and loads used keys.
                keyboard = new DynamicGridKeyboard(mPrefs, params, COLUMNS, MAX_KEYS_PER_PAGE);
            } else {
                // Serves only to place the page's keys and is not kept.
                final DynamicGridKeyboard template = new DynamicGridKeyboard(null, params, COLUMNS, MAX_KEYS_PER_PAGE);
                final String[][] emojis = mCategoryEmojis.get(categoryId);
                final KeyboardParams pageParams = newPageParams();
                // Page 1 takes emoji 24 through 47, cut short at the end of the list, and each
                // key's index counts from 0 within the page.
                for (int i = pageId * MAX_KEYS_PER_PAGE; i < Math.min(emojis.length, (pageId + 1) * MAX_KEYS_PER_PAGE); i++) {
                    final String[] variants = emojis[i];
                    // Skin tones go to the key only when the emoji has more than one variant, and
                    // the array passed includes the base.
                    final String[] skinTones = variants.length > 1 ? variants : null;
                    final Key emojiKey = template.makeEmojiKey(variants[0], skinTones, i - pageId * MAX_KEYS_PER_PAGE);
                    // The keys go into a second, fresh params, and the cached page is built from
                    // it with them as its fixed keys.
                    pageParams.onAddKey(emojiKey);
                }
                keyboard = new DynamicGridKeyboard(null, pageParams, COLUMNS, MAX_KEYS_PER_PAGE);
            }
            mCategoryKeyboardMap.put(key, keyboard);
            return keyboard;
        }
    }

    private KeyboardParams newPageParams() {
        final KeyboardLayoutSet.Params set = mLayoutSet.getParams();
        final KeyboardParams params = new KeyboardParams();
        params.mId = new KeyboardId(0, set.mSubtype, null, set.mKeyboardWidth, set.mKeyboardHeight, null, false);
        params.mOccupiedWidth = set.mKeyboardWidth;
        params.mOccupiedHeight = set.mKeyboardHeight;
        params.mBaseWidth = set.mKeyboardWidth;
        params.mBaseHeight = set.mKeyboardHeight;
        // Row height is the keyboard height over 3 and key width its width over 8, so a 1080 by
        // 600 keyboard gives rows 200 high and keys 135 wide.
        params.mDefaultRowHeight = set.mKeyboardHeight / ROWS;
        params.mDefaultKeyWidth = set.mKeyboardWidth / (float) COLUMNS;
        return params;
    }

    Map<Long, DynamicGridKeyboard> getCategoryKeyboardMap() {
        // Hands out the live map, the same object getKeyboard locks on.
        return mCategoryKeyboardMap;
    }

    void clearCategoryKeyboardMap() {
        synchronized (mCategoryKeyboardMap) {
            // Every page is built again on its next request, and a new Recents page starts empty
            // until loadRecentKeys runs on it.
            mCategoryKeyboardMap.clear();
        }
    }
}
