/*
 * Turns raw touch events on one emoji page into press, release, long-press and cancel callbacks to
 * a listener. ACTION_DOWN records the key under the finger, marks it pressed and schedules
 * mLongPressAction after the system long-press timeout. Moving off the key, lifting and cancelling
 * all go through releaseCurrentKey, which unschedules that action and clears the key. mLongPressed
 * is set only by the long-press action and decides whether lifting the finger types the key.
 */
package com.priroto.ime.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.priroto.ime.keyboard.Key;
import com.priroto.ime.keyboard.KeyboardView;

/**
 * One page of the emoji palette. A touch presses the key under it; lifting types it, unless the
 * touch was held long enough to be a long press (which opens the skin tones, or types at once),
 * or moved off the key.
 */
public final class EmojiPageKeyboardView extends KeyboardView {

    public interface OnKeyEventListener {
        void onPressKey(Key key);

        void onReleaseKey(Key key);

        void onLongPressKey(Key key);

        void dismissSkinTonePanel();
    }

    /**
     * A do-nothing listener, so the callbacks never need a null check before setOnKeyEventListener
     * is called.
     */
    private static final OnKeyEventListener EMPTY_LISTENER = new OnKeyEventListener() {
        @Override
        public void onPressKey(final Key key) {
        }

        @Override
        public void onReleaseKey(final Key key) {
        }

        @Override
        public void onLongPressKey(final Key key) {
        }

        @Override
        public void dismissSkinTonePanel() {
        }
    };

    private OnKeyEventListener mListener = EMPTY_LISTENER;
    private Key mCurrentKey;
    private boolean mLongPressed;
    /**
     * Runs on the view's handler once the timeout passes while the key is still held. The null
     * check covers a run after the key has been cleared.
     */
    private final Runnable mLongPressAction = new Runnable() {
        @Override
        public void run() {
            if (mCurrentKey != null) {
                mLongPressed = true;
                mListener.onLongPressKey(mCurrentKey);
            }
        }
    };

    public EmojiPageKeyboardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyEventListener(final OnKeyEventListener listener) {
        mListener = listener;
    }

    private Key getKey(final MotionEvent e) {
        if (getKeyboard() == null) {
            return null;
        }
        // Keyboard coordinates exclude the view's padding, so the touch point is shifted by the
        // left and top padding before the lookup.
        return getKeyboard().getKeyAt((int) e.getX() - getPaddingLeft(), (int) e.getY() - getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentKey = getKey(e);
                // Reset on every new touch, so a long press on an earlier touch does not stop this
                // key from being typed.
                mLongPressed = false;
                if (mCurrentKey != null) {
                    mCurrentKey.onPressed();
                    invalidateKey(mCurrentKey);
                    mListener.onPressKey(mCurrentKey);
                    // If the finger is still down when the timeout ends, the long press fires; any
                    // release before then removes it.
                    postDelayed(mLongPressAction, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving within the same key keeps it pressed. Once the finger leaves the key, it
                // is released without typing, and later moves find mCurrentKey null. The touch
                // then does nothing more, even if the finger comes back to the key.
                if (mCurrentKey != null && getKey(e) != mCurrentKey) {
                    releaseCurrentKey(false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A lift after a long press only unhighlights the key, because onLongPressKey has
                // already handled it.
                releaseCurrentKey(!mLongPressed);
                return true;
            case MotionEvent.ACTION_CANCEL:
                releaseCurrentKey(false);
                // A cancelled gesture also closes any skin-tone panel that a long press may have
                // opened.
                mListener.dismissSkinTonePanel();
                return true;
        }
        return false;
    }

    /**
     * Lets go of the pressed key; with withKeyRegistering the key is typed.
     */
    public void releaseCurrentKey(final boolean withKeyRegistering) {
        // The pending long press is removed first, so it cannot fire for a key that is no longer
        // held.
        removeCallbacks(mLongPressAction);
        final Key key = mCurrentKey;
        // The field is cleared before the listener is called, so a second release (from the
        // adapter or a later event) finds null and returns.
        mCurrentKey = null;
        if (key == null) {
            return;
        }
        key.onReleased();
        invalidateKey(key);
        if (withKeyRegistering) {
            mListener.onReleaseKey(key);
        }
    }
}
