/*
 * Follows a single finger: onTouchEvent shifts each event into keyboard coordinates and hands it
 * to one PointerTracker, which presses keys and calls the listener. On top of that, the view runs
 * its own key-repeat timer through a main-looper Handler, tied to mRepeatingKey. It also measures
 * space bar drags between down and up to ask for a language change. The repeat must be stopped
 * through cancelAllOngoingEvents whenever the keyboard changes, the window hides or the view
 * closes. Most setters only store a mode or flag. The set of highlighted codes is outlined over
 * the keys after the base class has drawn them.
 */
package com.priroto.ime.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.priroto.api.suggestion.SuggestedWords;
import com.priroto.ime.R;

import java.util.HashSet;
import java.util.List;

/**
 * The keyboard view of the input method: touches go through a PointerTracker to the action
 * listener (the IME); a repeatable key (delete) repeats while held; the view also keeps the modes
 * the switch sets (expression search, extension editor) and highlights the keys of predicted next
 * characters.
 */
public class MainKeyboardView extends KeyboardView {
    /**
     * Read once from the system's double-tap timeout; startDoubleTapShiftKeyTimer adds it to the
     * current uptime.
     */
    private static final int DOUBLE_TAP_SHIFT_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Pointer id 0 is the only one tracked; getX and getY read the first pointer, and extra
     * fingers fall to the default case.
     */
    private final PointerTracker mPointerTracker = new PointerTracker(0);
    /**
     * Repeats are posted to the main looper, the same thread that delivers touch events, so they
     * never race with onTouchEvent.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Both repeat timings are milliseconds from XML attributes, with defaults of 400 and 50.
     */
    private final int mKeyRepeatStartTimeout;
    private final int mKeyRepeatInterval;
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds lowercase characters as ints, compared directly with key codes in onDraw.
     */
    private final HashSet<Integer> mHighlightedCodes = new HashSet<>();
    private KeyboardActionListener mListener = KeyboardActionListener.EMPTY_LISTENER;

    public boolean isExtensionEditorMode;
    private boolean mIsExtensionEditorTransliterationOn;
    private boolean mIsExpressionSearchMode;
    private int mExpressionIconResId = -1;
    private boolean mKeyPreviewPopupEnabled;
    private int mKeyPreviewDismissDelay;
    private boolean mSlidingKeyInputPreviewEnabled;
    private boolean mShortcutKeyEnabled;
    private boolean mHardwareAccelerated;
    private int mHighlightKeyValue;
    /**
     * An absolute uptime deadline, or 0 when no double tap is pending.
     */
    private long mDoubleTapShiftTimeout;
    private String mScript;
    private String mCurrentLanguage;
    private String mPreviousLanguage;
    private String mNextLanguage;
    private boolean mShowLanguageOnSpacebar;
    private int mLanguageOnSpacebarFormat;
    /**
     * Set when the finger lifts after a long enough space bar drag; getDragDirectionAndReset hands
     * it out once.
     */
    private int mDragDirection;
    /** The space bar a finger went down on, and where: a drag along it switches the language. */
    private Key mSpaceDownKey;
    private int mSpaceDownX;
    private List<String> mHindiLetters;
    private String mGesturePreviewText;
    /**
     * The held repeatable key, or null when no repeat is active.
     */
    private Key mRepeatingKey;

    private final Runnable mKeyRepeat = new Runnable() {
        @Override
        public void run() {
            final Key key = mRepeatingKey;
            // A run that is already dequeued after cancelAllOngoingEvents finds null here, sends
            // nothing and does not reschedule.
            if (key == null) {
                return;
            }
            mListener.onCodeInput(key.getCode(), mPointerTracker.getLastX(), mPointerTracker.getLastY(), true, false);
            // The runnable reschedules itself, so with the defaults a 600 ms hold sends repeats at
            // 400, 450, 500, 550 and 600 ms. The tracker then sends one more code on lift.
            mHandler.postDelayed(this, mKeyRepeatInterval);
        }
    };

