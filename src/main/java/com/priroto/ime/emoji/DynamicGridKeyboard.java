/*
 * Lays emoji keys out on a fixed grid and keeps a bounded, ordered deque of used keys for the
 * Recents page. Category pages hold their keys in the parent Keyboard and have no preferences. The
 * Recents page starts empty: loadRecentKeys fills it, and addKeyFirst, or addPendingKey followed
 * by flushPendingRecentKeys, puts used keys in front. Each change places every key again and drops
 * the cached list, and getSortedKeys and getKeyAt read the deque when it has keys, else the fixed
 * keys.
 */
package com.priroto.ime.emoji;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.priroto.api.utils.JsonUtils;
import com.priroto.api.utils.ParameterizedListType;
import com.priroto.ime.internal.KeyboardParams;
import com.priroto.ime.internal.MoreKeySpec;
import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.Keyboard;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A page of emoji keys laid out in a grid of the page's columns. The Recents page is one that
 * changes: a used emoji goes first (once), the oldest falls off past the page's size, and the
 * keys are kept in the preferences (their exposed fields, the JSON the emoji search reads) so
 * recents survive a restart.
 */
final class DynamicGridKeyboard extends Keyboard {
    static final String PREF_EMOJI_RECENT_KEYS = "emoji_recent_keys";

    private final Object mLock = new Object();
    /**
     * Null for category pages, which therefore never save or load.
     */
    private final SharedPreferences mPrefs;
    private final int mColumnsNum;
    private final int mMaxKeyCount;
    private final int mKeyWidth;
    private final int mKeyHeight;
    private final KeyboardParams mParams;
    private final ArrayDeque<GridKey> mGridKeys = new ArrayDeque<>();
    private final ArrayDeque<Key> mPendingKeys = new ArrayDeque<>();
    private List<Key> mCachedGridKeys;

    DynamicGridKeyboard(final SharedPreferences prefs, final KeyboardParams params, final int columns,
                        final int maxKeyCount) {
        super(params);
        mPrefs = prefs;
        mParams = params;
        mColumnsNum = columns;
        mMaxKeyCount = maxKeyCount;
        // Integer division: a base width of 1080 over 8 columns gives 135, and any remainder is
        // left unused.
        mKeyWidth = params.mBaseWidth / columns;
        mKeyHeight = params.mDefaultRowHeight;
    }

    /** Width and height of one cell, for keys made to this page's measure. */
    int[] getTemplateKeyWidthHeight() {
        return new int[]{mKeyWidth, mKeyHeight};
    }

    /** A key of this page's cell size at (column, row), labelled and typing the emoji. */
    Key makeEmojiKey(final String emoji, final String[] skinTones, final int index) {
        // index fills each row left to right: with 8 columns, index 10 is column 2 of row 1, so x
        // is the left padding plus 2 key widths and y is the top padding plus one key height.
        final int x = mParams.mLeftPadding + (index % mColumnsNum) * mKeyWidth;
        final int y = mParams.mTopPadding + (index / mColumnsNum) * mKeyHeight;
        return new Key(emoji, 0, -4, emoji, null, 0, Key.BACKGROUND_TYPE_EMPTY, x, y, mKeyWidth, mKeyHeight,
                mParams.mHorizontalGap, mParams.mVerticalGap, skinTones, true);
    }

    /**
     * Only queued here; the key shows on the page after flushPendingRecentKeys.
     */
    void addPendingKey(final Key usedKey) {
        synchronized (mLock) {
            mPendingKeys.addLast(usedKey);
        }
    }

    void flushPendingRecentKeys() {
        synchronized (mLock) {
            // Each queued key goes to the front in turn, so the last one queued ends up first, and
            // the preferences are written once at the end.
            while (!mPendingKeys.isEmpty()) {
                addKey(mPendingKeys.pollFirst(), true);
            }
            saveRecentKeys();
        }
    }

    void addKeyFirst(final Key usedKey) {
        addKey(usedKey, true);
        // Saved at once, unlike addKeyLast, which loadRecentKeys uses while putting back keys that
        // are already saved.
        saveRecentKeys();
    }

    void addKeyLast(final Key usedKey) {
        addKey(usedKey, false);
    }

    private void addKey(final Key usedKey, final boolean addFirst) {
        if (usedKey == null) {
            return;
        }
        synchronized (mLock) {
            mCachedGridKeys = null;
            final GridKey key = new GridKey(usedKey);
            key.setLabel(usedKey.getLabel());
            key.setmIsEmoji(true);
            // An emoji used again moves to the front instead of showing twice (keys are equal by
            // label and code).
            while (mGridKeys.remove(key)) {
                // Remove duplicated keys.
            }
            if (addFirst) {
                mGridKeys.addFirst(key);
            } else {
                mGridKeys.addLast(key);
            }
            // Trims from the back, the oldest end: with a limit of 24, adding a 25th key at the
            // front drops the key that was last.
            while (mGridKeys.size() > mMaxKeyCount) {
                mGridKeys.removeLast();
            }
            // Every key's place is worked out again from its new index, since one insertion at the
            // front shifts all the others by a cell; x also gets half the horizontal gap.
            int index = 0;
            for (final GridKey gridKey : mGridKeys) {
                gridKey.updateCoordinates(mParams.mLeftPadding + (index % mColumnsNum) * mKeyWidth + mParams.mHorizontalGap / 2,
                        mParams.mTopPadding + (index / mColumnsNum) * mKeyHeight);
                index++;
            }
        }
    }

