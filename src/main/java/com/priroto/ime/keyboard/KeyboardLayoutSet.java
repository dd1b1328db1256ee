/*
 * Builds keyboards on demand from XML layout resources and caches them by element number.
 * getKeyboard makes a KeyboardId and picks the resource; load then walks it with a pull parser.
 * The Keyboard tag sets paddings, gaps and default sizes, and each Row starts at a running y
 * offset. Each Key or Spacer goes into the params, and the row's height is added to y at its end
 * tag. Top and bottom rows are then marked as edges. Builder gathers the options, reads the layout
 * name from the subtype and falls back to a screen-derived size.
 */
package com.priroto.ime.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;

import com.priroto.ime.R;
import com.priroto.ime.internal.KeyStyle;
import com.priroto.ime.internal.KeyVisualAttributes;
import com.priroto.ime.internal.KeyboardParams;
import com.priroto.ime.internal.KeyboardRow;

import org.xmlpull.v1.XmlPullParser;

import java.util.Locale;

/**
 * The keyboards of one layout for one editor: the alphabet keyboards (plain and shifted) come
 * from res/xml/kbd_&lt;layout&gt;.xml (the shifted ones take a key's shiftedKeySpec where it has
 * one), the symbols from kbd_symbols.xml and kbd_symbols_shift.xml.
 * The layout name is the subtype's "KeyboardLayoutSet=" extra value (qwerty by default). Each
 * keyboard is read once, when it is first asked for.
 *
 * A layout file is a Keyboard element holding Row elements, each holding Key and Spacer elements,
 * with the attributes of declare-styleable Keyboard and Keyboard_Key (res/values/attrs_ime.xml).
 */
public final class KeyboardLayoutSet {
    private static final String KEYBOARD_LAYOUT_SET_KEY = "KeyboardLayoutSet=";
    private static final String DEFAULT_LAYOUT = "qwerty";

    private final Context mContext;
    private final Params mParams;
    /**
     * Keyed by element id. Because an element is parsed only on its first request, later changes
     * to the Params returned by getParams reach only keyboards built afterwards.
     */
    private final SparseArray<Keyboard> mKeyboardCache = new SparseArray<>();

    public static final class KeyboardLayoutSetException extends RuntimeException {
        /**
         * The id of the keyboard whose load failed.
         */
        public final KeyboardId mKeyboardId;

        public KeyboardLayoutSetException(final Throwable cause, final KeyboardId keyboardId) {
            super(cause);
            mKeyboardId = keyboardId;
        }
    }

    public static final class Params {
        public EditorInfo mEditorInfo;
        public InputMethodSubtype mSubtype;
        public String mLayoutName = DEFAULT_LAYOUT;
        public int mKeyboardWidth;
        public int mKeyboardHeight;
        public boolean mVoiceInputKeyEnabled;
        public boolean mLanguageSwitchKeyEnabled;
        public boolean mIsSplitLayoutEnabled;
        public boolean mHasNumbersRow;
    }

    private KeyboardLayoutSet(final Context context, final Params params) {
        mContext = context;
        mParams = params;
    }

    public Params getParams() {
        return mParams;
    }

