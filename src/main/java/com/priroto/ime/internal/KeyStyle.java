/*
 * Reads each key attribute from the key first and its style second. pick chooses which TypedArray
 * to read for each attribute, flags are merged from both, and lists are split on unescaped commas.
 */
package com.priroto.ime.internal;

import android.content.res.TypedArray;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Reads the key attributes of a layout element. A key's own attributes come first; a named style
 * (the layout's "key-style" element) gives the values the key leaves out.
 */
public class KeyStyle {
    /**
     * With no style attributes, every value comes from the key alone.
     */
    public static final KeyStyle EMPTY = new KeyStyle(null);

    private final TypedArray mStyleAttrs;

    public KeyStyle(final TypedArray styleAttrs) {
        mStyleAttrs = styleAttrs;
    }

    private TypedArray pick(final TypedArray keyAttrs, final int index) {
        // The key's own value wins whenever it is present. With no style, the key's array is read
        // and its getter falls back to the default.
        if (keyAttrs.hasValue(index) || mStyleAttrs == null) {
            return keyAttrs;
        }
        return mStyleAttrs;
    }

    public String getString(final TypedArray keyAttrs, final int index) {
        return pick(keyAttrs, index).getString(index);
    }

    public int getInt(final TypedArray keyAttrs, final int index, final int defaultValue) {
        return pick(keyAttrs, index).getInt(index, defaultValue);
    }

    /** Flags of the key and of its style together. */
    public int getFlags(final TypedArray keyAttrs, final int index) {
        // Flags are or-ed, not overridden: key 0x1 and style 0x4 give 0x5.
        final int styleFlags = mStyleAttrs == null ? 0 : mStyleAttrs.getInt(index, 0);
        return keyAttrs.getInt(index, 0) | styleFlags;
    }

    /** A comma-separated list ("a,b,\\,") as an array; null when absent or empty. */
    public String[] getStringArray(final TypedArray keyAttrs, final int index) {
        return splitKeySpecs(getString(keyAttrs, index));
    }

    static String[] splitKeySpecs(final String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        final ArrayList<String> list = new ArrayList<>();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            // The escape is kept with its char, so a\,b stays one spec for KeySpecParser to
            // unescape later.
            if (c == '\\' && i + 1 < text.length()) {
                sb.append(c).append(text.charAt(++i));
            } else if (c == ',') {
                list.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }
        // The last piece is always added, so a trailing comma yields a final empty string: a,
        // gives a and an empty spec.
        list.add(sb.toString());
        return list.toArray(new String[0]);
    }
}
