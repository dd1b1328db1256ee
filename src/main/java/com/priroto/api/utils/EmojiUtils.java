/*
 * Provides helpers for the emoji2 EmojiCompat library and for popup placement. initEmojiCompat
 * must run before getEmojiCompatProcessedString can return anything, because text is processed
 * only once EmojiCompat reports its font loaded. Until then, callers get null. fixPopupLocation
 * corrects a popup's position after layout by measuring where its content view actually landed on
 * screen.
 */
package com.priroto.api.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import com.priroto.api.R;

import androidx.emoji2.bundled.BundledEmojiCompatConfig;

import timber.log.Timber;

public class EmojiUtils {
    static final int DONT_UPDATE_FLAG = -1;

    /**
     * Posts the check to the content view so it runs after layout. If the measured position
     * differs from the desired one, the popup is shifted by the opposite of the error: desired
     * (100, 200) measured at (110, 195) gives offsets (10, -5) and an update to (90, 205). Passing
     * -1 for width and height keeps the size. Nothing happens without a content view.
     */
    public static void fixPopupLocation(final PopupWindow popupWindow, final Point desiredLocation) {
        View view = popupWindow.getContentView();
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    Point location = EmojiUtils.locationOnScreen(popupWindow.getContentView());
                    if (location.x != desiredLocation.x || location.y != desiredLocation.y) {
                        int offsetX = location.x - desiredLocation.x;
                        int offsetY = location.y - desiredLocation.y;

                        int newX = location.x > desiredLocation.x ?
                                desiredLocation.x - offsetX : desiredLocation.x - offsetX;
                        int newY = location.y > desiredLocation.y
                                ? desiredLocation.y - offsetY : desiredLocation.y - offsetY;

                        popupWindow.update(newX, newY, DONT_UPDATE_FLAG, DONT_UPDATE_FLAG);
                    }
                }
            });
        }
    }

    /**
     * Returns null while the font is still loading, after a failed load, or when EmojiCompat.get
     * throws because init has not run, so callers need a fallback for null.
     */
    public static CharSequence getEmojiCompatProcessedString(String text) {
        try {
            // 1 means the emoji font has finished loading
            if (EmojiCompat.get().getLoadState() == 1) {
                return EmojiCompat.get().process(text);
            }
        } catch (Exception e) {
            Timber.e(e, "exception in isEmojiCompatProcessed for input [%s]", text);
        }
        return null;
    }

    private static BundledEmojiCompatConfig getFontRequestEmojiCompatConfig(Context context) {
        return new BundledEmojiCompatConfig(context);
    }

    private static EmojiCompat.Config getFontRequestEmojiCompatConfigByBundle(Context context) {
        final FontRequest request = new FontRequest("com.google.android.gms.fonts",
                "com.google.android.gms",
                "Noto Color Emoji Compat",
                R.array.com_google_android_gms_fonts_certs);
        return new FontRequestEmojiCompatConfig(context, request);
    }

    /**
     * Tries the default downloadable-font config first; DefaultEmojiCompatConfig.create returns
     * null when the device has no matching font provider, and then the font bundled with the app
     * is used.
     */
    public static void initEmojiCompat(final Context context) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);

        if (config != null) {
            EmojiCompat.init(config);
        } else if (config == null) {
            BundledEmojiCompatConfig emojiCompatConfig = getFontRequestEmojiCompatConfig(context);
            if (emojiCompatConfig != null) {
                EmojiCompat.init(emojiCompatConfig);
            } else if (emojiCompatConfig == null) {
                EmojiCompat.init(getFontRequestEmojiCompatConfigByBundle(context));
            }
        }
    }

    /**
     * Turns the two-element x, y array filled by getLocationOnScreen into a Point.
     */
    public static Point locationOnScreen(View v) {
        int[] coordinates = new int[2];
        v.getLocationOnScreen(coordinates);
        return new Point(coordinates[0], coordinates[1]);
    }
}
