/*
 * Wraps text in square brackets, and prints a float as "3" when whole, else with two decimals,
 * such as "2.50" for 2.5.
 */
package com.priroto.xploree.utils;

public class StringUtils {
    public static String formatOpenCloseSquareBracket(String text) {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(text).append("]");
        return sb.toString();
    }
    public static String formatFloatNicely(float f) {
        if (f == (int) f)
            return String.valueOf((int)f);
        else
            return String.format("%.2f", f);
    }
}
