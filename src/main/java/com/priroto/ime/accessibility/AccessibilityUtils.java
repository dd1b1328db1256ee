/*
 * Provides a singleton that init fills with the context and the system AccessibilityManager.
 * isTouchExplorationEnabled works even before init and then returns false.
 * onStartInputViewInternal uses both fields without a guard, so init must run first.
 */
package com.priroto.ime.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.EditorInfo;

import com.priroto.ime.keyboard.MainKeyboardView;

/**
 * Whether touch exploration (a screen reader) is on, and what the keyboard tells it.
 */
public final class AccessibilityUtils {
    private static final AccessibilityUtils sInstance = new AccessibilityUtils();

    private Context mContext;
    private AccessibilityManager mAccessibilityManager;

    private AccessibilityUtils() {
    }

    public static AccessibilityUtils getInstance() {
        return sInstance;
    }

    public static void init(final Context context) {
        sInstance.mContext = context;
        sInstance.mAccessibilityManager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    public boolean isTouchExplorationEnabled() {
        // All three conditions must hold; the manager being enabled alone is not enough.
        return mAccessibilityManager != null && mAccessibilityManager.isEnabled()
                && mAccessibilityManager.isTouchExplorationEnabled();
    }

    /** Announces that the keyboard came up for the field. */
    public void onStartInputViewInternal(final MainKeyboardView view, final EditorInfo editorInfo,
            final boolean restarting) {
        // Only a fresh start is announced, not a restart in the same field, and only while
        // accessibility is on.
        if (restarting || !mAccessibilityManager.isEnabled()) {
            return;
        }
        final AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setClassName(getClass().getName());
        event.setPackageName(mContext.getPackageName());
        event.setEnabled(true);
        event.getText().add(mContext.getString(com.priroto.ime.R.string.spoken_keyboard_shown));
        // The view adds its own source details to the event before it is sent.
        view.onInitializeAccessibilityEvent(event);
        mAccessibilityManager.sendAccessibilityEvent(event);
    }
}