    private void saveRecentKeys() {
        if (mPrefs == null) {
            return;
        }
        // Writes the whole deque as JSON in its current order, first key first; apply writes in
        // the background.
        mPrefs.edit().putString(PREF_EMOJI_RECENT_KEYS, JsonUtils.toJson(mGridKeys)).apply();
    }

    /**
     * Puts back the recents kept in the preferences, each taken from the category pages (with
     * its skin tones) or, for one no page has, made to this page's measure.
     */
    void loadRecentKeys(final Collection<DynamicGridKeyboard> keyboards) {
        if (mPrefs == null) {
            return;
        }
        final String json = mPrefs.getString(PREF_EMOJI_RECENT_KEYS, null);
        if (json == null) {
            return;
        }
        final List<Key> recentKeys = JsonUtils.fromJson(json, new ParameterizedListType(Key.class));
        if (recentKeys == null) {
            return;
        }
        for (final Key recentKey : recentKeys) {
            final String label = recentKey.getLabel();
            Key found = null;
            // The first key with the same label, in page order, wins and brings its skin tones
            // with it.
            for (final DynamicGridKeyboard keyboard : keyboards) {
                for (final Key key : keyboard.getSortedKeys()) {
                    if (label.equals(key.getLabel())) {
                        found = key;
                        break;
                    }
                }
                if (found != null) {
                    break;
                }
            }
            // A label that no page holds gets a fresh key of this page's cell size; its index of 0
            // does not matter, because addKey places every key again.
            addKeyLast(found != null ? found : makeEmojiKey(label, null, 0));
        }
    }

    boolean isEmpty() {
        synchronized (mLock) {
            // Counts both kinds of keys, so a category page with fixed keys is never empty.
            return mGridKeys.isEmpty() && super.getSortedKeys().isEmpty();
        }
    }

    /** The grid keys of a changing page, else the page's fixed keys. */
    @Override
    public List<Key> getSortedKeys() {
        synchronized (mLock) {
            // A page with no grid keys, which is every category page, falls through to the fixed
            // keys laid out when it was built.
            if (mGridKeys.isEmpty()) {
                return super.getSortedKeys();
            }
            if (mCachedGridKeys == null) {
                mCachedGridKeys = new ArrayList<Key>(mGridKeys);
            }
            return mCachedGridKeys;
        }
    }

    @Override
    public Key getKeyAt(final int x, final int y) {
        for (final Key key : getSortedKeys()) {
            // The hit box stretches over the gap to the right of and below each key, so a touch
            // between two keys goes to the left or upper one; the first match in list order wins,
            // and a miss gives null.
            if (x >= key.getX() && x < key.getX() + key.getWidth() + key.getHorizontalGap()
                    && y >= key.getY() && y < key.getY() + key.getHeight() + key.getVerticalGap()) {
                return key;
            }
        }
        return null;
    }

    /** A key of the Recents page: a copy of the used key, at the place the page gives it. */
    static final class GridKey extends Key {
        /**
         * The key's place on the Recents grid, kept here so moving the copy never touches the
         * original key's position.
         */
        private int mCurrentX;
        private int mCurrentY;

        GridKey(final Key originalKey, final MoreKeySpec[] moreKeys) {
            super(originalKey, moreKeys);
            mCurrentX = originalKey.getX();
            mCurrentY = originalKey.getY();
        }

        /** A copy with the key's own skin tones, read without the settings' more keys. */
        GridKey(final Key originalKey) {
            super(originalKey);
            mCurrentX = originalKey.getX();
            mCurrentY = originalKey.getY();
        }

        void updateCoordinates(final int x, final int y) {
            mCurrentX = x;
            mCurrentY = y;
        }

        @Override
        public int getX() {
            return mCurrentX;
        }

        @Override
        public int getY() {
            return mCurrentY;
        }

        @Override
        public boolean equals(final Object o) {
            // Matches any Key, not only a GridKey, by label and code, so remove in addKey finds an
            // earlier copy of the same emoji.
            if (!(o instanceof Key)) {
                return false;
            }
            final Key key = (Key) o;
            return TextUtils.equals(getLabel(), key.getLabel()) && getCode() == key.getCode();
        }

        @Override
        public int hashCode() {
            // Agrees with equals: keys that are equal share a label and so share its hash, and a
            // key with no label hashes by its code.
            return getLabel() == null ? getCode() : getLabel().hashCode();
        }
    }
}
