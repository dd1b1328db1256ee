/*
 * Supplies a ViewPager with one EmojiPageKeyboardView per page position, each tracked in
 * mActiveKeyboardViews by position. Each page's keyboard comes from EmojiCategory, and every page
 * gets the same listener. mActivePosition follows setPrimaryItem, so key releases and single-key
 * redraws go to the page in front. Recents is a single DynamicGridKeyboard that every recent-key
 * call changes. After each change, the Recents page view (if it exists) redraws all its keys.
 */
package com.priroto.ime.emoji;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.priroto.ime.keyboard.Key;

/**
 * The pages of the emoji palette, one per category page (Recents first). An emoji typed from
 * the Recents page waits until that page is left before it moves there, so the keys do not jump
 * under the finger.
 */
final class EmojiPalettesAdapter extends PagerAdapter {
    private final EmojiPageKeyboardView.OnKeyEventListener mListener;
    private final DynamicGridKeyboard mRecentsKeyboard;
    private final SparseArray<EmojiPageKeyboardView> mActiveKeyboardViews = new SparseArray<>();
    private final EmojiCategory mEmojiCategory;
    private int mActivePosition = 0;

    EmojiPalettesAdapter(final EmojiCategory emojiCategory,
                         final EmojiPageKeyboardView.OnKeyEventListener listener) {
        mEmojiCategory = emojiCategory;
        mListener = listener;
        // Fetched once, for page 0 of the Recents category; every later recent-key change goes to
        // this object.
        mRecentsKeyboard = mEmojiCategory.getKeyboard(EmojiCategory.ID_RECENTS, 0);
    }

    void flushPendingRecentKeys() {
        mRecentsKeyboard.flushPendingRecentKeys();
        // The Recents view is looked up by its page position. If that page is not instantiated,
        // there is nothing to redraw, and the new keys appear when the page is built.
        final EmojiPageKeyboardView recentKeyboardView = mActiveKeyboardViews.get(mEmojiCategory.getPageIdFromCategoryId(EmojiCategory.ID_RECENTS));
        if (recentKeyboardView != null) {
            recentKeyboardView.invalidateAllKeys();
        }
    }

    /** An emoji typed now: to Recents at once, or after the Recents page is left. */
    void addRecentKey(final Key key) {
        // Adding a key while the Recents page is shown would reorder the keys under the finger.
        // The key is held as pending until flushPendingRecentKeys.
        if (mEmojiCategory.getCurrentCategoryId() == EmojiCategory.ID_RECENTS) {
            mRecentsKeyboard.addPendingKey(key);
            return;
        }
        justAddRecentKey(key);
    }

    /** An emoji to Recents now, wherever the palette is. */
    void justAddRecentKey(final Key key) {
        mRecentsKeyboard.addKeyFirst(key);
        final EmojiPageKeyboardView recentKeyboardView = mActiveKeyboardViews.get(mEmojiCategory.getPageIdFromCategoryId(EmojiCategory.ID_RECENTS));
        if (recentKeyboardView != null) {
            recentKeyboardView.invalidateAllKeys();
        }
    }

    void onPageScrolled() {
        // Any scroll drops a held key without typing it, because the finger is swiping rather than
        // tapping.
        releaseCurrentKey(false /* withKeyRegistering */);
    }

    void releaseCurrentKey(final boolean withKeyRegistering) {
        // Make sure the delayed key-down event (highlight effect and haptic feedback) will be
        // canceled.
        final EmojiPageKeyboardView currentKeyboardView = mActiveKeyboardViews.get(mActivePosition);
        // If no view is recorded for the front position, no key can be held there, so there is
        // nothing to cancel.
        if (currentKeyboardView != null) {
            currentKeyboardView.releaseCurrentKey(withKeyRegistering);
        }
    }

    /**
     * Only the front page is redrawn; the same key shown on another page is not touched.
     */
    void invalidateKey(final Key key) {
        final EmojiPageKeyboardView currentKeyboardView = mActiveKeyboardViews.get(mActivePosition);
        if (currentKeyboardView != null) {
            currentKeyboardView.invalidateKey(key);
        }
    }

    void invalidateKeys() {
        // Redraws every page currently instantiated, not only the one in front.
        for (int i = 0; i < mActiveKeyboardViews.size(); i++) {
            mActiveKeyboardViews.valueAt(i).invalidateAllKeys();
        }
    }

    @Override
    public int getCount() {
        // The count spans all categories, so positions 0..count-1 run across category boundaries,
        // and EmojiCategory maps each position back to a keyboard.
        return mEmojiCategory.getTotalPageCountOfAllCategories();
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        // The pager calls this repeatedly for the same page; only a real change of page releases
        // the old page's key.
        if (mActivePosition == position) {
            return;
        }
        final EmojiPageKeyboardView oldKeyboardView = mActiveKeyboardViews.get(mActivePosition);
        if (oldKeyboardView != null) {
            // Releasing without typing stops a key pressed on the old page from being typed after
            // the page changes.
            oldKeyboardView.releaseCurrentKey(false /* withKeyRegistering */);
        }
        mActivePosition = position;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // A view still recorded for this position is removed from the container first, so the
        // position never shows two views and the map keeps only the new one.
        final EmojiPageKeyboardView oldKeyboardView = mActiveKeyboardViews.get(position);
        if (oldKeyboardView != null) {
            container.removeView(oldKeyboardView);
        }
        final EmojiPageKeyboardView keyboardView = new EmojiPageKeyboardView(container.getContext(), null);
        // A fresh view is built on every call, with the keyboard EmojiCategory gives for this
        // position.
        keyboardView.setKeyboard(mEmojiCategory.getKeyboardFromPagePosition(position));
        keyboardView.setOnKeyEventListener(mListener);
        container.addView(keyboardView);
        mActiveKeyboardViews.put(position, keyboardView);
        return keyboardView;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the view itself as the page's key object, so a page matches its
        // view only by identity.
        return view == object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The map entry and the passed object are handled separately. The entry is released and
        // dropped, and the object, if it is a View, is removed from the container.
        final EmojiPageKeyboardView keyboardView = mActiveKeyboardViews.get(position);
        if (keyboardView != null) {
            keyboardView.releaseCurrentKey(false);
            mActiveKeyboardViews.remove(position);
        }
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }
}
