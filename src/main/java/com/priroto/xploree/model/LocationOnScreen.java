/*
 * Holds a screen rectangle as four public int fields and formats it as text. For example, x 10, y
 * 20, width 100 and height 50 give LocationOnScreen(x:10, y:20 - w:100, h:50).
 */
package com.priroto.xploree.model;

public class LocationOnScreen {
    public int x, y, width, height;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(32);
        builder.append("LocationOnScreen(");
        builder.append("x:");
        builder.append(x);
        builder.append(", y:");
        builder.append(y);
        builder.append(" - ");
        builder.append("w:");
        builder.append(width);
        builder.append(", h:");
        builder.append(height);
        builder.append(")");
        return builder.toString();
    }
}