    private Locale getLocale() {
        final InputMethodSubtype subtype = mParams.mSubtype;
        // No subtype, or an empty locale string, falls back to English.
        if (subtype == null || subtype.getLocale() == null || subtype.getLocale().isEmpty()) {
            return Locale.ENGLISH;
        }
        // Only the first two underscore-separated parts are used: "en_US" gives language en and
        // country US, and any further part is dropped.
        final String[] parts = subtype.getLocale().split("_");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    private int getXmlId(final int elementId) {
        final Resources res = mContext.getResources();
        final String name;
        if (elementId == 5) {
            name = "kbd_symbols";
        } else if (elementId == 6) {
            name = "kbd_symbols_shift";
        } else {
            name = "kbd_" + mParams.mLayoutName;
        }
        // The name is looked up in the package that holds kbd_qwerty. An unknown name yields 0,
        // and qwerty is loaded instead; for example, layout "dvorak" with no kbd_dvorak resource
        // gives qwerty.
        final int id = res.getIdentifier(name, "xml", res.getResourcePackageName(R.xml.kbd_qwerty));
        return id != 0 ? id : R.xml.kbd_qwerty;
    }

    public Keyboard getKeyboard(final int elementId) {
        // A null result means the element has not been built yet.
        final Keyboard cached = mKeyboardCache.get(elementId);
        if (cached != null) {
            return cached;
        }
        final KeyboardId id = new KeyboardId(elementId, mParams.mSubtype, getLocale(),
                mParams.mKeyboardWidth, mParams.mKeyboardHeight, mParams.mEditorInfo, mParams.mHasNumbersRow);
        // Any parse or resource failure is wrapped together with the id, and nothing is cached, so
        // a later call tries again.
        try {
            final Keyboard keyboard = new Keyboard(load(getXmlId(elementId), id));
            mKeyboardCache.put(elementId, keyboard);
            return keyboard;
        } catch (Exception e) {
            throw new KeyboardLayoutSetException(e, id);
        }
    }

    /** The Unicode script of the alphabet keyboard's first letter (Latin for qwerty). */
    public int getScriptId() {
        // Builds element 0 if needed. The first key in sorted order whose code is a letter
        // decides, so leading digit or symbol keys are skipped. A keyboard with no letters gives
        // the COMMON ordinal.
        for (final Key key : getKeyboard(0).getSortedKeys()) {
            if (Character.isLetter(key.getCode())) {
                return Character.UnicodeScript.of(key.getCode()).ordinal();
            }
        }
        return Character.UnicodeScript.COMMON.ordinal();
    }

    private KeyboardParams load(final int xmlId, final KeyboardId id) throws Exception {
        final Resources res = mContext.getResources();
        final KeyboardParams params = new KeyboardParams();
        params.mId = id;
        try (XmlResourceParser parser = res.getXml(xmlId)) {
            int event;
            KeyboardRow row = null;
            // The top of the next row; it is set to the top padding once the Keyboard tag has been
            // read.
            int currentY = 0;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    final String tag = parser.getName();
                    if ("Keyboard".equals(tag)) {
                        readKeyboardAttributes(res, parser, params);
                        // Rows stack down from the padded top, so the Keyboard tag has to come
                        // before any Row for its padding to count.
                        currentY = params.mTopPadding;
                    } else if ("Row".equals(tag)) {
                        // The row records its y now, and keys read until its end tag are placed in
                        // it.
                        row = new KeyboardRow(res, params, parser, currentY);
                    } else if ("Key".equals(tag) || "Spacer".equals(tag)) {
                        final TypedArray keyAttrs = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key);
                        // On elements 1 to 4 a key uses its shiftedKeySpec when the XML gives one
                        // and its keySpec otherwise; elements 0, 5 and 6 always use keySpec, and
                        // Spacers take no spec.
                        final Key key = "Spacer".equals(tag)
                                ? new Key.Spacer(keyAttrs, KeyStyle.EMPTY, params, row)
                                : new Key(keyAttrs.getString(id.mElementId >= 1 && id.mElementId <= 4
                                        && keyAttrs.hasValue(R.styleable.Keyboard_Key_shiftedKeySpec)
                                        ? R.styleable.Keyboard_Key_shiftedKeySpec : R.styleable.Keyboard_Key_keySpec),
                                        keyAttrs, KeyStyle.EMPTY, params, row);
                        // The TypedArray goes back to the framework pool here and is not touched
                        // afterwards.
                        keyAttrs.recycle();
                        params.onAddKey(key);
                    }
                } else if (event == XmlPullParser.END_TAG && "Row".equals(parser.getName()) && row != null) {
                    // The next row starts getRowHeight() below this one. The row is then cleared,
                    // so a key outside any Row is built with a null row.
                    currentY += row.getRowHeight();
                    row = null;
                }
            }
        }
        // Runs only after every key exists, because the edges depend on the lowest and highest key
        // y across the whole keyboard.
        markEdges(params);
        return params;
    }

    private void readKeyboardAttributes(final Resources res, final XmlPullParser parser, final KeyboardParams params) {
        final TypedArray attrs = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard);
        final int width = mParams.mKeyboardWidth;
        final int height = mParams.mKeyboardHeight;
        params.mOccupiedWidth = width;
        params.mOccupiedHeight = height;
        // Paddings are fractions of the full height or width; for example, a 5% top padding on a
        // 600-pixel keyboard gives 30.
        params.mTopPadding = (int) attrs.getFraction(R.styleable.Keyboard_keyboardTopPadding, height, height, 0);
        params.mBottomPadding = (int) attrs.getFraction(R.styleable.Keyboard_keyboardBottomPadding, height, height, 0);
        params.mLeftPadding = (int) attrs.getFraction(R.styleable.Keyboard_keyboardLeftPadding, width, width, 0);
        params.mRightPadding = (int) attrs.getFraction(R.styleable.Keyboard_keyboardRightPadding, width, width, 0);
        // Keys are laid out inside the paddings. For example, width 1080 with 2% side paddings (21
        // each after truncation) leaves a base width of 1038.
        params.mBaseWidth = width - params.mLeftPadding - params.mRightPadding;
        params.mBaseHeight = height - params.mTopPadding - params.mBottomPadding;
        // Gaps and row height are fractions of the padded base size, not of the full size.
        params.mHorizontalGap = (int) attrs.getFraction(R.styleable.Keyboard_horizontalGap, params.mBaseWidth, params.mBaseWidth, 0);
        params.mVerticalGap = (int) attrs.getFraction(R.styleable.Keyboard_verticalGap, params.mBaseHeight, params.mBaseHeight, 0);
        // Without a rowHeight attribute each row gets a quarter of the base height, so a base of
        // 520 gives 130.
        params.mDefaultRowHeight = (int) attrs.getFraction(R.styleable.Keyboard_rowHeight, params.mBaseHeight, params.mBaseHeight, params.mBaseHeight / 4f);
        // A more-keys panel has at most 5 columns unless the layout sets its own limit.
        params.mMaxMoreKeysKeyboardColumn = attrs.getInt(R.styleable.Keyboard_maxMoreKeysKeyboardColumn, 5);
        attrs.recycle();
        // The Keyboard tag is read a second time as key attributes, which supplies the default
        // width and visuals for every key. The width stays a float and defaults to a tenth of the
        // base width.
        final TypedArray keyAttrs = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard_Key);
        params.mDefaultKeyWidth = keyAttrs.getFraction(R.styleable.Keyboard_Key_keyWidth, params.mBaseWidth, params.mBaseWidth, params.mBaseWidth / 10f);
        params.mKeyVisualAttributes = KeyVisualAttributes.newInstance(keyAttrs);
        keyAttrs.recycle();
    }

    /** Keys on the keyboard's edges take touches in the paddings too. */
    private static void markEdges(final KeyboardParams params) {
        // Edges are found by y alone: every key at the smallest y is top, and every key at the
        // largest y is bottom, so on a one-row keyboard every key is both.
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (final Key key : params.mSortedKeys) {
            minY = Math.min(minY, key.getY());
            maxY = Math.max(maxY, key.getY());
        }
        for (final Key key : params.mSortedKeys) {
            if (key.getY() == minY) key.markAsTopEdge(params);
            if (key.getY() == maxY) key.markAsBottomEdge(params);
        }
    }

    public static final class Builder {
        private final Context mContext;
        private final Params mParams = new Params();

        public Builder(final Context context, final EditorInfo editorInfo) {
            mContext = context;
            // A missing editor is replaced by an empty EditorInfo, so a built set starts with a
            // non-null editor.
            mParams.mEditorInfo = editorInfo != null ? editorInfo : new EditorInfo();
        }

        public Builder setKeyboardGeometry(final int keyboardWidth, final int keyboardHeight) {
            mParams.mKeyboardWidth = keyboardWidth;
            mParams.mKeyboardHeight = keyboardHeight;
            return this;
        }

        public Builder setSubtype(final InputMethodSubtype subtype) {
            mParams.mSubtype = subtype;
            final String extra = subtype == null ? null : subtype.getExtraValue();
            // Resetting to qwerty first stops a subtype without the extra from keeping a previous
            // call's name. When several parts match, the last one wins; for example,
            // "AsciiCapable,KeyboardLayoutSet=dvorak" gives dvorak.
            mParams.mLayoutName = DEFAULT_LAYOUT;
            if (extra != null) {
                for (final String part : extra.split(",")) {
                    if (part.startsWith(KEYBOARD_LAYOUT_SET_KEY)) {
                        mParams.mLayoutName = part.substring(KEYBOARD_LAYOUT_SET_KEY.length());
                    }
                }
            }
            return this;
        }

        public Builder setVoiceInputKeyEnabled(final boolean enabled) {
            mParams.mVoiceInputKeyEnabled = enabled;
            return this;
        }

        public Builder setLanguageSwitchKeyEnabled(final boolean enabled) {
            mParams.mLanguageSwitchKeyEnabled = enabled;
            return this;
        }

        public Builder setSplitLayoutEnabledByUser(final boolean enabled) {
            mParams.mIsSplitLayoutEnabled = enabled;
            return this;
        }

        public Builder setHasNumbersRow(final boolean hasNumbersRow) {
            mParams.mHasNumbersRow = hasNumbersRow;
            return this;
        }

        public KeyboardLayoutSet build() {
            // Width 0 means no geometry was set, and any height set with it is also replaced. The
            // screen width and a third of the screen height are used, so 1080x2400 gives 1080x800.
            if (mParams.mKeyboardWidth == 0) {
                final Resources res = mContext.getResources();
                mParams.mKeyboardWidth = res.getDisplayMetrics().widthPixels;
                mParams.mKeyboardHeight = res.getDisplayMetrics().heightPixels / 3;
            }
            return new KeyboardLayoutSet(mContext, mParams);
        }
    }
}
