/*
 * An input event built only through static factories, which fix its type, text, code point, key
 * code and flags. The queries combine these values. isFunctionalKeyEvent needs a keypress with no
 * code point and a negative key code. getTextToCommit uses the stored text for suggestion and text
 * events, or builds a one-code-point string otherwise. The public style fields stay false and
 * empty unless set after construction, and these factories always leave mNextEvent null.
 */
package com.priroto.ime.event;

import com.priroto.api.suggestion.KPTSuggestion;
import com.priroto.ime.common.StringUtils;

/**
 * One input event for the input logic: a key press (a code point, or a functional key code when
 * the code point is -1), a text, or a picked suggestion. The text-style fields carry the bold,
 * italic, underline and strike-through state and the chosen font for the selected text.
 */
public class Event {
    private static final int EVENT_TYPE_INPUT_KEYPRESS = 1;
    /**
     * No factory here uses the gesture type, so isGesture is false for every event they build.
     */
    private static final int EVENT_TYPE_GESTURE = 3;
    private static final int EVENT_TYPE_SUGGESTION_PICKED = 5;
    private static final int EVENT_TYPE_SOFTWARE_GENERATED_STRING = 6;

    /**
     * These are bits in mFlags. Only FLAG_REPEAT is set by a factory, so isConsumed is false for
     * events built here.
     */
    private static final int FLAG_REPEAT = 0x2;
    private static final int FLAG_CONSUMED = 0x4;

    /**
     * The queries below test -1 to mean no code point; 0 means no key code.
     */
    private static final int NOT_A_CODE_POINT = -1;
    private static final int NOT_A_KEY_CODE = 0;

    private final int mEventType;
    public final int mCodePoint;
    public final int mKeyCode;
    public final int mX;
    public final int mY;
    public final boolean mIsMultiTapped;
    private final CharSequence mText;
    private final int mFlags;
    public final KPTSuggestion mSuggestedWordInfo;
    public final Event mNextEvent;

    public boolean isBold;
    public boolean isItalic;
    public boolean isUnderline;
    public boolean isStrikeThrough;
    public boolean isPrevBold;
    public boolean isPrevItalic;
    public boolean isPrevUnderline;
    public String selectedFont = "";

    private Event(final int type, final CharSequence text, final int codePoint, final int keyCode,
                  final int x, final int y, final KPTSuggestion suggestedWordInfo, final int flags,
                  final boolean isMultiTapped, final Event next) {
        mEventType = type;
        mText = text;
        mCodePoint = codePoint;
        mKeyCode = keyCode;
        mX = x;
        mY = y;
        mSuggestedWordInfo = suggestedWordInfo;
        mFlags = flags;
        mIsMultiTapped = isMultiTapped;
        mNextEvent = next;
    }

    public static Event createSoftwareKeypressEvent(final int codePoint, final int keyCode, final int x,
                                                    final int y, final boolean isKeyRepeat,
                                                    final boolean isMultiTapped) {
        // Example: isKeyRepeat true gives flags 0x2, so isKeyRepeat() returns true.
        return new Event(EVENT_TYPE_INPUT_KEYPRESS, null, codePoint, keyCode, x, y, null,
                isKeyRepeat ? FLAG_REPEAT : 0, isMultiTapped, null);
    }

    /** A text typed at once (an output-text key, an emoji); keyCode is -4 for output text. */
    public static Event createSoftwareTextEvent(final CharSequence text, final int keyCode) {
        // Keeps the given keyCode but has no code point. isFunctionalKeyEvent stays false even for
        // a negative keyCode, because the type is not a keypress.
        return new Event(EVENT_TYPE_SOFTWARE_GENERATED_STRING, text, NOT_A_CODE_POINT, keyCode,
                -1, -1, null, 0, false, null);
    }

    public static Event createSuggestionPickedEvent(final KPTSuggestion suggestion) {
        // The suggestion string becomes the text to commit, and the suggestion object is kept too;
        // a null suggestion throws here.
        return new Event(EVENT_TYPE_SUGGESTION_PICKED, suggestion.getsuggestionString(), NOT_A_CODE_POINT,
                NOT_A_KEY_CODE, -1, -1, suggestion, 0, false, null);
    }

    /** A punctuation suggestion types its character as if its key were pressed. */
    public static Event createPunctuationSuggestionPickedEvent(final KPTSuggestion suggestion) {
        final String text = suggestion.getsuggestionString();
        // codePointAt(0) reads a whole surrogate pair when the text starts with one; an empty
        // suggestion string throws here.
        return new Event(EVENT_TYPE_SUGGESTION_PICKED, text, text.codePointAt(0), NOT_A_KEY_CODE,
                -1, -1, suggestion, 0, false, null);
    }

    /** A functional key: no code point, a negative key code (shift, delete, settings...). */
    public boolean isFunctionalKeyEvent() {
        // Example: a keypress with code point -1 and key code -5 is functional, but the same key
        // code on a text event is not.
        return mCodePoint == NOT_A_CODE_POINT && mKeyCode < 0 && mEventType == EVENT_TYPE_INPUT_KEYPRESS;
    }

    /** A word picked in the suggestion strip. */
    public boolean isSuggestionStripPress() {
        return EVENT_TYPE_SUGGESTION_PICKED == mEventType;
    }

    public boolean isGesture() {
        return EVENT_TYPE_GESTURE == mEventType;
    }

    public boolean isKeyRepeat() {
        return (mFlags & FLAG_REPEAT) != 0;
    }

    public boolean isConsumed() {
        return (mFlags & FLAG_CONSUMED) != 0;
    }

    public CharSequence getTextToCommit() {
        // Checked before the type, so a consumed event of any type commits nothing.
        if (isConsumed()) {
            return "";
        }
        switch (mEventType) {
            case EVENT_TYPE_SUGGESTION_PICKED:
            case EVENT_TYPE_SOFTWARE_GENERATED_STRING:
                return mText;
            default:
                // Keypresses commit their single code point, or nothing when it is -1, as with
                // functional keys.
                return mCodePoint == NOT_A_CODE_POINT ? "" : StringUtils.newSingleCodePointString(mCodePoint);
        }
    }
}
