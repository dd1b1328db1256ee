/*
 * Routes key presses into the search bar, returning true when this code consumed the press and
 * false when the caller should process it normally. Every branch works on the bar's text before
 * the cursor, read once per call with no length limit.
 */
package com.priroto.ime.expressions;

import android.text.TextUtils;

import com.priroto.ime.GenericSearchBar;
import com.priroto.ime.keyboard.KeyboardSwitcher;

/**
 * While the expressions search bar is shown over the letters, the typed keys edit the bar instead
 * of the editor: characters are appended, delete (-5) removes the last one and enter runs the
 * search. Other functional keys (shift, symbols ...) are left to the keyboard.
 */
public final class ExpressionsSearchHelper {

    private ExpressionsSearchHelper() {
    }

    public static boolean handleCode(boolean isFunctionalKey, int keyCode, int codePoint,
                                     KeyboardSwitcher keyboardSwitcher) {
        final GenericSearchBar searchBar = keyboardSwitcher.getSearchBar();
        // With no bar there is no search mode, so the key goes back to the keyboard.
        if (searchBar == null) {
            return false;
        }
        final String text = keyboardSwitcher.getTextBeforeCursorfromSearchBar(Integer.MAX_VALUE).toString();
        if (isFunctionalKey) {
            if (keyCode != -5) {
                return false;
            }
            if (!text.isEmpty()) {
                // Drops one code point, not one char, so an emoji is removed whole: "ab😀" has
                // length 4, the offset gives 2, and "ab" is left.
                final String shorter = text.substring(0, text.offsetByCodePoints(text.length(), -1));
                searchBar.setText(shorter);
                if (shorter.isEmpty()) {
                    searchBar.hideCrossMark();
                }
            }
            return true;
        }
        // Enter is consumed even when the text is blank, but then no search runs; the bar is
        // cleared before the search starts.
        if (codePoint == '\n') {
            if (!TextUtils.isEmpty(text.trim())) {
                keyboardSwitcher.clearSearchBarText();
                keyboardSwitcher.performExpressionsSearch(text.trim());
            }
            return true;
        }
        // Character.toChars builds a surrogate pair for code points above U+FFFF, so emoji keys
        // insert as one character.
        searchBar.insertTextIntoSearchBar(new String(Character.toChars(codePoint)));
        searchBar.updateAutoSpaceFlag(false);
        return true;
    }
}