    public MainKeyboardView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainKeyboardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The TypedArray must be recycled once both values are read.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainKeyboardView, defStyle, 0);
        mKeyRepeatStartTimeout = a.getInt(R.styleable.MainKeyboardView_keyRepeatStartTimeout, 400);
        mKeyRepeatInterval = a.getInt(R.styleable.MainKeyboardView_keyRepeatInterval, 50);
        a.recycle();
        // Stroke only, so the key's background and label stay visible inside the highlight
        // outline.
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(3);
        mHighlightPaint.setColor(0xFFFFC107);
    }

    public void setKeyboardActionListener(final KeyboardActionListener listener) {
        // The view's own repeat and language-change calls, and the tracker's calls, all go to this
        // same listener.
        mListener = listener;
        mPointerTracker.setKeyboardActionListener(listener);
    }

    @Override
    public void setKeyboard(final Keyboard keyboard) {
        // Stops a pending repeat for a key of the outgoing keyboard before the keyboard is
        // swapped.
        cancelAllOngoingEvents();
        super.setKeyboard(keyboard);
        // The tracker hit-tests against this same keyboard, so touches match what is drawn.
        mPointerTracker.setKeyboard(keyboard);
    }

    public void setHardwareAcceleratedDrawingEnabled(final boolean enabled) {
        mHardwareAccelerated = enabled;
    }

    public void setKeyPreviewPopupEnabled(final boolean enabled, final int dismissDelay) {
        mKeyPreviewPopupEnabled = enabled;
        mKeyPreviewDismissDelay = dismissDelay;
    }

    public void setKeyPreviewAnimationParams(final boolean hasCustomAnimationParams,
                                             final float showUpStartXScale, final float showUpStartYScale,
                                             final int showUpDuration, final float dismissEndXScale,
                                             final float dismissEndYScale, final int dismissDuration) {
        // Key previews are shown without animation here; the parameters only apply to animated previews.
    }

    public void setSlidingKeyInputPreviewEnabled(final boolean enabled) {
        mSlidingKeyInputPreviewEnabled = enabled;
    }

    public void setGestureHandlingEnabledByUser(final boolean gestureEnabled, final boolean trailEnabled,
                                                final boolean floatingPreviewEnabled) {
        mPointerTracker.setGestureEnabled(gestureEnabled);
    }

    public void updateShortcutKey(final boolean available) {
        mShortcutKeyEnabled = available;
        invalidateAllKeys();
    }

    public void updateScript(final String script) {
        mScript = script;
    }

    public void startDisplayLanguageOnSpacebar(final boolean subtypeChanged, final int languageOnSpacebarFormatType,
                                               final boolean hasMultipleEnabledIMEsOrSubtypes) {
        // A format type of 0 turns the language display off; any other value turns it on.
        mShowLanguageOnSpacebar = languageOnSpacebarFormatType != 0;
        mLanguageOnSpacebarFormat = languageOnSpacebarFormatType;
        invalidateAllKeys();
    }

    public void updateLanguages(final String currentLanguage, final String previousLanguage, final String nextLanguage) {
        mCurrentLanguage = currentLanguage;
        mPreviousLanguage = previousLanguage;
        mNextLanguage = nextLanguage;
    }

    public void setExpressionSearchMode(final boolean isSearchMode, final int expressionIconResId) {
        mIsExpressionSearchMode = isSearchMode;
        mExpressionIconResId = expressionIconResId;
    }

    public boolean isGifsSearchMode() {
        return mIsExpressionSearchMode;
    }

    public void setExtensionEditorMode(final boolean isExtensionEditor, final boolean isTransliterationOn) {
        isExtensionEditorMode = isExtensionEditor;
        mIsExtensionEditorTransliterationOn = isTransliterationOn;
    }

    public void startDoubleTapShiftKeyTimer() {
        // With the uptime at 10000 ms and a 300 ms timeout, isInDoubleTapShiftKeyTimeout stays
        // true until 10300.
        mDoubleTapShiftTimeout = SystemClock.uptimeMillis() + DOUBLE_TAP_SHIFT_TIMEOUT;
    }

    public void cancelDoubleTapShiftKeyTimer() {
        // Zero makes the check false, since the uptime is always above it.
        mDoubleTapShiftTimeout = 0;
    }

    public boolean isInDoubleTapShiftKeyTimeout() {
        return SystemClock.uptimeMillis() < mDoubleTapShiftTimeout;
    }

    /** The x of a touch in keyboard coordinates (the view's padding taken off). */
    public int getKeyX(final int x) {
        return x - getPaddingLeft();
    }

    public int getKeyY(final int y) {
        // Vertical counterpart of getKeyX, taking off the top padding.
        return y - getPaddingTop();
    }

    /** The last horizontal drag on the space bar: -1 left, 1 right, 0 none. It is cleared. */
    public int getDragDirectionAndReset() {
        final int direction = mDragDirection;
        mDragDirection = 0;
        return direction;
    }

    public boolean isInDraggingFinger() {
        return mPointerTracker.isInDraggingFinger();
    }

    public boolean isShowingMoreKeysPanel() {
        return false;
    }

    public void resetHighlightKey(final int highlightKeyValue) {
        // Redraws only when some key was highlighted; the value itself is just stored.
        mHighlightKeyValue = highlightKeyValue;
        if (!mHighlightedCodes.isEmpty()) {
            mHighlightedCodes.clear();
            invalidateAllKeys();
        }
    }

    public void setNextCharacter(final char nextCharacter) {
        mHighlightedCodes.clear();
        // Lowercasing means a predicted 'A' outlines the key whose code is 'a'; any earlier
        // highlights are replaced.
        mHighlightedCodes.add((int) Character.toLowerCase(nextCharacter));
        invalidateAllKeys();
    }

    public void setNextCharacters(final String nextCharacters) {
        mHighlightedCodes.clear();
        // An empty string clears every highlight. The argument must not be null.
        for (int i = 0; i < nextCharacters.length(); i++) {
            mHighlightedCodes.add((int) Character.toLowerCase(nextCharacters.charAt(i)));
        }
        invalidateAllKeys();
    }

    /** Letters (matras) shown in place of the base letters while a Devanagari letter is pending. */
    public void drawHindiKeyboard(final List<String> letters) {
        // The list is kept even when there is no keyboard to relabel.
        mHindiLetters = letters;
        final Keyboard keyboard = getKeyboard();
        if (keyboard == null || letters == null) {
            return;
        }
        int index = 0;
        // Labels go, in sorted order, to keys whose code is a letter, until the list runs out.
        // With two letters and keys q, 1, w, e, q and w are relabelled while 1 and e keep their
        // labels. Extra letters are ignored.
        for (final Key key : keyboard.getSortedKeys()) {
            if (index >= letters.size()) {
                break;
            }
            if (Character.isLetter(key.getCode())) {
                key.setLabel(letters.get(index++));
            }
        }
        invalidateAllKeys();
    }

    public void showGestureFloatingPreviewText(final SuggestedWords suggestedWords, final boolean dismissDelayed) {
        // Keeps the first suggestion; a null or empty set clears it.
        mGesturePreviewText = suggestedWords == null || suggestedWords.isEmpty() ? null : suggestedWords.getWord(0);
        invalidate();
    }

    public void cancelAllOngoingEvents() {
        // Removes the pending repeat and clears the key, so a run already taken off the queue also
        // stops.
        mHandler.removeCallbacks(mKeyRepeat);
        mRepeatingKey = null;
    }

    public void onHideWindow() {
        // Hiding the window stops any repeat, so a held delete cannot keep firing on a hidden
        // keyboard.
        cancelAllOngoingEvents();
    }

    public void closing() {
        cancelAllOngoingEvents();
    }

    public void deallocateMemory() {
        // Drops highlight and Hindi-letter state without redrawing.
        mHighlightedCodes.clear();
        mHindiLetters = null;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent me) {
        if (getKeyboard() == null) {
            // Returning false leaves the event unhandled while no keyboard is set.
            return false;
        }
        // Key positions exclude padding, so hit tests need keyboard coordinates.
        final int x = getKeyX((int) me.getX());
        final int y = getKeyY((int) me.getY());
        final long time = me.getEventTime();
        switch (me.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPointerTracker.onDownEvent(x, y, time);
                final Key key = mPointerTracker.getKey();
                // Only a down on the key with code ' ' can begin a language drag.
                mSpaceDownKey = key != null && key.getCode() == ' ' ? key : null;
                mSpaceDownX = x;
                // The down itself sends no code; the first repeat waits for the start timeout.
                if (key != null && key.isRepeatable()) {
                    mRepeatingKey = key;
                    mHandler.postDelayed(mKeyRepeat, mKeyRepeatStartTimeout);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mPointerTracker.onMoveEvent(x, y, time);
                // Sliding off the held key stops the repeat for good; sliding back does not
                // restart it.
                if (mRepeatingKey != null && mPointerTracker.getKey() != mRepeatingKey) {
                    cancelAllOngoingEvents();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The repeat is cancelled before the lift is handled, so none fires afterwards.
                cancelAllOngoingEvents();
                // Only the horizontal distance from down to up counts, not the path. On a 400 px
                // space bar it must exceed 100: a down at 200 and an up at 320 is a right drag.
                if (mSpaceDownKey != null && Math.abs(x - mSpaceDownX) > mSpaceDownKey.getWidth() / 4) {
                    // The direction is stored before onLanguageChange, so the listener can read it
                    // with getDragDirectionAndReset. Cancelling the tracker keeps the space from
                    // being typed.
                    mDragDirection = x < mSpaceDownX ? -1 : 1;
                    mPointerTracker.onCancelEvent();
                    mListener.onLanguageChange();
                } else {
                    mPointerTracker.onUpEvent(x, y, time);
                }
                // Cleared so a later lift does not test a stale space bar down.
                mSpaceDownKey = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelAllOngoingEvents();
                mPointerTracker.onCancelEvent();
                break;
            default:
                break;
        }
        // Every event redraws all keys, so pressed-state changes always show.
        invalidateAllKeys();
        // Consuming the down keeps move and up events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final Keyboard keyboard = getKeyboard();
        // With nothing highlighted, only the base keyboard is drawn.
        if (keyboard == null || mHighlightedCodes.isEmpty()) {
            return;
        }
        for (final Key key : keyboard.getSortedKeys()) {
            if (mHighlightedCodes.contains(key.getCode())) {
                final int left = key.getDrawX() + getPaddingLeft();
                final int top = key.getY() + getPaddingTop();
                // Drawn after the base pass, so the outline lies over each key's background and
                // label.
                canvas.drawRect(left, top, left + key.getDrawWidth(), top + key.getHeight(), mHighlightPaint);
            }
        }
    }
}
