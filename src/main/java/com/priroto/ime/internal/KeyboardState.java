/*
 * Keeps the keyboard mode and the alphabet's shift state, and tells SwitchActions what to show
 * after each change. Presses go through onPressKey and onReleaseKey, typed characters through
 * onEvent, and editor caps through onUpdateShiftState. onSaveKeyboardState and onLoadKeyboard
 * carry the mode across a reload. Shift state matters only in alphabet mode: most shift changes go
 * through setShifted, which ignores them elsewhere and skips the call when nothing changes.
 */
package com.priroto.ime.internal;

import com.priroto.ime.event.Event;
import com.priroto.ime.expressions.ExpressionsScreen;

import java.util.HashMap;

/**
 * Which keyboard shows: the alphabet (unshifted, shifted by hand, shifted by auto-caps, shift
 * locked), the symbols (and shifted symbols) or the expressions screen. Key presses and typed
 * events move it from one to another; the switch is told to show the result.
 *
 * Codes: -1 shift, -2 caps lock, -3 alphabet/symbols, -13 symbols shift, -14 alphabet from the
 * expressions screen, -11 emoji.
 */
public class KeyboardState {

    /**
     * The switcher that shows each board and runs the double-tap shift timer; this class only
     * calls it.
     */
    public interface SwitchActions {
        void setAlphabetKeyboard();

        void setAlphabetManualShiftedKeyboard();

        void setAlphabetAutomaticShiftedKeyboard();

        void setAlphabetShiftLockedKeyboard();

        void setAlphabetShiftLockShiftedKeyboard();

        void setSymbolsKeyboard();

        void setSymbolsShiftedKeyboard();

        void setExpressionsKeyboard(ExpressionsScreen.Screen expressionScreen, HashMap<String, String> expressionsData, String chars);

        void setEmojiKeyboard();

        void setStickersKeyboard(HashMap<String, String> stickersData);

        void requestUpdatingShiftState(int autoCapsFlags, int recapitalizeMode);

        void startDoubleTapShiftKeyTimer();

        void cancelDoubleTapShiftKeyTimer();

        boolean isInDoubleTapShiftKeyTimeout();

        boolean isGIFSearchStateON();
    }

    /**
     * Shift states of the alphabet; only SHIFT_LOCKED and SHIFT_LOCK_SHIFTED count as locked.
     */
    private static final int UNSHIFTED = 0;
    private static final int MANUAL_SHIFTED = 1;
    private static final int AUTOMATIC_SHIFTED = 2;
    private static final int SHIFT_LOCKED = 3;
    private static final int SHIFT_LOCK_SHIFTED = 4;

    private final SwitchActions mSwitchActions;

    private boolean mIsAlphabetMode = true;
    private boolean mIsSymbolShifted;
    private int mAlphabetShiftState = UNSHIFTED;
    private boolean mIsInExpressionsMode;
    /**
     * Separate from mIsInExpressionsMode; while it is set, onLoadKeyboard always goes to the
     * alphabet.
     */
    private boolean mExpressionMode;
    /**
     * Written by onSaveKeyboardState and read by onLoadKeyboard. The alphabet flag starts true, so
     * a first load shows the alphabet.
     */
    private ExpressionsScreen.Screen mSavedScreen;
    private boolean mSavedIsAlphabetMode = true;
    private boolean mSavedIsShiftLocked;

    public KeyboardState(final SwitchActions switchActions) {
        mSwitchActions = switchActions;
    }

    public void onLoadKeyboard(final int autoCapsFlags, final int recapitalizeMode) {
        mIsInExpressionsMode = false;
        if (mExpressionMode || mSavedIsAlphabetMode) {
            setAlphabetKeyboard(autoCapsFlags, recapitalizeMode);
            // The lock is restored after setAlphabetKeyboard, because that call resets shift to
            // UNSHIFTED and would undo it.
            if (mSavedIsShiftLocked) {
                setShiftLocked(true);
            }
        } else if (mSavedScreen != null) {
            // The saved screen comes back without its data or characters.
            setExpressionsKeyboard(mSavedScreen, null, null);
        } else {
            setSymbolsKeyboard();
        }
    }

    public void onSaveKeyboardState(final ExpressionsScreen.Screen currentScreen) {
        // A screen is saved only from expressions mode, and a lock only from the alphabet.
        mSavedScreen = mIsInExpressionsMode ? currentScreen : null;
        mSavedIsAlphabetMode = mIsAlphabetMode;
        mSavedIsShiftLocked = mIsAlphabetMode && isShiftLocked();
    }

