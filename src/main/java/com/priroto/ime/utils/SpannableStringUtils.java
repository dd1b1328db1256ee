/*
 * Holds precompiled helpers for spotting inline arithmetic in text and for formatting its result.
 * Matching ignores case, so "X" also counts as multiplication, and a parenthesis may stand next to
 * the operator.
 */
package com.priroto.ime.utils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public final class SpannableStringUtils {
    /** A number, a math operator (+ - * / ÷ x ^ %) and a number, e.g. "12+3" or "4x5". */
    public static final Pattern MATH_SYMBOLS_REGEX =
            Pattern.compile("[0-9.)]\\s*[-+*/\u00f7x^%]\\s*[0-9.(]", Pattern.CASE_INSENSITIVE);

    /** Math results with at most two decimals and no trailing zeros. */
    public static final DecimalFormat MATHS_DECIMAL_FORMAT = new DecimalFormat("0.##");

    private SpannableStringUtils() {
    }
}
