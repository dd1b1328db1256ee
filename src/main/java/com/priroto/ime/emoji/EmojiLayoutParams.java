/*
 * Splits the default keyboard height among the emoji palette's parts. The constructor reads the
 * strip height and the page-indicator height from resources, and whatever is left goes to the
 * pager. The two setters write those heights into the views' existing layout params, so each view
 * must already have layout params.
 */
package com.priroto.ime.emoji;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.priroto.ime.R;
import com.priroto.ime.utils.ResourceUtils;

/**
 * Heights of the emoji palette's parts: the keyboard's height less the category tabs (one
 * suggestion strip high) and the thin page indicator goes to the pages of emoji.
 */
final class EmojiLayoutParams {
    final int mEmojiKeyboardHeight;
    private final int mEmojiActionBarHeight;
    private final int mEmojiCategoryPageIdViewHeight;

    EmojiLayoutParams(final Resources res) {
        final int defaultKeyboardHeight = ResourceUtils.getDefaultKeyboardHeight(res, false);
        mEmojiActionBarHeight = res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height);
        mEmojiCategoryPageIdViewHeight = res.getDimensionPixelSize(R.dimen.emoji_category_page_id_height);
        // Example: a 250 px keyboard, a 40 px strip and a 4 px indicator leave 206 px for the
        // emoji pages.
        mEmojiKeyboardHeight = defaultKeyboardHeight - mEmojiActionBarHeight
                - mEmojiCategoryPageIdViewHeight;
    }

    void setPagerProperties(final View pager) {
        final ViewGroup.LayoutParams params = pager.getLayoutParams();
        params.height = mEmojiKeyboardHeight;
        // Setting the params again is what makes the view request a new layout with the changed
        // height.
        pager.setLayoutParams(params);
    }

    void setCategoryPageIdViewProperties(final View view) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = mEmojiCategoryPageIdViewHeight;
        view.setLayoutParams(params);
    }

    int getActionBarHeight() {
        return mEmojiActionBarHeight;
    }
}
