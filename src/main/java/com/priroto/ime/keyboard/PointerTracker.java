/*
 * Turns one finger's events into key presses and listener calls, in the order down, moves, then up
 * or cancel. setKeyboard must come first, since every hit test asks the keyboard. A down resets
 * all per-finger state. Moves press the key under the finger and record points while a letter was
 * touched first. An up either ends a gesture or reports the key under the finger. The static
 * sInGesture is shared by every tracker; mIsGestureOwner marks the tracker that started the
 * gesture, and only that tracker ends it on up.
 */
package com.priroto.ime.keyboard;

import com.priroto.ime.common.InputPointers;

/**
 * Follows one finger on the keyboard view: the key under a touch-down is pressed, and the key
 * under the lift is sent to the listener as a code (or as text for an output-text key). A finger
 * that crosses several letter keys is a gesture: its points are sent as batch input instead.
 */
public final class PointerTracker {
    /** True while a gesture is drawn on the keyboard. */
    public static boolean sInGesture = false;

    /**
     * A key with this code types its output text through onTextInput instead of a code.
     */
    private static final int CODE_OUTPUT_TEXT = -4;

    private final int mPointerId;
    private final InputPointers mGesturePointers = new InputPointers(64);
    private Keyboard mKeyboard;
    private KeyboardActionListener mListener = KeyboardActionListener.EMPTY_LISTENER;
    private boolean mGestureEnabled = true;
    private Key mCurrentKey;
    private Key mDownKey;
    /**
     * Zero means the finger went down off a letter, which rules out a gesture; otherwise it counts
     * the letter keys entered, the first one included.
     */
    private int mLetterKeysCrossed;
    private boolean mIsGestureOwner;
    private long mDownTime;
    private int mLastX;
    private int mLastY;

    public PointerTracker(final int pointerId) {
        mPointerId = pointerId;
    }

    public void setKeyboard(final Keyboard keyboard) {
        mKeyboard = keyboard;
    }

    public void setKeyboardActionListener(final KeyboardActionListener listener) {
        mListener = listener == null ? KeyboardActionListener.EMPTY_LISTENER : listener;
    }

    public void setGestureEnabled(final boolean enabled) {
        mGestureEnabled = enabled;
    }

    public Key getKey() {
        return mCurrentKey;
    }

    public int getLastX() {
        return mLastX;
    }

    public int getLastY() {
        return mLastY;
    }

    private Key detectKey(final int x, final int y) {
        return mKeyboard == null ? null : mKeyboard.getKeyAt(x, y);
    }

    public void onDownEvent(final int x, final int y, final long eventTime) {
        mDownTime = eventTime;
        mLastX = x;
        mLastY = y;
        mGesturePointers.reset();
        mLetterKeysCrossed = 0;
        mIsGestureOwner = false;
        // The down key is kept so the lift can tell whether the finger slid to another key.
        mDownKey = detectKey(x, y);
        mCurrentKey = mDownKey;
        if (mCurrentKey != null) {
            mCurrentKey.onPressed();
            mListener.onPressKey(mCurrentKey.getCode(), 0, true);
            if (Character.isLetter(mCurrentKey.getCode())) {
                mLetterKeysCrossed = 1;
                mGesturePointers.addPointer(x, y, mPointerId, 0);
            }
        }
    }

    public void onMoveEvent(final int x, final int y, final long eventTime) {
        mLastX = x;
        mLastY = y;
        final Key key = detectKey(x, y);
        if (mLetterKeysCrossed > 0) {
            // Points are kept for every move, even within one key, timed from the down: a down at
            // 1000 and a move at 1035 store 35.
            mGesturePointers.addPointer(x, y, mPointerId, (int) (eventTime - mDownTime));
        }
        // Moving over a gap or off the keyboard leaves the last key pressed.
        if (key == mCurrentKey || key == null) {
            return;
        }
        if (mCurrentKey != null) {
            mCurrentKey.onReleased();
        }
        mCurrentKey = key;
        mCurrentKey.onPressed();
        if (!mGestureEnabled || mLetterKeysCrossed == 0 || !Character.isLetter(key.getCode())) {
            return;
        }
        mLetterKeysCrossed++;
        // The second letter key starts the gesture: down on h, slide onto e, and batch input
        // begins. A tracker that finds a gesture already running does not become its owner.
        if (mLetterKeysCrossed == 2 && !sInGesture) {
            sInGesture = true;
            mIsGestureOwner = true;
            mListener.onStartBatchInput();
        }
        if (sInGesture) {
            // Updates go out while any gesture runs, whether or not this tracker owns it.
            mListener.onUpdateBatchInput(mGesturePointers);
        }
    }

    public void onUpEvent(final int x, final int y, final long eventTime) {
        mLastX = x;
        mLastY = y;
        if (sInGesture && mIsGestureOwner) {
            sInGesture = false;
            mIsGestureOwner = false;
            if (mCurrentKey != null) {
                mCurrentKey.onReleased();
            }
            mListener.onEndBatchInput(mGesturePointers);
            mCurrentKey = null;
            return;
        }
        final Key key = mCurrentKey;
        mCurrentKey = null;
        if (key == null) {
            return;
        }
        key.onReleased();
        final int code = key.getCode();
        if (code == CODE_OUTPUT_TEXT) {
            mListener.onTextInput(key.getOutputText(), false);
        } else if (code != -15) {
            mListener.onCodeInput(code, x, y, false, false);
        }
        // The flag is true when the finger lifted over a key other than the one it went down on.
        mListener.onReleaseKey(code, key != mDownKey);
    }

    public void onCancelEvent() {
        if (mCurrentKey != null) {
            mCurrentKey.onReleased();
        }
        mCurrentKey = null;
        // A cancel ends a running gesture whoever owns it, and always finishes with onCancelInput.
        if (sInGesture) {
            sInGesture = false;
            mListener.onCancelBatchInput();
        }
        mListener.onCancelInput();
    }

    public boolean isInDraggingFinger() {
        return mCurrentKey != null && mCurrentKey != mDownKey;
    }
}