    public void onResetKeyboardStateToAlphabet(final int autoCapsFlags, final int recapitalizeMode) {
        // Leaving symbols or expressions shows the alphabet afresh; on the alphabet already, a
        // lock is kept.
        if (!mIsAlphabetMode || mIsInExpressionsMode) {
            setAlphabetKeyboard(autoCapsFlags, recapitalizeMode);
        } else {
            resetShiftLocked(autoCapsFlags, recapitalizeMode);
        }
    }

    public void setAlphabetKeyboard(final int autoCapsFlags, final int recapitalizeMode) {
        mIsAlphabetMode = true;
        mIsSymbolShifted = false;
        mIsInExpressionsMode = false;
        // Reset before the board is shown, so the auto-caps step after it starts from UNSHIFTED
        // and calls the switcher only if it shifts.
        mAlphabetShiftState = UNSHIFTED;
        mSwitchActions.setAlphabetKeyboard();
        updateAlphabetShiftState(autoCapsFlags, recapitalizeMode);
    }

    /**
     * The alphabet shift state is left as it is; setAlphabetKeyboard resets it on the way back.
     */
    public void setSymbolsKeyboard() {
        mIsAlphabetMode = false;
        mIsSymbolShifted = false;
        mIsInExpressionsMode = false;
        mSwitchActions.setSymbolsKeyboard();
    }

    private void setSymbolsShiftedKeyboard() {
        mIsAlphabetMode = false;
        mIsSymbolShifted = true;
        mIsInExpressionsMode = false;
        mSwitchActions.setSymbolsShiftedKeyboard();
    }

    public void setExpressionsKeyboard(final ExpressionsScreen.Screen screen,
                                       final HashMap<String, String> expressionData, final String chars) {
        mIsAlphabetMode = false;
        mIsInExpressionsMode = true;
        mSwitchActions.setExpressionsKeyboard(screen, expressionData, chars);
    }

    public boolean isInExpressionsMode() {
        return mIsInExpressionsMode;
    }

    /** Set while a search bar or an extension editor types through the keyboard. */
    public void setExpressionMode(final boolean expressionMode) {
        mExpressionMode = expressionMode;
    }

    /**
     * Clears both expression flags without showing any board.
     */
    public void clearExpressionMode() {
        mExpressionMode = false;
        mIsInExpressionsMode = false;
    }

    /**
     * Flips the flag only; the switcher is not told.
     */
    public void enableAlphabetMode() {
        mIsAlphabetMode = true;
    }

    public void disableAlphabetMode() {
        mIsAlphabetMode = false;
    }

    public boolean isAlphabetMode() {
        return mIsAlphabetMode;
    }

    private boolean isShiftLocked() {
        return mAlphabetShiftState == SHIFT_LOCKED || mAlphabetShiftState == SHIFT_LOCK_SHIFTED;
    }

    private void setShifted(final int shiftState) {
        // No-op outside the alphabet or when the state does not change, so the switcher is not
        // asked to redraw the same board; the default branch covers UNSHIFTED.
        if (!mIsAlphabetMode || mAlphabetShiftState == shiftState) {
            return;
        }
        mAlphabetShiftState = shiftState;
        switch (shiftState) {
            case MANUAL_SHIFTED:
                mSwitchActions.setAlphabetManualShiftedKeyboard();
                break;
            case AUTOMATIC_SHIFTED:
                mSwitchActions.setAlphabetAutomaticShiftedKeyboard();
                break;
            case SHIFT_LOCKED:
                mSwitchActions.setAlphabetShiftLockedKeyboard();
                break;
            case SHIFT_LOCK_SHIFTED:
                mSwitchActions.setAlphabetShiftLockShiftedKeyboard();
                break;
            default:
                mSwitchActions.setAlphabetKeyboard();
                break;
        }
    }

    private void setShiftLocked(final boolean shiftLocked) {
        setShifted(shiftLocked ? SHIFT_LOCKED : UNSHIFTED);
    }

    /**
     * Lets go of a shift (also one the switcher was told to show directly, as the keyboard does when it opens
     * Stickies), keeps a lock, and shifts as the editor's caps ask.
     */
    public void resetShiftLocked(final int autoCapsFlags, final int recapitalizeMode) {
        if (mIsAlphabetMode && isShiftLocked()) {
            return;
        }
        // Setting UNSHIFTED here, not through setShifted, makes the switcher show the plain
        // alphabet even when the state already reads UNSHIFTED.
        if (mIsAlphabetMode) {
            mAlphabetShiftState = UNSHIFTED;
            mSwitchActions.setAlphabetKeyboard();
        }
        updateAlphabetShiftState(autoCapsFlags, recapitalizeMode);
    }

