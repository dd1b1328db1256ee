/*
 * Decides which automatic capitalization applies to the next character, based on the text before
 * the cursor. It returns a subset of the requested TextUtils caps flags.
 */
package com.priroto.ime.utils;

import android.text.TextUtils;

import com.priroto.ime.settings.SpacingAndPunctuations;

public final class CapsModeUtils {
    private CapsModeUtils() {
    }

    /**
     * The caps mode (TextUtils.CAP_MODE_*) the editor's input type asks for at the end of the
     * text: characters, the start of a word, or the start of a sentence.
     *
     * @param hasSpaceBefore a space is about to be inserted after the text.
     */
    public static int getCapsMode(final CharSequence cs, final int reqModes,
            final SpacingAndPunctuations spacingAndPunctuations, final boolean hasSpaceBefore) {
        // Without word or sentence modes, only the character mode can apply, and it does not
        // depend on the text.
        if ((reqModes & (TextUtils.CAP_MODE_WORDS | TextUtils.CAP_MODE_SENTENCES)) == 0) {
            return reqModes & TextUtils.CAP_MODE_CHARACTERS;
        }
        final String text = (cs == null ? "" : cs.toString()) + (hasSpaceBefore ? " " : "");
        int i = text.length();
        // Skip the spaces and opening quotes or brackets before the cursor.
        while (i > 0 && Character.isWhitespace(text.charAt(i - 1))) i--;
        final boolean endsWithSpace = i < text.length();
        // Empty text, or text that is all white space, counts as a start, so every requested mode
        // applies.
        if (i == 0) {
            return reqModes & (TextUtils.CAP_MODE_CHARACTERS | TextUtils.CAP_MODE_WORDS
                    | TextUtils.CAP_MODE_SENTENCES);
        }
        // Text that does not end in white space is inside a word, so only character caps apply.
        if (!endsWithSpace) {
            return reqModes & TextUtils.CAP_MODE_CHARACTERS;
        }
        int caps = reqModes & (TextUtils.CAP_MODE_CHARACTERS | TextUtils.CAP_MODE_WORDS);
        if ((reqModes & TextUtils.CAP_MODE_SENTENCES) == 0) {
            return caps;
        }
        // A sentence ends with . ? ! (past closing quotes or brackets), or with a new line.
        if (text.charAt(i) == '\n' || text.indexOf('\n', i) >= 0) {
            return caps | TextUtils.CAP_MODE_SENTENCES;
        }
        // Closing quotes and brackets are stepped over, so a sentence end inside them still
        // counts. For example, said "Go!" followed by a space starts a new sentence.
        int j = i;
        while (j > 0 && "\"')]}".indexOf(text.charAt(j - 1)) >= 0) j--;
        if (j > 0) {
            final char c = text.charAt(j - 1);
            if (c == '?' || c == '!') {
                return caps | TextUtils.CAP_MODE_SENTENCES;
            }
            // spacingAndPunctuations must be non-null by the time this line is reached.
            if (c == '.' && spacingAndPunctuations.isWordSeparator(c)) {
                // "e.g." and "i.e." keep the sentence going: a period after a one-letter word
                // that follows another period.
                if (j >= 3 && text.charAt(j - 3) == '.' && Character.isLetter(text.charAt(j - 2))) {
                    return caps;
                }
                // Example: with hasSpaceBefore, "Hi." becomes "Hi. ", giving i = 3 and j = 3. c is
                // the period, and text[0] is H rather than a period, so sentence caps apply when
                // the period is a word separator.
                return caps | TextUtils.CAP_MODE_SENTENCES;
            }
        }
        return caps;
    }
}
