/*
 * Parses more-key specifications into a code, a label and an output text, with value equality over
 * those three fields. Static helpers prepare the raw spec arrays: they drop empty entries, splice
 * additional keys at a "%" marker and pull out flag and numeric options. They also drop parsed
 * specs that repeat letters already on the base layout. The option helpers write null into the
 * array they scan, and filterOutEmptyString treats null as empty, so it removes the consumed
 * slots.
 */
package com.priroto.ime.internal;

import android.text.TextUtils;

import com.priroto.ime.common.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/** One key of a more-keys (long press) panel, parsed from its key specification. */
public final class MoreKeySpec {
    /**
     * Either the key's code or -4; when it is -4, mOutputText holds the text, and in every other
     * case mOutputText is null.
     */
    public final int mCode;
    public final String mLabel;
    public final String mOutputText;

    public MoreKeySpec(final String moreKeySpec, boolean needsToUpperCase, final Locale locale) {
        final String label = KeySpecParser.getLabel(moreKeySpec);
        mLabel = needsToUpperCase ? StringUtils.toTitleCaseOfKeyLabel(label, locale) : label;
        final int code = KeySpecParser.getCode(moreKeySpec);
        // A -15 code with a single-code-point label turns the label (title-cased first when asked)
        // into the code; for example, label "é" gives mCode 0xE9 and no output text.
        if (code == -15 && mLabel != null && StringUtils.codePointCount(mLabel) == 1) {
            mCode = mLabel.codePointAt(0);
            mOutputText = null;
        } else if (code == -15 || code == -4) {
            final String outputText = KeySpecParser.getOutputText(moreKeySpec);
            mOutputText = outputText != null ? (needsToUpperCase
                    ? StringUtils.toTitleCaseOfKeyLabel(outputText, locale) : outputText) : mLabel;
            mCode = -4;
        } else {
            // Any other code is kept, title-cased when needsToUpperCase is set.
            mCode = needsToUpperCase ? StringUtils.toTitleCaseOfKeyCode(code, locale) : code;
            mOutputText = null;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, with a null string counting as 0, so
        // equal specs hash alike.
        int hashCode = 31 + mCode;
        hashCode = hashCode * 31 + (mLabel == null ? 0 : mLabel.hashCode());
        return hashCode * 31 + (mOutputText == null ? 0 : mOutputText.hashCode());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof MoreKeySpec)) return false;
        final MoreKeySpec other = (MoreKeySpec) o;
        return mCode == other.mCode && TextUtils.equals(mLabel, other.mLabel)
                && TextUtils.equals(mOutputText, other.mOutputText);
    }

    @Override
    public String toString() {
        // Prints label|code, or label|outputText for output-text keys; a null label prints as
        // empty, as in "|-5".
        return (mLabel == null ? "" : mLabel) + "|" + (mCode == -4 ? mOutputText : mCode);
    }

    /** The letters of a base layout, so that more keys repeating them can be dropped. */
    public static final class LettersOnBaseLayout {
        /**
         * Letter keys are remembered by code and output-text keys by their text; all other keys
         * are ignored, so contains can match only those two kinds.
         */
        private final HashSet<Integer> mCodes = new HashSet<>();
        private final HashSet<String> mTexts = new HashSet<>();

        public void addLetter(final com.priroto.ime.keyboard.Key key) {
            final int code = key.getCode();
            if (Character.isAlphabetic(code)) {
                mCodes.add(code);
            } else if (code == -4) {
                mTexts.add(key.getOutputText());
            }
        }

        public boolean contains(final MoreKeySpec moreKey) {
            final int code = moreKey.mCode;
            if (Character.isAlphabetic(code) && mCodes.contains(code)) {
                return true;
            }
            // A non-letter code other than -4 is never reported as present.
            return code == -4 && mTexts.contains(moreKey.mOutputText);
        }
    }

    public static MoreKeySpec[] removeRedundantMoreKeys(final MoreKeySpec[] moreKeys,
                                                        final LettersOnBaseLayout lettersOnBaseLayout) {
        // With [a, b] and a on the base layout the result is [b]. With neither present, the same
        // array object comes back. With both present, the result is null.
        if (moreKeys == null) {
            return null;
        }
        final ArrayList<MoreKeySpec> filtered = new ArrayList<>();
        for (final MoreKeySpec moreKey : moreKeys) {
            if (!lettersOnBaseLayout.contains(moreKey)) {
                filtered.add(moreKey);
            }
        }
        if (filtered.size() == moreKeys.length) {
            return moreKeys;
        }
        return filtered.isEmpty() ? null : filtered.toArray(new MoreKeySpec[0]);
    }

    /** Drops empty entries; null when nothing is left. */
    public static String[] filterOutEmptyString(final String[] array) {
        if (array == null) {
            return null;
        }
        final ArrayList<String> out = new ArrayList<>();
        for (final String entry : array) {
            if (!TextUtils.isEmpty(entry)) {
                out.add(entry);
            }
        }
        return out.isEmpty() ? null : out.toArray(new String[0]);
    }

    /**
     * The additional more keys go where a "%" entry stands in the more keys, or after them when
     * there is none. Either array may be null.
     */
    public static String[] insertAdditionalMoreKeys(final String[] moreKeySpecs,
                                                    final String[] additionalMoreKeySpecs) {
        // Both inputs are cleaned first; if either side ends up empty, the other is returned as it
        // is, possibly null.
        final String[] moreKeys = filterOutEmptyString(moreKeySpecs);
        final String[] additionalMoreKeys = filterOutEmptyString(additionalMoreKeySpecs);
        if (additionalMoreKeys == null) {
            return moreKeys;
        }
        if (moreKeys == null) {
            return additionalMoreKeys;
        }
        final ArrayList<String> out = new ArrayList<>();
        boolean inserted = false;
        for (final String moreKey : moreKeys) {
            // Only the first "%" receives the additional keys, and any later "%" entries are
            // dropped; [a, %, b] with [x, y] gives [a, x, y, b], while [a, b] gives [a, b, x, y].
            if ("%".equals(moreKey)) {
                if (!inserted) {
                    for (final String additional : additionalMoreKeys) out.add(additional);
                    inserted = true;
                }
            } else {
                out.add(moreKey);
            }
        }
        if (!inserted) {
            for (final String additional : additionalMoreKeys) out.add(additional);
        }
        return out.toArray(new String[0]);
    }

    /** True when the marker stands among the more keys; the marker is taken out of them. */
    public static boolean getBooleanValue(final String[] moreKeys, final String key) {
        if (moreKeys == null) {
            return false;
        }
        boolean value = false;
        for (int i = 0; i < moreKeys.length; i++) {
            if (key.equals(moreKeys[i])) {
                // Every matching entry is nulled, not only the first, so repeated markers all
                // vanish once the array is filtered.
                moreKeys[i] = null;
                value = true;
            }
        }
        return value;
    }

    /** The number after the marker ("!fixedColumnOrder!3" gives 3); the entry is taken out. */
    public static int getIntValue(final String[] moreKeys, final String key, final int defaultValue) {
        if (moreKeys == null) {
            return defaultValue;
        }
        int value = defaultValue;
        for (int i = 0; i < moreKeys.length; i++) {
            final String moreKey = moreKeys[i];
            // This is a prefix match, so key "!fixedColumnOrder!" on "!fixedColumnOrder!3" parses
            // "3". A non-numeric tail falls back to the default. When several entries match, the
            // last one decides.
            if (moreKey != null && moreKey.startsWith(key)) {
                moreKeys[i] = null;
                try {
                    value = Integer.parseInt(moreKey.substring(key.length()));
                } catch (NumberFormatException e) {
                    value = defaultValue;
                }
            }
        }
        return value;
    }
}