    public void onUpdateShiftState(final int autoCapsFlags, final int recapitalizeMode) {
        updateAlphabetShiftState(autoCapsFlags, recapitalizeMode);
    }

    /** Auto-caps shifts an unshifted alphabet; a hand shift or a lock stays as it is. */
    private void updateAlphabetShiftState(final int autoCapsFlags, final int recapitalizeMode) {
        if (!mIsAlphabetMode || mAlphabetShiftState == MANUAL_SHIFTED || isShiftLocked()) {
            return;
        }
        // A zero flag word also undoes an earlier automatic shift.
        setShifted(autoCapsFlags != 0 ? AUTOMATIC_SHIFTED : UNSHIFTED);
    }

    public void onPressKey(final int code, final boolean isSinglePointer, final int autoCapsFlags,
                           final int recapitalizeMode) {
        // Any other key stops the double-tap timer, so shift, letter, shift is not taken as a
        // double tap.
        if (code != -1) {
            mSwitchActions.cancelDoubleTapShiftKeyTimer();
        }
        if (code == -1) {
            onPressShift();
        } else if (code == -2) {
            // Toggles the lock; outside the alphabet, setShifted ignores it.
            setShiftLocked(!isShiftLocked());
        } else if (code == -3) {
            // The same key switches back to the alphabet from symbols or from expressions, since
            // neither is alphabet mode.
            if (mIsAlphabetMode) {
                setSymbolsKeyboard();
            } else {
                setAlphabetKeyboard(autoCapsFlags, recapitalizeMode);
            }
        } else if (code == -13) {
            // Acts only off the alphabet, toggling between plain and shifted symbols.
            if (!mIsAlphabetMode) {
                if (mIsSymbolShifted) {
                    setSymbolsKeyboard();
                } else {
                    setSymbolsShiftedKeyboard();
                }
            }
        } else if (code == -14) {
            setAlphabetKeyboard(autoCapsFlags, recapitalizeMode);
        } else if (code == -11) {
            setExpressionsKeyboard(ExpressionsScreen.Screen.EMOJIS, null, null);
        }
    }

    /** One tap shifts, a second tap within the double-tap time locks, a tap when shifted unshifts. */
    private void onPressShift() {
        if (!mIsAlphabetMode) {
            return;
        }
        // A lock, whether locked or lock-shifted, goes straight to UNSHIFTED.
        if (isShiftLocked()) {
            setShifted(UNSHIFTED);
        } else if (mAlphabetShiftState == MANUAL_SHIFTED && mSwitchActions.isInDoubleTapShiftKeyTimeout()) {
            mSwitchActions.cancelDoubleTapShiftKeyTimer();
            setShifted(SHIFT_LOCKED);
        } else if (mAlphabetShiftState == UNSHIFTED) {
            setShifted(MANUAL_SHIFTED);
            mSwitchActions.startDoubleTapShiftKeyTimer();
        } else {
            // A tap on an automatic shift also unshifts.
            setShifted(UNSHIFTED);
        }
    }

    public void onReleaseKey(final int code, final boolean withSliding, final int autoCapsFlags,
                             final int recapitalizeMode) {
        // Releasing -3 at the end of a slide while symbols show brings the alphabet back, so a
        // press that opened symbols from the alphabet and slid away ends there.
        if (withSliding && code == -3 && !mIsAlphabetMode) {
            setAlphabetKeyboard(autoCapsFlags, recapitalizeMode);
        }
    }

    public void onFinishSlidingInput(final int autoCapsFlags, final int recapitalizeMode) {
        // Auto-caps is applied again once a slide ends.
        if (mIsAlphabetMode) {
            updateAlphabetShiftState(autoCapsFlags, recapitalizeMode);
        }
    }

    /** A letter typed on a shifted (not locked) alphabet lets shift go. */
    public void onEvent(final Event event, final int autoCapsFlags, final int recapitalizeMode) {
        // Keys whose event is functional, such as shift, do not let shift go.
        if (!mIsAlphabetMode || event.isFunctionalKeyEvent()) {
            return;
        }
        if (mAlphabetShiftState == MANUAL_SHIFTED || mAlphabetShiftState == AUTOMATIC_SHIFTED) {
            mAlphabetShiftState = UNSHIFTED;
            mSwitchActions.setAlphabetKeyboard();
            // After the one-shot shift is released, auto-caps is checked again, so a letter typed
            // at a sentence start unshifts and stays unshifted if the editor asks for no caps.
            updateAlphabetShiftState(autoCapsFlags, recapitalizeMode);
        } else if (mAlphabetShiftState == SHIFT_LOCK_SHIFTED) {
            // A letter typed under a lock's shift returns to the plain lock.
            setShifted(SHIFT_LOCKED);
        }
    }
}
