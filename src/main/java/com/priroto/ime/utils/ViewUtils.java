/*
 * Shortens a string to fit a pixel width by dropping characters from its start and putting an
 * ellipsis in front, measuring each try with the given paint.
 */
package com.priroto.ime.utils;

import android.graphics.Paint;

public class ViewUtils {

    private static final String DOTTED_STRING = "...";

    private static boolean doesItFit(String text, Paint textPaint, int maxWidth) {
        // The comparison is strict, so text exactly as wide as maxWidth counts as not fitting.
        return maxWidth > textPaint.measureText(text, 0, text.length());
    }

    public static String getFittedText(String text, Paint textPaint, int maxWidth) {
        //check fitting text
        if (!doesItFit(text, textPaint, maxWidth)) {
            StringBuilder dottedString = new StringBuilder();
            int textLength = text.length();
            // Each pass tries "..." plus the suffix from i, so "abcdef" becomes "...abcdef", then
            // "...bcdef", and so on; if no try fits, control reaches the final return with the
            // unchanged text.
            for (int i = 0; i < textLength; i++) {
                dottedString.replace(0, dottedString.length(), DOTTED_STRING);
                dottedString.append(text.substring(i));
                if (doesItFit(dottedString.toString(), textPaint, maxWidth)) {
                    return dottedString.toString();
                }
            }
        }
        return text;
    }
}
