/*
 * Names the GIF providers a request can target; each carries its upper-case name for matching and
 * toString.
 */
package com.priroto.gifex.constants;

public enum GifSource {
    GIPHY("GIPHY"),
    GIFSKEY("GIFSKEY"),
    TENOR("TENOR"),
    XPLOREE("XPLOREE"),
    KULFY("KULFY");

    private final String name;

    GifSource(String s) {
        name = s;
    }

    /**
     * Matches case-insensitively, so "giphy" gives GIPHY; null or any unrecognised name falls back
     * to TENOR.
     */
    public static GifSource getSource(String source) {

        if (GIPHY.equalsName(source)) {
            return GIPHY;
        }

        if (GIFSKEY.equalsName(source)) {
            return GIFSKEY;
        }

        if (TENOR.equalsName(source)) {
            return TENOR;
        }

        if (XPLOREE.equalsName(source)) {
            return XPLOREE;
        }

        if (KULFY.equalsName(source)) {
            return KULFY;
        }

        return TENOR;
    }

    public boolean equalsName(String otherName) {
        return name.equalsIgnoreCase(otherName);
    }

    public String toString() {
        return this.name;
    }
}
