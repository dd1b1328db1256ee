/*
 * Each symbol set comes from a string resource, is turned into code points and is sorted once in
 * the constructor, so every membership test is a binary search. The sets follow the configuration
 * of the Resources passed in.
 */
package com.priroto.ime.settings;

import android.content.res.Resources;

import com.priroto.ime.R;
import com.priroto.ime.common.StringUtils;

import java.util.Arrays;

/**
 * Which symbols take a space before or after them, join words, or separate them, read from the
 * keyboard's resources.
 */
public final class SpacingAndPunctuations {
    private final int[] mSortedSymbolsPrecededBySpace;
    private final int[] mSortedSymbolsFollowedBySpace;
    private final int[] mSortedSymbolsClusteringTogether;
    private final int[] mSortedWordConnectors;
    /**
     * These public arrays are shared with callers. Changing them would break the sorted order that
     * the searches rely on.
     */
    public final int[] mSortedWordSeparators;
    public final String mSentenceSeparatorAndSpace;
    public final boolean mCurrentLanguageHasSpaces;

    public SpacingAndPunctuations(final Resources res) {
        mSortedSymbolsPrecededBySpace = toSortedCodePoints(res.getString(R.string.symbols_preceded_by_space));
        mSortedSymbolsFollowedBySpace = toSortedCodePoints(res.getString(R.string.symbols_followed_by_space));
        mSortedSymbolsClusteringTogether = toSortedCodePoints(res.getString(R.string.symbols_clustering_together));
        mSortedWordConnectors = toSortedCodePoints(res.getString(R.string.symbols_word_connectors));
        mSortedWordSeparators = toSortedCodePoints(res.getString(R.string.symbols_word_separators));
        mSentenceSeparatorAndSpace = res.getString(R.string.sentence_separator_and_space);
        mCurrentLanguageHasSpaces = res.getBoolean(R.bool.current_language_has_spaces);
    }

    /**
     * Sorting is required because Arrays.binarySearch gives undefined results on an unsorted
     * array. Duplicates in a resource do no harm.
     */
    private static int[] toSortedCodePoints(final String symbols) {
        final int[] codePoints = StringUtils.toCodePointArray(symbols);
        Arrays.sort(codePoints);
        return codePoints;
    }

    public boolean isWordSeparator(final int code) {
        // binarySearch returns a negative insertion point when the code is absent, so a result of
        // 0 or more means it was found.
        return Arrays.binarySearch(mSortedWordSeparators, code) >= 0;
    }

    public boolean isWordConnector(final int code) {
        return Arrays.binarySearch(mSortedWordConnectors, code) >= 0;
    }

    public boolean isWordCodePoint(final int code) {
        // Any Unicode letter counts, plus the listed connectors. Digits count only if the
        // connector resource lists them.
        return Character.isLetter(code) || isWordConnector(code);
    }

    public boolean isUsuallyPrecededBySpace(final int code) {
        return Arrays.binarySearch(mSortedSymbolsPrecededBySpace, code) >= 0;
    }

    public boolean isUsuallyFollowedBySpace(final int code) {
        return Arrays.binarySearch(mSortedSymbolsFollowedBySpace, code) >= 0;
    }

    public boolean isClusteringSymbol(final int code) {
        return Arrays.binarySearch(mSortedSymbolsClusteringTogether, code) >= 0;
    }
}
