/*
 * Models one on-screen keyboard key: its position, size and touch area, its label and code, the
 * sets of popup keys it offers on long press, and the flags that drive how it is drawn. A key is
 * built in one of three ways: parsed from XML attributes through a KeyStyle and a KeyboardRow
 * (which also advances the row's x position), built from explicit values, or copied from another
 * key with a replacement set of more keys. Drawing code asks the select* methods for the drawable,
 * typeface, size and color. Touch code uses the hit box and squaredDistanceToEdge. Flick and
 * multi-tap input reads the ATX label, code and offset arrays, indexed by MULTI_KEY_DIRECTION
 * ordinal. getMoreKeys(false) rebuilds mMoreKeys from the current Settings on each call for
 * XML-built keys, so that field is mutable state shared by isLongPressEnabled,
 * removeRedundantMoreKeys and equality.
 */
package com.priroto.ime.keyboard;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.priroto.ime.R;
import com.priroto.ime.common.Constants;
import com.priroto.ime.common.StringUtils;
import com.priroto.ime.internal.KeyDrawParams;
import com.priroto.ime.internal.KeySpecParser;
import com.priroto.ime.internal.KeyStyle;
import com.priroto.ime.internal.KeyVisualAttributes;
import com.priroto.ime.internal.KeyboardParams;
import com.priroto.ime.internal.KeyboardRow;
import com.priroto.ime.internal.KeyboardUnicodesSet;
import com.priroto.ime.internal.MoreKeySpec;
import com.priroto.ime.settings.Settings;
import com.priroto.ime.settings.SettingsValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@SuppressWarnings("InstanceVariableMayNotBeInitialized")
public class Key implements Comparable<Key> {

    /**
     * Direction of a flick on a multi key. The ordinal (CENTER 0, LEFT 1, TOP 2, RIGHT 3, BOTTOM
     * 4) is the index used into mKeyATXLabels and mKeyATXCodes.
     */
    public enum MULTI_KEY_DIRECTION {
        CENTER, LEFT, TOP, RIGHT, BOTTOM;

        /**
         * Half-open interval: the start is included and the end excluded, so a boundary angle such
         * as 45 belongs to exactly one sector.
         */
        private static boolean inRange(double angle, float startAngle,
                                       float endAngle) {
            return angle >= startAngle && angle < endAngle;
        }

        /**
         * Maps an angle in degrees to a direction using 90-degree sectors centered on the axes.
         * For example 90 gives TOP, 44.9 gives RIGHT, 45 gives TOP and 200 gives LEFT. CENTER is
         * never returned.
         */
        public static MULTI_KEY_DIRECTION fromAngle(
                double angle) { // Angle value in range of (0 - 2*Pie/ 0- 360)
            if (inRange(angle, 45, 135)) { // up flick
                return TOP;
            } else if (inRange(angle, 0, 45) || inRange(angle, 315, 360)) {
                return RIGHT;               // right flick
            } else if (inRange(angle, 225, 315)) {
                return BOTTOM;
            } else {        // Left flick
                return LEFT;
            }
        }
    }

    /** Background types of a key. */
    public static final int BACKGROUND_TYPE_EMPTY = 0;
    /**
     * These values index KeyBackgroundState.STATES directly, so they must stay 0 to 6 in the same
     * order as that table.
     */
    public static final int BACKGROUND_TYPE_NORMAL = 1;
    public static final int BACKGROUND_TYPE_FUNCTIONAL = 2;
    public static final int BACKGROUND_TYPE_STICKY_OFF = 3;
    public static final int BACKGROUND_TYPE_STICKY_ON = 4;
    public static final int BACKGROUND_TYPE_ACTION = 5;
    public static final int BACKGROUND_TYPE_SPACEBAR = 6;

    // Default value for missing ATX attributes.
    private static final String DEFAULT_LABEL_ATX = "";
    /**
     * String.matches must match the whole string, so this accepts exactly one ASCII digit: "7"
     * matches, while "12" and "7a" do not.
     */
    public static final String NUMERIC_REGULAR_EXPRESSION = "[0-9]";

    /** Key is enabled and responsive. */
    private boolean mEnabled = true;

    /** The current pressed state of this key */
    private boolean mPressed;

    /** Key label flags. */
    private static final int LABEL_FLAGS_FONT_MASK = 0x30;
    /**
     * Font choice is the two-bit field under mask 0x30. In selectTypeface, 0x10 gives the default
     * face, 0x20 gives monospace, and 0x30 or 0 falls back to the theme typeface.
     */
    private static final int LABEL_FLAGS_FONT_NORMAL = 0x10;
    private static final int LABEL_FLAGS_FONT_MONO_SPACE = 0x20;
    private static final int LABEL_FLAGS_FONT_DEFAULT = 0x30;
    /**
     * The text-size ratio is the value under mask 0x1C0, compared as a whole in selectTextSize.
     * The label ratio 0xC0 also contains the 0x80 letter bit, so previewHasLetterSize treats
     * label-ratio keys as letter-sized too.
     */
    private static final int LABEL_FLAGS_FOLLOW_KEY_LETTER_RATIO = 0x80;
    private static final int LABEL_FLAGS_FOLLOW_KEY_LARGE_LETTER_RATIO = 0x40;
    private static final int LABEL_FLAGS_FOLLOW_KEY_LABEL_RATIO = 0xC0;
    private static final int LABEL_FLAGS_FOLLOW_KEY_HINT_LABEL_RATIO = 0x140;
    private static final int LABEL_FLAGS_FOLLOW_KEY_TEXT_RATIO_MASK = 0x1C0;
    public static final boolean DEFAULT_KEY_ATX_MULTI_DRAW = false;
    public static final float DEFAULT_KEYLABEL_Y_OFFEST = 2.0f;
    public static final int DEFAULT_KEYLABELHINT_Y_OFFEST = 2;
    public static final float DEFAULT_KEYSYMBOL_Y_OFFEST = 0.8f;
    /**
     * Higher flags share the same int. DISABLE_ADDITIONAL_MORE_KEYS is 0x80000000, the sign bit,
     * which is why every test compares the masked value with != 0 rather than > 0.
     */
    private static final int LABEL_FLAGS_PRESERVE_CASE = 0x10000;
    private static final int LABEL_FLAGS_SHIFTED_LETTER_ACTIVATED = 0x20000;
    private static final int LABEL_FLAGS_HAS_SHIFTED_LETTER_HINT = 0x400;
    private static final int LABEL_FLAGS_HAS_HINT_LABEL = 0x800;
    private static final int LABEL_FLAGS_HAS_POPUP_HINT = 0x200;
    private static final int LABEL_FLAGS_ALIGN_HINT_LABEL_TO_BOTTOM = 0x2;
    private static final int LABEL_FLAGS_ALIGN_ICON_TO_BOTTOM = 0x4;
    private static final int LABEL_FLAGS_ALIGN_LABEL_OFF_CENTER = 0x8;
    private static final int LABEL_FLAGS_DISABLE_HINT_LABEL = 0x40000000;
    private static final int LABEL_FLAGS_DISABLE_ADDITIONAL_MORE_KEYS = 0x80000000;
    private static final int LABEL_FLAGS_FOLLOW_FUNCTIONAL_TEXT_COLOR = 0x80000;
    // Font size will be fit to keyWidth * mAutoXScale.
    // Keep this flag value in sync with attrs.xml keyXscale value
    private static final int LABEL_FLAGS_AUTO_X_SCALE = 0x04000;
    // Font size will be fit to keyHeight * mAutoYScale.
    // Keep this flag value in sync with attrs.xml keyYscale value
    private static final int LABEL_FLAGS_AUTO_Y_SCALE = 0x08000;
    /**
     * AUTO_SCALE is the union of the X bit (0x4000) and the Y bit (0x8000). needsAutoScale
     * requires both bits, while needsAutoXScale checks only the X bit.
     */
    private static final int LABEL_FLAGS_AUTO_SCALE = 0xC000;
    private static final int LABEL_FLAGS_FROM_CUSTOM_ACTION_LABEL = 0x40000;
    private static final int LABEL_FLAGS_KEEP_BACKGROUND_ASPECT_RATIO = 0x100000;

    // MoreKey specific flag. This flag value must not overlap with LABEL_FLAGS_*.
    private static final int MORE_KEYS_FLAGS_FIXED_COLUMN = 0x100;
    /**
     * mMoreKeysColumnAndFlags packs the column count in the low byte (mask 0xFF) and mode flags
     * above it, so a count up to 255 never touches the mode bits. For example, 5 columns with
     * fixed column and fixed order packs to 0x305.
     */
    private static final int MORE_KEYS_FLAGS_FIXED_ORDER = 0x200;    // XML attribute for fixed order more keys.
    private static final int MORE_KEYS_FLAGS_NO_PANEL_AUTO_MORE_KEY = 0x10000000;
    private static final int MORE_KEYS_FLAGS_HAS_LABELS = 0x40000000; // XML attribute for just labels in more keys.
    private static final int MORE_KEYS_FLAGS_NEEDS_DIVIDERS = 0x20000000; // XML attribute for dividers between more keys.
    private static final int MORE_KEYS_COLUMN_NUMBER_MASK = 0xFF;
    private static final int MORE_KEYS_MODE_MAX_COLUMN_WITH_AUTO_ORDER =
            0; // XML attribute for auto order & maximum # of columns more keys keyboard.
    private static final int MORE_KEYS_MODE_FIXED_COLUMN_WITH_AUTO_ORDER =
            MORE_KEYS_FLAGS_FIXED_COLUMN; // XML attribute for auto order, fixed column # more keys keyboard.
    private static final int MORE_KEYS_MODE_FIXED_COLUMN_WITH_FIXED_ORDER =
            (MORE_KEYS_FLAGS_FIXED_COLUMN | MORE_KEYS_FLAGS_FIXED_ORDER);    // XML attribute for fixed order & column more keys keyboard.
    /**
     * Marker entries searched for inside the XML moreKeys array by MoreKeySpec.getIntValue and
     * getBooleanValue while the XML constructor builds the column flags.
     */
    private static final String MORE_KEYS_AUTO_COLUMN_ORDER = "!autoColumnOrder!";
    private static final String MORE_KEYS_FIXED_COLUMN_ORDER = "!fixedColumnOrder!";
    private static final String MORE_KEYS_NO_PANEL_AUTO_MORE_KEY = "!noPanelAutoMoreKey!";
    private static final String MORE_KEYS_HAS_LABELS = "!hasLabels!";
    private static final String MORE_KEYS_NEEDS_DIVIDERS = "!needsDividers!";

    /**
     * Bits of mActionFlags. The XML constructor sets ENABLE_LONG_PRESS whenever any more-key
     * source is present. The value-based constructor always uses NO_KEY_PREVIEW alone.
     */
    private static final int ACTION_FLAGS_IS_REPEATABLE = 0x01;
    private static final int ACTION_FLAGS_NO_KEY_PREVIEW = 0x02;
    private static final int ACTION_FLAGS_ALT_CODE_WHILE_TYPING = 0x04;
    private static final int ACTION_FLAGS_ENABLE_LONG_PRESS = 0x08;

    /**
     * Values of mATXMultiFlags, kept apart from mLabelFlags, so they may reuse the same bit
     * values. The is*Multi* tests are subset checks: (flags | mask) == mask holds only when flags
     * has no bit outside mask.
     */
    private static final int LABEL_FLAGS_ATX_NOT_MULTI_TAP = 0x02;
    private static final int LABEL_FLAGS_ATX_MULTI_TAP = 0x04;

    /**
     * Multi Key Draw Flag - Indicate whether Array of Code Corresponding to AXT Label needs to be assigned
     * Key : LABEL_FLAGS_ATX_MULTI_TAP_DRAW_PRIMARY_POPUP -> Primary + Popup List
     * Key : LABEL_FLAGS_ATX_MULTI_TAP_DRAW_POPUP_ONLY -> Popup List
     */

    private static final int LABEL_FLAGS_ATX_MULTI_TAP_DRAW_PRIMARY_POPUP = 0x08;
    private static final int LABEL_FLAGS_ATX_MULTI_TAP_DRAW_POPUP_ONLY = 0x09;

    /**
     * Mask 0x0D is 0x08 | 0x04 | 0x01. isKeyMultiTap is therefore true for 0, 0x04, 0x08 and 0x09,
     * but false for the default 0x02.
     */
    private static final int LABEL_FLAGS_ATX_MULTI = 0x0D;

    private static final int LABEL_FLAGS_ATX_MULTI_DRAW = 0x09;

    /**
     * Set from the keyAtxHirAlpha XML attribute; false when the attribute is absent or the key was
     * not built from XML.
     */
    private boolean mKeyHiraganaAlpha;
    /**
     * Flat array of offset pairs, two floats per ATX entry: elements 2i and 2i+1 belong to entry
     * i. Filled by parseAtxOffSets or setATXXYOffset.
     */
    private float[] mKeyATXxyOffset;

    /**
     * Defaults to 0x02, which fails every subset test below, so a key without keyAtxMultiDraw is
     * neither multi-drawable nor multi-tap.
     */
    private int mATXMultiFlags = LABEL_FLAGS_ATX_NOT_MULTI_TAP;

    /**
     * One code per ATX entry. getMultitappedLabel indexes it by tap count, and
     * getATXCodeFromDirection indexes it by direction ordinal.
     */
    private int[] mKeyATXCodes;
    private String mKeyATXSubLabel;

    /**
     * Only the XML constructor reads these three from attributes. The value-based and copy
     * constructors leave these defaults.
     */
    private float keyLabelYOffset = DEFAULT_KEYLABEL_Y_OFFEST;
    private float keySymbolYOffset = DEFAULT_KEYSYMBOL_Y_OFFEST;
    private int keyLabelHintYOffset = DEFAULT_KEYLABELHINT_Y_OFFEST;
    /**
     * Set only in the XML constructor, on the English, numeric-hint, number-row or password path,
     * to the first secondaryHintLabel entry. Otherwise it stays null.
     */
    private String mAdditionalSecondaryLabel = null;

    /**
     * True when the flags are a subset of 0x09, that is 0, 0x01, 0x08 or 0x09. With the default
     * 0x02, 0x02 | 0x09 = 0x0B, which differs from 0x09, so the result is false.
     */
    public boolean isKeyMultiDrawable() {

        return (mATXMultiFlags | LABEL_FLAGS_ATX_MULTI_DRAW) == LABEL_FLAGS_ATX_MULTI_DRAW;
    }

    /**
     * Subset of 0x08: true only for 0 or 0x08, the value enableMultiDrawable stores.
     */
    public boolean isKeyMultiDrawPrimaryAndPopup() {

        return (mATXMultiFlags | LABEL_FLAGS_ATX_MULTI_TAP_DRAW_PRIMARY_POPUP) == LABEL_FLAGS_ATX_MULTI_TAP_DRAW_PRIMARY_POPUP;
    }

    /**
     * Uses the same mask as isKeyMultiDrawable, so the two always agree; both are true after
     * either enable method.
     */
    public boolean isKeyMultiDrawPopupOnly() {

        return (mATXMultiFlags | LABEL_FLAGS_ATX_MULTI_TAP_DRAW_POPUP_ONLY) == LABEL_FLAGS_ATX_MULTI_TAP_DRAW_POPUP_ONLY;
    }

    /**
     * Multi Key Draw Flag - Enable the Multi Tap with Direction. All ATX Key should be multi tap enable.
     */
    public boolean isKeyMultiTap() {
        // For example, 0x09 | 0x0D = 0x0D gives true, while 0x02 | 0x0D = 0x0F gives false.
        return (mATXMultiFlags | LABEL_FLAGS_ATX_MULTI) == LABEL_FLAGS_ATX_MULTI;
    }

    /**
     * Replaces the whole flag value rather than OR-ing into it, so any earlier value from XML is
     * lost.
     */
    public void enableMultiDrawable() {
        mATXMultiFlags = LABEL_FLAGS_ATX_MULTI_TAP_DRAW_PRIMARY_POPUP;
    }

    public void enableMultiDrawablePopupOnly() {
        mATXMultiFlags = LABEL_FLAGS_ATX_MULTI_TAP_DRAW_POPUP_ONLY;
    }

    /**
     * Set by the XML constructor when the (possibly upcased) hint label is a single digit.
     */
    public boolean isKeyHintLabelNumberic() {
        return isHintLabelNumeric;
    }

    public boolean isHiraganaAlpha() {
        return mKeyHiraganaAlpha;
    }

    /**
     * Returns the character for the current tap, or "" when the key is not multi-tap. A tap count
     * of -1 (no tap yet) reads the first code.
     */
    private String getMultitappedLabel() {
        if (isKeyMultiTap()) {

            final int[] labels = getATXCodes();

            // Each code is cast to char, so only its low 16 bits are kept. With no keyAtxCodes
            // attribute the array is empty and labels[0] throws ArrayIndexOutOfBoundsException. A
            // tap count at or past the array length throws too.
            return Character.toString((char) (mTapCount == -1 ? labels[0] : labels[mTapCount]));
        }
        return "";
    }

    public int[] getATXCodes() {
        return mKeyATXCodes;
    }

    public String[] getAtxLabels() {
        return mKeyATXLabels;
    }

    public String getAtxSubLabel() {
        return mKeyATXSubLabel;
    }

    public float[] getmKeyATXxyOffset() {
        return mKeyATXxyOffset;
    }

    // Returns the x and y offset stored for the ATX label at the given index.
    public float[] getAbsoulteXYOffsetofIndexLabel(final int index) {
        final float[] offset = new float[2];
        if (index == 0) {
            offset[0] = mKeyATXxyOffset[0];
            offset[1] = mKeyATXxyOffset[1];
        } else {
            final int position = index * 2;
            offset[0] = mKeyATXxyOffset[position];
            offset[1] = mKeyATXxyOffset[position + 1];
        }
        return offset;
    }

    // XML attributes
    private final int mHorizontalGap;
    private final int mVerticalGap;
    private final int mHeight;
    private final int mWidth;
    /**
     * Public and mutable. getPreviewLabel shows only the text before the first ':' of iconText.
     */
    public CharSequence iconText;
    public CharSequence hintIconText;
    /**
     * -1 when the vowel_unicode attribute is absent.
     */
    public int vowelUnicode;
    private final String mHintLabel;
    /**
     * In the XML constructor this is the row's default flags OR-ed with the key's own, so a key
     * can add flags but not clear the row's.
     */
    private final int mLabelFlags;
    @Expose
    @SerializedName("mLabel")
    private String mLabel;
    private final int mBackgroundType;
    /**
     * Read from the XML keyEdgeFlags attribute (default 0). getMoreKeys compares it only with
     * EDGE_BOTTOM. It is separate from edgeFlags, which the markAs*Edge methods set.
     */
    private int keyEdgeFlags;

    /** The movement direction travelled during multi key press */
    private MULTI_KEY_DIRECTION mDirection = MULTI_KEY_DIRECTION.CENTER;

    /** ATX labels of this key, indexed by direction. */
    private String[] mKeyATXLabels = null;

    /** Number of time a key is pressed */
    private int mTapCount = -1;

    /** More keys and flags correspond to this key. */
    private final int mMoreKeysColumnAndFlags;

    /** Secondary more keys */
    private MoreKeySpec[] mSecondaryKeys = null;

    /**
     * Built from the XML moreKeys (or the currency list) after empty strings are filtered out.
     */
    private MoreKeySpec[] mAccentKeys = null;

    /** Popup keys, which will be from primary popup by default */
    private MoreKeySpec[] mPopupKeys = null;

    /** Popup keys, which will be from additional secondary */
    private MoreKeySpec[] mAdditionalSecondaryKeys = null;

    /** More keys currently offered for this key */
    private MoreKeySpec[] mMoreKeys = null;

    /**
     * Final, so every ENABLE_LONG_PRESS bit must be collected in a local before the single
     * assignment.
     */
    private final int mActionFlags;

    /** Optional attributes. */
    @Expose
    @SerializedName("mOptionalAttributes")
    private final OptionalAttributes mOptionalAttributes;

    /** The visual attributes of this key. Can be null if it doesn't have. */
    private final KeyVisualAttributes mKeyVisualAttributes;

    /** Touch area of this key. */
    @Expose
    @SerializedName("mHitBox")
    private final Rect mHitBox = new Rect();

    /** x coordinate */
    private final int mX;
    /** y coordinate */
    private final int mY;

    /**
     * The current code for this key.
     * The value should be the unicode of a letter or a special string code, depending
     * on this.mLabel.
     */
    @Expose
    @SerializedName("mCode")
    private int mCode;

    /**
     * The original unshifted code for this key.
     */
    private final int mLowerCaseCode;

    /** The hash code computed from field values. */
    private final int mHashCode;

    /**
     * "65,66" gives [65, 66]; null or "" gives an empty array. Integer.parseInt throws
     * NumberFormatException for any piece that is not a plain integer, including one with a space
     * such as " 66".
     */
    private int[] parseAtxCodes(final String atxCodes) {
        if (TextUtils.isEmpty(atxCodes))
            return new int[0];

        // String.split drops trailing empty strings, so "65,66," still yields two codes, while
        // "65,,66" yields an empty piece that fails to parse.
        final String []atx = atxCodes.split(DELIMITER_ATX_CODES);

        final int []codes = new int[atx.length];
        for(int i = 0; i < atx.length; i++)
            codes[i] = Integer.parseInt(atx[i]);
        return codes;
    }

    private final static String DELIMITER_ATX_CODES = ",";

    /**
     * Splits on single spaces: "a b c" gives three labels, and two spaces in a row produce an
     * empty label between them. Order must follow direction ordinals for getLabelFromDirection.
     */
    private String[] parseAtxLabel(final String atxLabels) {

        if (TextUtils.isEmpty(atxLabels))
            return new String[0];

        return atxLabels.split(DELIMITER_ATX_LABELS);
    }

    private final static String DELIMITER_ATX_LABELS = " ";

    /**
     * Reads comma-separated "a:b" pairs into a flat array. For example, "1.5:2,3:-4" gives [1.5,
     * 2, 3, -4]. A piece without ':' throws ArrayIndexOutOfBoundsException on index 1, and a
     * non-number throws NumberFormatException.
     */
    private float[] parseAtxOffSets(final String atxOffSet) {
        if (TextUtils.isEmpty(atxOffSet))
            return new float[0];

        final String[] atxs = atxOffSet.split(DELIMITER_ATX_CODES);
        final float[] atxcodes = new float[atxs.length * 2];
        int i = 0;
        for (int j = 0; j < atxs.length; j++) {
            String[] yxOffSet = atxs[j].split(DELIMITER_ATX_OFFSET_XY);
            atxcodes[i] = Float.parseFloat(yxOffSet[0]);
            atxcodes[i + 1] = Float.parseFloat(yxOffSet[1]);
            i += 2;
        }
        return atxcodes;
    }

    private final static String DELIMITER_ATX_OFFSET_XY = ":";

    /**
     * Holds values most keys leave at their defaults. newInstance returns null when all of them
     * are defaults, which is why every reader in Key checks for null first.
     */
    private static final class OptionalAttributes {
        public final int mAltCode;
        /**
         * Not final because setOutputText changes it. The copy constructor shares this object, so
         * a change is seen by the source key and every copy.
         */
        @Expose
        @SerializedName("mOutputText")
        public String mOutputText;
        public final int mDisabledIconId;
        public final int mVisualInsetsLeft;
        public final int mVisualInsetsRight;

        private OptionalAttributes(String outputText, int altCode, int disabledIconId, int visualInsetsLeft, int visualInsetRight) {
            mOutputText = outputText;
            mAltCode = altCode;
            mDisabledIconId = disabledIconId;
            mVisualInsetsLeft = visualInsetsLeft;
            mVisualInsetsRight = visualInsetRight;
        }

        /**
         * Returns null only when all five values equal their defaults: output text null, alt code
         * -15, and zero for the icon id and both insets.
         */
        public static OptionalAttributes newInstance(String outputText, int altCode, int disabledIconId, int visualInsetsLeft, int visualInsetsRight) {
            if (outputText == null && altCode == -15 && disabledIconId == 0 && visualInsetsLeft == 0 && visualInsetsRight == 0) {
                return null;
            }
            return new OptionalAttributes(outputText, altCode, disabledIconId, visualInsetsLeft, visualInsetsRight);
        }
    }

    /**
     * Hashes the same fields equalsInternal compares; mMoreKeys goes through Arrays.hashCode,
     * which is content-based. Called once at the end of each building constructor, and the result
     * is cached in mHashCode.
     */
    private static int computeHashCode(Key key) {
        return Arrays.hashCode(new Object[] {
                key.mX, key.mY, key.mWidth, key.mHeight, key.mCode, key.mLabel, key.mHintLabel, key.mBackgroundType,
                Arrays.hashCode(key.mMoreKeys), key.getOutputText(), key.mActionFlags, key.mLabelFlags
        });
    }

    // A key that only takes up space in a row.
    public static class Spacer extends Key {
        /**
         * keySpec is null here. Inside the Key constructor isSpacer() is already true, because
         * instanceof checks the runtime class, so the horizontal gap becomes 0.
         */
        public Spacer(final TypedArray keyAttrs, final KeyStyle style, final KeyboardParams params, final KeyboardRow row) {
            super(null, keyAttrs, style, params, row);
        }

        /**
         * Uses code -15, which the value-based constructor turns into mEnabled = false.
         */
        protected Spacer(final KeyboardParams params, final int x, final int y, final int width, final int height) {
            super(null, 0, -15,
                    null, null, 0, 0, x, y, width, height, params.mHorizontalGap,
                    params.mVerticalGap, null, false);
        }
    }

    /**
     * Builds a key from explicit values, without XML or settings. mKeyboardParams stays null, so
     * getMoreKeys later returns exactly the more keys set here.
     */
    public Key(final String label, final int iconId,
               final int code, final String outputText, final String hintLabel,
               final int labelFlags, final int backgroundType, final int x, final int y,
               final int width, final int height, final int horizontalGap,
               final int verticalGap, final String[] additionalMoreKeys, boolean isEmoji) {
        // Stored size excludes the gaps, while the hit box below keeps the full cell.
        mWidth = width - horizontalGap;
        mHeight = height - verticalGap;
        mHorizontalGap = horizontalGap;
        mVerticalGap = verticalGap;
        mHintLabel = hintLabel;
        mLabelFlags = labelFlags;
        mBackgroundType = backgroundType;
        // Always just NO_KEY_PREVIEW, so these keys never repeat and never start long press.
        mActionFlags = ACTION_FLAGS_NO_KEY_PREVIEW;
        mMoreKeys = null;
        mMoreKeysColumnAndFlags = 0;
        mLabel = label;
        mOptionalAttributes = OptionalAttributes.newInstance(outputText, -15,
                0, 0, 0);
        mCode = code;
        mLowerCaseCode = code;
        // A code of -15 marks the key disabled; setEnabled can change this later.
        mEnabled = (code != -15);

        // For example, x = 0, width = 100 and gap = 10 give mX = 5 and mWidth = 90, while the hit
        // box spans 0 to 101.
        mX = x + horizontalGap / 2;
        mY = y;
        // Rect.contains excludes the right edge, so the extra pixel puts x + width itself inside
        // the hit box.
        mHitBox.set(x, y, x + width + 1, y + height);
        mKeyVisualAttributes = null;
        // Each entry becomes a MoreKeySpec with no upcasing and Locale.ENGLISH.
        if (additionalMoreKeys != null) {
            mMoreKeys = new MoreKeySpec[additionalMoreKeys.length];
            for (int i = 0; i < additionalMoreKeys.length; i++) {
                mMoreKeys[i] = new MoreKeySpec(String.valueOf(additionalMoreKeys[i]), false,
                        Locale.ENGLISH);
            }
        }
        // Must come after every hashed field is set. mIsEmoji is assigned afterwards, but it is
        // not part of the hash.
        mHashCode = computeHashCode(this);
        mIsEmoji = isEmoji;
    }

    /**
     * Create a key by parsing a key XML element.
     */
    public Key(final String keySpec, final TypedArray keyAttrs, final KeyStyle style, KeyboardParams params, KeyboardRow row) {
        // Must be set before getMoreKeys(false) runs below; a non-null value makes that call
        // compute the more keys from settings instead of returning the stored array.
        mKeyboardParams = params;

        mHorizontalGap = isSpacer() ? 0 : params.mHorizontalGap;
        mVerticalGap = params.mVerticalGap;

        mMoreKeys = null;
        mSecondaryKeys = null;
        mAccentKeys = null;
        mPopupKeys = null;
        mAdditionalSecondaryKeys = null;
        isHintLabelNumeric = false;


        mAdditionalSecondaryLabel = null;

        // keyXPos holds the horizontal gap, used as the key's inner offset.
        final float keyXPos = mHorizontalGap;

        final int rowHeight = row.getRowHeight();
        mHeight = rowHeight - mVerticalGap;
        // keyWidth receives row.getKeyX and keyYPos receives row.getKeyWidth; the local names are
        // used below as they stand.
        final float keyWidth = row.getKeyX(keyAttrs);
        final float keyYPos = row.getKeyWidth(keyAttrs, keyWidth);
        final int keyYPosInteger = row.getKeyY();

        isNumberRowKey = row.isNumericRow();

        // For example, gap 10, getKeyX 100 and getKeyWidth 50 give mX = round(5 + 100) = 105,
        // mWidth = 40, and a hit box from 100 to 151 in x and from mY to mY + rowHeight in y.
        mX = Math.round(keyXPos / 2 + keyWidth);
        mY = keyYPosInteger;
        mWidth = Math.round(keyYPos - keyXPos);
        final int keyYPosBounded = Math.round(keyWidth);
        mHitBox.set(keyYPosBounded, mY, Math.round(keyWidth + keyYPos) + 1, mY + rowHeight);
        // Advances the row to the end of this key (150 in the example above). It must follow
        // getKeyX and getKeyWidth, since the next key in the row starts from here.
        row.setXPos(keyWidth + keyYPos);

        mBackgroundType = style.getInt(keyAttrs, R.styleable.Keyboard_Key_backgroundType, row.getDefaultBackgroundType());
        iconText = style.getString(keyAttrs, R.styleable.Keyboard_Key_iconText);
        hintIconText = style.getString(keyAttrs, R.styleable.Keyboard_Key_hintIconText);
        // With mBaseWidth as both base and parent base, getFraction returns the fraction times
        // that width in pixels, defaulting to 0. The value is then rounded.
        final float horizontalInsetsLeftRatio = keyAttrs.getFraction(R.styleable.Keyboard_Key_visualInsetsLeft, params.mBaseWidth, params.mBaseWidth, 0.0f);
        final float horizontalInsetsRightRatio = keyAttrs.getFraction(R.styleable.Keyboard_Key_visualInsetsRight, params.mBaseWidth, params.mBaseWidth, 0.0f);
        final int visualInsetsLeft = Math.round(horizontalInsetsLeftRatio);
        final int visualInsetsRight = Math.round(horizontalInsetsRightRatio);

        final int keyLabelFlags = style.getFlags(keyAttrs, R.styleable.Keyboard_Key_keyLabelFlags);
        final int labelFlags = row.getDefaultKeyLabelFlags() | keyLabelFlags;
        mLabelFlags = labelFlags;
        keyLabelYOffset = keyAttrs.getFloat((R.styleable.Keyboard_Key_keyLabelYOffset), DEFAULT_KEYLABEL_Y_OFFEST);
        keySymbolYOffset = keyAttrs.getFloat((R.styleable.Keyboard_Key_keySymbolYOffset), DEFAULT_KEYSYMBOL_Y_OFFEST);
        keyLabelHintYOffset = keyAttrs.getInt((R.styleable.Keyboard_Key_keyLabelHintYOffset), DEFAULT_KEYLABELHINT_Y_OFFEST);

        vowelUnicode = style.getInt(keyAttrs, R.styleable.Keyboard_Key_vowel_unicode, -1);
        keyEdgeFlags = style.getInt(keyAttrs, R.styleable.Keyboard_Key_keyEdgeFlags, 0);
        // Must be known before any MoreKeySpec is built, because each spec is title-cased at
        // construction using these two values.
        final boolean needsToUpcase = needsToUpcase(labelFlags, mKeyboardParams.mId.mElementId);
        final Locale localeForUpcasing = mKeyboardParams.mId.getLocale();

        int keyActionFlags = style.getFlags(keyAttrs, R.styleable.Keyboard_Key_keyActionFlags);
        // Not final: the currency branch below replaces it with a generated list.
        String[] moreKeys = style.getStringArray(keyAttrs, R.styleable.Keyboard_Key_moreKeys);
        final String[] additionalSecondaryHints = style.getStringArray(keyAttrs, R.styleable.Keyboard_Key_secondaryHintLabel);
        {
            // Starts from the key's maxMoreKeysColumn, or the keyboard default. A positive
            // auto-order marker replaces it, and a positive fixed-order marker replaces it again,
            // so fixed order wins when both appear. For example, a fixed value of 4 gives 4 |
            // 0x100 | 0x200 = 0x304.
            int flags = style.getInt(keyAttrs, R.styleable.Keyboard_Key_maxMoreKeysColumn, params.mMaxMoreKeysKeyboardColumn);
            // Get maximum column order number and set a relevant mode value.
            final int maxColumnOfAutomaticOrder = MoreKeySpec.getIntValue(
                    moreKeys, MORE_KEYS_AUTO_COLUMN_ORDER, -1);
            if (maxColumnOfAutomaticOrder > 0) {
                flags = (maxColumnOfAutomaticOrder & MORE_KEYS_COLUMN_NUMBER_MASK) |
                        MORE_KEYS_MODE_FIXED_COLUMN_WITH_AUTO_ORDER;
            }
            // Get fixed column order number and set a relevant mode value.
            final int maxColumnOfFixedOrder = MoreKeySpec.getIntValue(
                    moreKeys, MORE_KEYS_FIXED_COLUMN_ORDER, -1);
            if (maxColumnOfFixedOrder > 0) {
                flags = (maxColumnOfFixedOrder & MORE_KEYS_COLUMN_NUMBER_MASK) |
                        MORE_KEYS_MODE_FIXED_COLUMN_WITH_FIXED_ORDER;
            }

            // These bits are OR-ed onto whichever mode was chosen, so they survive either marker.
            if (MoreKeySpec.getBooleanValue(moreKeys, MORE_KEYS_HAS_LABELS)) {
                flags |= MORE_KEYS_FLAGS_HAS_LABELS;
            }
            if (MoreKeySpec.getBooleanValue(moreKeys, MORE_KEYS_NEEDS_DIVIDERS)) {
                flags |= MORE_KEYS_FLAGS_NEEDS_DIVIDERS;
            }
            final boolean noPanelAutoMoreKey = MoreKeySpec.getBooleanValue(moreKeys,
                    MORE_KEYS_NO_PANEL_AUTO_MORE_KEY);

            // The no-panel bit is added last, in the single assignment of the final field.
            mMoreKeysColumnAndFlags = noPanelAutoMoreKey ? flags |
                    MORE_KEYS_FLAGS_NO_PANEL_AUTO_MORE_KEY : flags;
        }

        final String rawHintLabel;
        // With hint labels disabled, both the stored and the raw hint are null. This also stops
        // currency reordering and the shifted-letter code path below.
        if ((mLabelFlags & LABEL_FLAGS_DISABLE_HINT_LABEL) != 0) {
            mHintLabel = null;
            rawHintLabel = null;
        } else {
            rawHintLabel = style.getString(keyAttrs,
                    R.styleable.Keyboard_Key_keyHintLabel);
            mHintLabel = needsToUpcase ? StringUtils.toTitleCaseOfKeyLabel(rawHintLabel,
                    localeForUpcasing) : rawHintLabel;
        }
        // Currency keys offer the other currency symbols, with the hint symbol first.
        ArrayList<String> currencyList = new ArrayList<>(Constants.CURRENCYSYMBOLS);
        boolean isCurrencyKey = false;
        // For example, with symbols [P, Q, R, S], keySpec Q and hint S, the list becomes [S, P,
        // R]: the key's own symbol is removed and the hint symbol moved first.
        if (currencyList.contains(keySpec)) {
            isCurrencyKey = true;
            currencyList.remove(keySpec);
            if (rawHintLabel != null && currencyList.contains(rawHintLabel)) {
                currencyList.remove(rawHintLabel);
                currencyList.add(0, rawHintLabel);
            }
            // Replaces the XML moreKeys entirely. The marker flags were already read from the XML
            // array above, so they still apply.
            moreKeys = currencyList.toArray(new String[currencyList.size()]);
        }

        final String[] additionalMoreKeys;
        // Currency keys and keys with DISABLE_ADDITIONAL_MORE_KEYS get no additional more keys, so
        // mSecondaryKeys stays null for them.
        if (!isCurrencyKey && (mLabelFlags & LABEL_FLAGS_DISABLE_ADDITIONAL_MORE_KEYS) == 0) {
            additionalMoreKeys = style.getStringArray(keyAttrs, R.styleable.Keyboard_Key_additionalMoreKeys);
        } else {
            additionalMoreKeys = null;
        }
        if (additionalMoreKeys != null) {
            keyActionFlags |= ACTION_FLAGS_ENABLE_LONG_PRESS;

            mSecondaryKeys = new MoreKeySpec[additionalMoreKeys.length];
            for (int i = 0; i < additionalMoreKeys.length; i++) {
                mSecondaryKeys[i] = new MoreKeySpec(additionalMoreKeys[i], needsToUpcase, localeForUpcasing);
            }
        } else {
            mSecondaryKeys = null;
        }

        // Snapshot used by the popup choice below; getMoreKeys takes a fresh one on each call.
        mSettingsValues = Settings.getInstance().getCurrent();
        if (additionalSecondaryHints != null) {
            keyActionFlags |= ACTION_FLAGS_ENABLE_LONG_PRESS;

            mAdditionalSecondaryKeys = new MoreKeySpec[additionalSecondaryHints.length];
            for (int i = 0; i < additionalSecondaryHints.length; i++) {
                mAdditionalSecondaryKeys[i] = new MoreKeySpec(additionalSecondaryHints[i], needsToUpcase, localeForUpcasing);
            }
        } else {
            mAdditionalSecondaryKeys = null;
        }

        // The accent set comes from moreKeys; if filterOutEmptyString returns null, mAccentKeys
        // stays null.
        if (moreKeys != null) {
            keyActionFlags |= ACTION_FLAGS_ENABLE_LONG_PRESS;

            final String[] canonicalNonAccentedKeys = MoreKeySpec.filterOutEmptyString(
                    moreKeys);
            if (canonicalNonAccentedKeys != null) {
                mAccentKeys = new MoreKeySpec[canonicalNonAccentedKeys.length];
                for (int i = 0; i < canonicalNonAccentedKeys.length; i++) {
                    mAccentKeys[i] = new MoreKeySpec(canonicalNonAccentedKeys[i], needsToUpcase, localeForUpcasing);
                }
            }
        } else {
            mAccentKeys = null;
        }

        final int code = KeySpecParser.getCode(keySpec);
        final String label;
        if ((labelFlags & LABEL_FLAGS_FROM_CUSTOM_ACTION_LABEL) != 0) {
            label = mKeyboardParams.mId.mCustomActionLabel;
            mLabel = label;
        } else if (code >= 0x10000) {
            label = new StringBuilder().appendCodePoint(code).toString();
            mLabel = label;
        } else {
            label = KeySpecParser.getLabel(keySpec);
            mLabel = needsToUpcase ? StringUtils.toTitleCaseOfKeyLabel(label,
                    localeForUpcasing) : label;
        }
        // Checked after mHintLabel is final, so it tests the upcased hint. Only a one-digit hint
        // sets the flag, which then steers both the popup build here and getMoreKeys.
        if(mHintLabel!=null && mHintLabel.matches(NUMERIC_REGULAR_EXPRESSION)){
            isHintLabelNumeric = true;
        }
        final String[] definePopUpKeys;
        // For example, an English layout with the number row on and hint "1" merges moreKeys with
        // the secondaryHintLabel entries. Any other case merges them with additionalMoreKeys
        // instead.
        if((mSettingsValues.isNumberRowEnabled || mSettingsValues.isEditorPasswordField()) && mSettingsValues.isCurrentLangEnglish() && isHintLabelNumeric){
            definePopUpKeys = MoreKeySpec.insertAdditionalMoreKeys(moreKeys, additionalSecondaryHints);
            if(additionalSecondaryHints!=null){
                mAdditionalSecondaryLabel = additionalSecondaryHints[0];
            }
        }else{
            definePopUpKeys = MoreKeySpec.insertAdditionalMoreKeys(moreKeys, additionalMoreKeys);
        }

        // A null merge result leaves mPopupKeys null; otherwise each entry is upcased like the
        // other more-key sets.
        if (definePopUpKeys != null) {
            keyActionFlags |= ACTION_FLAGS_ENABLE_LONG_PRESS;

            mPopupKeys = new MoreKeySpec[definePopUpKeys.length];
            for (int i = 0; i < definePopUpKeys.length; i++) {
                mPopupKeys[i] = new MoreKeySpec(definePopUpKeys[i], needsToUpcase, localeForUpcasing);
            }
        } else {
            mPopupKeys = null;
        }
        // Runs after all four sets are built and before the hash, so the hash covers the
        // settings-based choice made at construction time.
        mMoreKeys = getMoreKeys(false);

        // All long-press bits from the four branches above have been collected by now.
        mActionFlags = keyActionFlags;
        final String outputText = KeySpecParser.getOutputText(keySpec);
        String outputTextForDisplay = needsToUpcase ? StringUtils.toTitleCaseOfKeyLabel(outputText, localeForUpcasing) : outputText;
        // Three cases set the code. (1) Code -15, no output text and a label: the code comes from
        // a one-code-point label, or else the label becomes the output text. (2) Code -15 with
        // output text: the code comes from that text. (3) Otherwise the parsed code is used.
        if (code == -15 && TextUtils.isEmpty(outputTextForDisplay) && !TextUtils.isEmpty(mLabel)) {
            // This key has a label and may need to generate metakeyboard event.
            if (StringUtils.codePointCount(mLabel) == 1) {
                // If the label is a letter, set the character in the label to the key code so
                // that the key can generate a metakeyboard event.
                if (hasShiftedLetterHint() && isShiftedLetterActivated()) {
                    // If this key has shifted letter hint, we should make this key an uppercase
                    // letter key when this key is shifted.
                    mCode = mHintLabel.codePointAt(0);
                    // Both hint labels are non-empty here, since hasShiftedLetterHint requires a
                    // non-empty mHintLabel and that is set only when rawHintLabel was read.
                    mLowerCaseCode = rawHintLabel.codePointAt(0);
                } else {
                    mCode = mLabel.codePointAt(0);
                    // The lower-case code comes from the label before title-casing. For example,
                    // label "a" with upcasing gives mCode 'A' and mLowerCaseCode 'a'.
                    mLowerCaseCode = label.codePointAt(0);
                }
            } else {
                // This key has a multi-letter label. Use the label as an output text.
                outputTextForDisplay = mLabel;
                // The parsed code (-15) is kept as the lower-case code.
                mCode = -4;
                mLowerCaseCode = code;
            }
        } else if (code == -15
                && outputTextForDisplay != null) {
            if (StringUtils.codePointCount(outputTextForDisplay) == 1) {
                // If the output text is a letter, set the letter to the key code so that the
                // key can generate a metakeyboard event.
                mCode = outputTextForDisplay.codePointAt(0);
                // Uses the output text before upcasing when it is one code point; otherwise the
                // lower-case code is -4.
                mLowerCaseCode = StringUtils.codePointCount(outputText) == 1 ? outputText.codePointAt(0) : -4;
                // Set empty output text so that the key doesn't need to generate a
                // metakeyboard event.
                outputTextForDisplay = null;
            } else {
                // This key has a multi-letter output text, and the key code is not specified.
                mCode = -4;
                // As in the label branch, the parsed code (-15) is kept as the lower-case code.
                mLowerCaseCode = code;
            }
        } else {
            // The key code is specified in the key specification or the key code has been
            // replaced when its case was adjusted.
            mCode = needsToUpcase ? StringUtils.toTitleCaseOfKeyCode(code, localeForUpcasing) : code;
            mLowerCaseCode = code;
        }

        final String altCodeKey = style.getString(keyAttrs, R.styleable.Keyboard_Key_altCode);
        // Defaults to -15 when the altCode attribute is absent, which lets
        // OptionalAttributes.newInstance return null for a plain key.
        final int altCode = KeySpecParser.parseCode(altCodeKey, -15);
        final int upcasedAltCode = needsToUpcase ? StringUtils.toTitleCaseOfKeyCode(altCode, localeForUpcasing) : altCode;
        // Built only after the branches above have settled outputTextForDisplay, which may have
        // been replaced by the label or cleared to null.
        mOptionalAttributes = OptionalAttributes.newInstance(outputTextForDisplay, upcasedAltCode, 0, visualInsetsLeft, visualInsetsRight);
        mKeyVisualAttributes = KeyVisualAttributes.newInstance(keyAttrs);

        // The ATX values are read after everything else and are not part of the hash or equality.
        mATXMultiFlags = readKeyAtxMultiFlag(keyAttrs);

        mKeyATXLabels = parseAtxLabel(readKeyAtxLabels(keyAttrs));

        mKeyATXSubLabel = readKeyAtxSubLabel(keyAttrs);

        mKeyHiraganaAlpha = readKeyHiraganaAlpha(keyAttrs);

        /* Read the ATX Specific Codes from XML */
        mKeyATXCodes = parseAtxCodes(readKeyAtxCodes(keyAttrs));

        /* Read the ATX Specific Offsets from XML*/
        mKeyATXxyOffset = parseAtxOffSets(readKeyAtxOffSets(keyAttrs));
        // Computed last, once every hashed field, including mMoreKeys from getMoreKeys(false), has
        // its final value.
        mHashCode = computeHashCode(this);
    }

    /**
     * Returns "" when keyAtr is null or lacks the attribute, so parseAtxLabel yields an empty
     * array, not null, and isDirectionApplicable is then false for every direction.
     */
    private String readKeyAtxLabels(TypedArray keyAtr) {

        String atxLabels = DEFAULT_LABEL_ATX;
        if (keyAtr != null && keyAtr.hasValue(R.styleable.Keyboard_Key_keyAtxLabels)) {
            atxLabels = keyAtr.getString(R.styleable.Keyboard_Key_keyAtxLabels);
            if (atxLabels == null) {
                atxLabels = "";
            }
        }
        return atxLabels;
    }

    /**
     * Same defaulting as the labels: "" when the attribute is absent or has no string value.
     */
    private String readKeyAtxSubLabel(TypedArray keyAtr) {

        String atxSubLabel = DEFAULT_LABEL_ATX;
        if (keyAtr != null && keyAtr.hasValue(R.styleable.Keyboard_Key_keyAtxSubLabel)) {
            atxSubLabel = keyAtr.getString(R.styleable.Keyboard_Key_keyAtxSubLabel);
            if (atxSubLabel == null) {
                atxSubLabel = "";
            }
        }
        return atxSubLabel;
    }

    /**
     * False unless keyAtr is present and holds the attribute.
     */
    private boolean readKeyHiraganaAlpha(TypedArray keyAtr) {
        boolean atxHirAlpha = false;
        if (keyAtr != null && keyAtr.hasValue(R.styleable.Keyboard_Key_keyAtxHirAlpha)) {
            atxHirAlpha = keyAtr.getBoolean(R.styleable.Keyboard_Key_keyAtxHirAlpha, false);
        }
        return atxHirAlpha;
    }

    /**
     * Returns "" when absent, which parseAtxOffSets turns into an empty array.
     */
    private String readKeyAtxOffSets(TypedArray keyAtr) {

        String atxOffSets = "";
        if (keyAtr != null && keyAtr.hasValue(R.styleable.Keyboard_Key_keyAtxXYOffset)) {
            atxOffSets = keyAtr.getString(R.styleable.Keyboard_Key_keyAtxXYOffset);
            if (atxOffSets == null)
                atxOffSets = "";
        }
        return atxOffSets;
    }

    /**
     * Returns "" when absent, which parseAtxCodes turns into an empty array.
     */
    private String readKeyAtxCodes(TypedArray keyAtr) {

        String atxCodes = "";
        if (keyAtr != null && keyAtr.hasValue(R.styleable.Keyboard_Key_keyAtxCodes)) {
            atxCodes = keyAtr.getString(R.styleable.Keyboard_Key_keyAtxCodes);
            if (atxCodes == null)
                atxCodes = "";
        }
        return atxCodes;
    }

    /**
     * Falls back to 0x02 (not multi-tap) both when the attribute is absent and as the getInt
     * default.
     */
    private int readKeyAtxMultiFlag(TypedArray keyAtr) {

        int flagMulti = LABEL_FLAGS_ATX_NOT_MULTI_TAP;

        if (keyAtr != null && keyAtr.hasValue(R.styleable.Keyboard_Key_keyAtxMultiDraw)) {
            flagMulti = keyAtr.getInt(R.styleable.Keyboard_Key_keyAtxMultiDraw, LABEL_FLAGS_ATX_NOT_MULTI_TAP);
        }
        return flagMulti;
    }

    /**
     * getMoreKeys(false) first rebuilds the set from the current settings. The check is by
     * reference: if MoreKeySpec returns the very same array, the key itself is returned; otherwise
     * a copy carrying the filtered array is.
     */
    public static Key removeRedundantMoreKeys(final Key key, final MoreKeySpec.LettersOnBaseLayout lettersOnBaseLayout) {
        final MoreKeySpec[] moreKeys = key.getMoreKeys(false);
        final MoreKeySpec[] filteredMoreKeys = MoreKeySpec.removeRedundantMoreKeys(moreKeys, lettersOnBaseLayout);
        return (filteredMoreKeys == moreKeys) ? key : new Key(key, filteredMoreKeys);
    }

    public final boolean isEnabled() {
        return mEnabled;
    }

    /**
     * defaultFlags comes from the caller and is OR-ed in, so either source can turn the alignment
     * on.
     */
    public final boolean isAlignHintLabelToBottom(final int defaultFlags) {
        return ((mLabelFlags | defaultFlags) & LABEL_FLAGS_ALIGN_HINT_LABEL_TO_BOTTOM) != 0;
    }

    public final boolean isAlignIconToBottom() {
        return (mLabelFlags & LABEL_FLAGS_ALIGN_ICON_TO_BOTTOM) != 0;
    }

    public final boolean isAlignLabelOffCenter() {
        return (mLabelFlags & LABEL_FLAGS_ALIGN_LABEL_OFF_CENTER) != 0;
    }

    public final boolean needsToKeepBackgroundAspectRatio(final int defaultFlags) {
        return ((mLabelFlags | defaultFlags) & LABEL_FLAGS_KEEP_BACKGROUND_ASPECT_RATIO) != 0;
    }

    public final boolean hasHintLabel() {
        return (mLabelFlags & LABEL_FLAGS_HAS_HINT_LABEL) != 0;
    }

    /**
     * Needs both the flag and a non-empty hint label, so the flag alone on a key without a hint is
     * ignored.
     */
    public final boolean hasShiftedLetterHint() {
        return (mLabelFlags & LABEL_FLAGS_HAS_SHIFTED_LETTER_HINT) != 0
                && !TextUtils.isEmpty(mHintLabel);
    }

    public final boolean hasPopupHint() {
        return (mLabelFlags & LABEL_FLAGS_HAS_POPUP_HINT) != 0;
    }

    /**
     * Same two conditions as hasShiftedLetterHint, with the activated flag instead of the hint
     * flag.
     */
    private final boolean isShiftedLetterActivated() {
        return (mLabelFlags & LABEL_FLAGS_SHIFTED_LETTER_ACTIVATED) != 0
                && !TextUtils.isEmpty(mHintLabel);
    }

    public final boolean needsAutoXScale() {
        return (mLabelFlags & LABEL_FLAGS_AUTO_X_SCALE) != 0;
    }

    public final boolean needsAutoScale() {
        return (mLabelFlags & LABEL_FLAGS_AUTO_SCALE) == LABEL_FLAGS_AUTO_SCALE;
    }

    /**
     * More keys follow the label ratio (0xC0) when the markers requested labels, else the letter
     * ratio (0x80), and always include auto X scaling.
     */
    public final int getMoreKeyLabelFlags() {
        final int labelFlags = hasLabelsInMoreKeys() ? LABEL_FLAGS_FOLLOW_KEY_LABEL_RATIO : LABEL_FLAGS_FOLLOW_KEY_LETTER_RATIO;
        return labelFlags | LABEL_FLAGS_AUTO_X_SCALE;
    }

    /**
     * For example, 0x305 gives 5 columns.
     */
    public final int getMoreKeysColumnNumber() {
        return mMoreKeysColumnAndFlags & MORE_KEYS_COLUMN_NUMBER_MASK;
    }

    public final boolean isMoreKeysFixedColumn() {
        return (mMoreKeysColumnAndFlags & MORE_KEYS_FLAGS_FIXED_COLUMN) != 0;
    }

    public final boolean isMoreKeysFixedOrder() {
        return (mMoreKeysColumnAndFlags & MORE_KEYS_FLAGS_FIXED_ORDER) != 0;
    }

    public final boolean hasNoPanelAutoMoreKey() {
        return (mMoreKeysColumnAndFlags & MORE_KEYS_FLAGS_NO_PANEL_AUTO_MORE_KEY) != 0;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(final String label) {
        mLabel = label;
    }

    public String getHintLabel() {
        return mHintLabel;
    }

    /**
     * The label shown in the key preview: the multi-tapped character, the first part of the
     * icon text, or the (shifted) label.
     */
    public final String getPreviewLabel() {
        // Order of preference: the multi-tapped ATX character, then the text of iconText before
        // the first ':' (for example "abc:def" gives "abc"), then the hint label when the shifted
        // letter is activated, else the label.
        String previewLabel = getMultitappedLabel();
        if (TextUtils.isEmpty(previewLabel)) {
            if (iconText != null) {
                final String[] iconTextParts = iconText.toString().split(":");
                return iconTextParts != null ? iconTextParts[0] : mLabel;
            }
            previewLabel = isShiftedLetterActivated() ? mHintLabel : mLabel;
        }
        return previewLabel;
    }

    /**
     * True when the 0x80 bit is set (letter or label ratio) or when the preview label is a single
     * code point.
     */
    private boolean previewHasLetterSize() {
        return (mLabelFlags & LABEL_FLAGS_FOLLOW_KEY_LETTER_RATIO) != 0
                || StringUtils.codePointCount(getPreviewLabel()) == 1;
    }

    public final boolean noKeyPreview() {
        return (mActionFlags & ACTION_FLAGS_NO_KEY_PREVIEW) != 0;
    }

    public final boolean altCodeWhileTyping() {
        return (mActionFlags & ACTION_FLAGS_ALT_CODE_WHILE_TYPING) != 0;
    }

    /**
     * mPressed only changes which state array selectBackgroundDrawable applies.
     */
    public void onPressed() {
        mPressed = true;
    }

    public void onReleased() {
        mPressed = false;
    }

    /**
     * This function is used for selecting the primary or the secondary drawable
     * for this key.
     *
     * @param normalDrawable This is a default drawable of the keyboard theme
     * @param functionalDrawable the functional drawable of the keyboard theme
     * @param spacebarDrawable the spacebar drawable of the keyboard theme
     * @return the selected drawable with its state set, or null if there is none
     */

    public final Drawable selectBackgroundDrawable(final Drawable normalDrawable, final Drawable functionalDrawable, final Drawable spacebarDrawable) {
        // Functional and spacebar keys get their own drawable. Every other type uses the normal
        // drawable and is told apart only by its state set.
        final Drawable drawable = (mBackgroundType == BACKGROUND_TYPE_FUNCTIONAL) ? functionalDrawable :
                (mBackgroundType == BACKGROUND_TYPE_SPACEBAR) ? spacebarDrawable : normalDrawable;
        if (drawable == null) {
            return null;
        }
        // mBackgroundType indexes STATES, so any value outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException. The state arrays are shared by all keys.
        drawable.setState(KeyBackgroundState.STATES[mBackgroundType].getState(mPressed));
        return drawable;
    }

    public final Typeface selectTypeface(final KeyDrawParams params) {
        // Only 0x10 and 0x20 pick a fixed face; 0 and 0x30 both use the theme typeface.
        switch (mLabelFlags & LABEL_FLAGS_FONT_MASK) {
            case LABEL_FLAGS_FONT_NORMAL:
                return Typeface.DEFAULT;
            case LABEL_FLAGS_FONT_MONO_SPACE:
                return Typeface.MONOSPACE;
            default:
                return params.mTypeface;
        }
    }

    public final int selectTextSize(final KeyDrawParams params) {
        // Matches the whole masked value, so a combination such as 0x100 alone falls through to
        // the default branch.
        switch (mLabelFlags & LABEL_FLAGS_FOLLOW_KEY_TEXT_RATIO_MASK) {
            case LABEL_FLAGS_FOLLOW_KEY_LARGE_LETTER_RATIO:
                return params.mLargeLetterSize;
            case LABEL_FLAGS_FOLLOW_KEY_LETTER_RATIO:
                return params.mLetterSize;
            case LABEL_FLAGS_FOLLOW_KEY_LABEL_RATIO:
                return params.mLabelSize;
            case LABEL_FLAGS_FOLLOW_KEY_HINT_LABEL_RATIO:
                return params.mHintLabelSize;
            default:
                // In the Hindi case, code -3 uses the label size and every other key the letter
                // size, whatever its label length.
                if (KeyboardSwitcher.isHindiLanguage()) {
                    return mCode == -3 ? params.mLabelSize : params.mLetterSize;
                }
                // For example, label "A" uses the letter size and label "Ab" the smaller
                // shifted-letter-hint size. Code 10 and emoji keys always use the letter size.
                if (mCode != 10 && !mIsEmoji) {
                    return StringUtils.codePointCount(mLabel) == 1 ? params.mLetterSize
                            : params.mShiftedLetterHintSize;
                }
                return params.mLetterSize;
        }
    }

    /**
     * The functional-color flag wins over the shifted-letter state.
     */
    public final int selectTextColor(final KeyDrawParams params) {
        if ((mLabelFlags & LABEL_FLAGS_FOLLOW_FUNCTIONAL_TEXT_COLOR) != 0) {
            return params.mFunctionalTextColor;
        }
        return isShiftedLetterActivated() ? params.mTextInactivatedColor : params.mTextColor;
    }

    /**
     * Precedence: hint label flag, then shifted-letter hint, then the plain hint-letter size.
     */
    public final int selectHintTextSize(final KeyDrawParams params) {
        if (hasHintLabel()) {
            return params.mHintLabelSize;
        }
        if (hasShiftedLetterHint()) {
            return params.mShiftedLetterHintSize;
        }
        return params.mHintLetterSize;
    }

    /**
     * Same precedence as selectHintTextSize. The shifted-letter color also depends on whether that
     * letter is activated.
     */
    public final int selectHintTextColor(final KeyDrawParams params) {
        if (hasHintLabel()) {
            return params.mHintLabelColor;
        }
        if (hasShiftedLetterHint()) {
            return isShiftedLetterActivated() ? params.mShiftedLetterHintActivatedColor
                    : params.mShiftedLetterHintInactivatedColor;
        }
        return params.mHintLetterColor;
    }

    public final int selectMoreKeyTextSize(final KeyDrawParams params) {
        return hasLabelsInMoreKeys() ? params.mLabelSize : params.mLetterSize;
    }

    public final int selectPreviewTextSize(final KeyDrawParams params) {
        // Keys with these codes always preview at the label size, before the letter-size test.
        if (mCode == -3 || mCode == -704 || mCode == -706 || mCode == -703) {
            return params.mLabelSize;
        }
        if (previewHasLetterSize()) {
            return params.mPreviewTextSize;
        }
        return params.mLetterSize;
    }

    public Typeface selectPreviewTypeface(final KeyDrawParams params) {
        if (previewHasLetterSize()) {
            return selectTypeface(params);
        }
        return Typeface.DEFAULT_BOLD;
    }

    public final boolean isSpacer() {
        return this instanceof Spacer;
    }

    public final boolean isRepeatable() {
        return (mActionFlags & ACTION_FLAGS_IS_REPEATABLE) != 0;
    }

    /**
     * Has a side effect: getMoreKeys(false) rebuilds mMoreKeys from the current settings, so the
     * answer can change when accents or secondary keys are toggled.
     */
    public final boolean isLongPressEnabled() {
        // We need not start long press timer on the key which has activated shifted letter because
        // its key code and hint label is capitalized and thus there is no use case for long press.
        return (mActionFlags & ACTION_FLAGS_ENABLE_LONG_PRESS) != 0 && (mLabelFlags & LABEL_FLAGS_SHIFTED_LETTER_ACTIVATED) == 0 && getMoreKeys(false) != null;
    }

    /**
     * Four codes count as modifiers; isShift tests only -1.
     */
    public final boolean isModifier() {
        return mCode == -1
                || mCode == -3 || mCode == -704 || mCode == -706;
    }

    public final boolean isActionKey() {
        return mBackgroundType == Key.BACKGROUND_TYPE_ACTION;
    }

    public final boolean isFunctionalKey() {
        return mBackgroundType == BACKGROUND_TYPE_FUNCTIONAL;
    }

    public final boolean isShift() {
        return mCode == -1;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(final int code) {
        mCode = code;
    }

    /**
     * Null when the key has no OptionalAttributes, even if an output text was set through
     * setOutputText.
     */
    public final String getOutputText() {
        return mOptionalAttributes != null ? mOptionalAttributes.mOutputText : null;
    }

    /**
     * Does nothing when OptionalAttributes is null. Otherwise the change is shared with every copy
     * of this key.
     */
    public final void setOutputText(final String outputText) {
        if (mOptionalAttributes != null) {
            mOptionalAttributes.mOutputText = outputText;
        }
    }

    /**
     * Returns -15, the same default the XML constructor passes for a missing altCode, when there
     * are no optional attributes.
     */
    public final int getAltCode() {
        return mOptionalAttributes != null ? mOptionalAttributes.mAltCode
                : -15;
    }

    public int getLowerCaseCode(){
        return mLowerCaseCode;
    }

    public KeyVisualAttributes getVisualAttributes() {
        return mKeyVisualAttributes;
    }

    /**
     * Draw position moves right by the left visual inset; the hit box is not affected.
     */
    public final int getDrawX() {
        final int x = getX();
        return mOptionalAttributes == null ? x : x + mOptionalAttributes.mVisualInsetsLeft;
    }

    /**
     * For example, width 100 with insets 5 and 8 draws 87 pixels wide.
     */
    public final int getDrawWidth() {
        return mOptionalAttributes == null ? mWidth
                : mWidth - mOptionalAttributes.mVisualInsetsLeft - mOptionalAttributes.mVisualInsetsRight;
    }

    /**
     * Clamps the point into the key rectangle and measures back to it, so any point inside gives
     * 0. For example, a key at (10,20) sized 30x40 and the point (5,70) give an edge point (10,60)
     * and 25 + 100 = 125.
     */
    public int squaredDistanceToEdge(int x, int y) {
        final int left = getX();
        final int right = left + mWidth;
        final int top = getY();
        final int bottom = top + mHeight;
        final int edgeX = x < left ? left : (x > right ? right : x);
        final int edgeY = y < top ? top : (y > bottom ? bottom : y);
        final int dx = x - edgeX;
        final int dy = y - edgeY;
        return dx * dx + dy * dy;
    }

    // Check if given xy-cordinates belong within the bounds of this key.
    public boolean isOnKey(final int x, final int y) {
        return mHitBox.contains(x, y);
    }

    /**
     * Stretches the hit box to the keyboard padding, so touches in the margin still hit this key.
     * edgeFlags is replaced, not OR-ed, so after markAsLeftEdge then markAsTopEdge only EDGE_TOP
     * remains.
     */
    public void markAsLeftEdge(final KeyboardParams params) {
        mHitBox.left = params.mLeftPadding;
        edgeFlags = EDGE_LEFT;
    }

    public void markAsRightEdge(final KeyboardParams params) {
        // The right edge of the hit box moves to the occupied width minus the right padding.
        mHitBox.right = params.mOccupiedWidth - params.mRightPadding;
        edgeFlags = EDGE_RIGHT;
    }

    public void markAsTopEdge(final KeyboardParams params) {
        mHitBox.top = params.mTopPadding;
        edgeFlags = EDGE_TOP;
    }

    public void markAsBottomEdge(final KeyboardParams params) {
        // The bottom edge of the hit box is set to the occupied height plus the bottom padding.
        mHitBox.bottom = params.mOccupiedHeight + params.mBottomPadding;
        edgeFlags = EDGE_BOTTOM;
    }

    // Upper-casing applies to the alphabet keyboard elements unless the key preserves its case.
    private static boolean needsToUpcase(final int labelFlags, final int keyboardElementId) {
        // The preserve-case flag overrides the element id, so such keys are never upcased.
        final int preservedCaseFlags = LABEL_FLAGS_PRESERVE_CASE;
        if ((labelFlags & preservedCaseFlags) != 0) {
            return false;
        }
        // Only element ids 1 to 4 are upcased; any other id is left as is.
        switch (keyboardElementId) {
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the value cached at construction; later changes through setCode, setLabel or
     * getMoreKeys do not change it.
     */
    @Override
    public int hashCode() {
        return mHashCode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Key && equalsInternal((Key) o);
    }

    /**
     * The main keyboard uses this method to see if this key is equivalent to the given key.
     *
     * @param o the key that may be equivalent to this key.
     * @return {@code true} if this key is equivalent to the other key.
     */

    private boolean equalsInternal(Key o) {
        // Compares the same fields the hash covers, reading the current mMoreKeys and output text.
        if (this == o)
            return true;
        return o.mX == mX && o.mY == mY && o.mWidth == mWidth
                && o.mHeight == mHeight && o.mCode == mCode
                && TextUtils.equals(o.mLabel, mLabel) && TextUtils.equals(o.mHintLabel, mHintLabel)
                && o.mBackgroundType == mBackgroundType
                && Arrays.equals(o.mMoreKeys, mMoreKeys) && TextUtils.equals(o.getOutputText(), getOutputText()) && o.mActionFlags == mActionFlags && o.mLabelFlags == mLabelFlags;
    }

    /**
     * Equal keys compare as 0, and all others are ordered by cached hash. When two unequal keys
     * share a hash, each compares as -1 to the other.
     */
    @Override
    public int compareTo(Key o) {
        if (equalsInternal(o))
            return 0;
        if (mHashCode > o.mHashCode)
            return 1;
        return -1;
    }

    public Typeface selectXploreeFontTypeface(){
        return Themes.getInstance().getCurrentKBFontTypeface();
    }

    private boolean isHintLabelNumeric;

    private boolean isNumberRowKey;

    public boolean isNumberRowKey() {
        return isNumberRowKey;
    }

    /**
     * Returns null for a type outside 0 to 6.
     */
    private static String backgroundName(int type) {
        switch (type) {
            case BACKGROUND_TYPE_EMPTY:
                return "empty";
            case BACKGROUND_TYPE_NORMAL:
                return "normal";
            case BACKGROUND_TYPE_FUNCTIONAL:
                return "functional";
            case BACKGROUND_TYPE_SPACEBAR:
                return "spacebar";
            case BACKGROUND_TYPE_STICKY_OFF:
                return "stickyOff";
            case BACKGROUND_TYPE_STICKY_ON:
                return "stickyOn";
            case BACKGROUND_TYPE_ACTION:
                return "action";
            default:
                return null;
        }
    }

    public String getAdditionalSecondaryLabel() {
        return mAdditionalSecondaryLabel;
    }

    // Picks the more keys to offer from the current accent and secondary key settings.
    public MoreKeySpec[]  getMoreKeys(boolean forDictionary) {

        // A dictionary call reuses the cached array when there is one, and a key not parsed from
        // XML always keeps the more keys it was given. Every other call rebuilds
        // mMoreKeys from the current settings and overwrites it. A key whose XML edge flag is
        // EDGE_BOTTOM always offers its popup keys.
        if((mMoreKeys!=null && forDictionary) || mKeyboardParams == null){
            return mMoreKeys;
        }
        // Cleared first, so a settings combination that matches no branch below leaves null rather
        // than the previous set.
        mMoreKeys = null;
        // Compared with ==, so combined flags such as EDGE_BOTTOM | EDGE_LEFT do not take this
        // branch.
        if(keyEdgeFlags == EDGE_BOTTOM){
            mMoreKeys = mPopupKeys;
        }else{
            mSettingsValues = Settings.getInstance().getCurrent();
            // Numeric-hint keys on English layouts follow their own table; the settings snapshot
            // is refreshed just above.
            if (isHintLabelNumeric && mSettingsValues.isCurrentLangEnglish()) {
                // With the number row off and no password field, the result is never null: popup
                // keys when accents are on, otherwise the secondary keys.
                if (!mSettingsValues.isNumberRowEnabled && !mSettingsValues.isEditorPasswordField()) {
                    if(mSettingsValues.mKeyAccentsOn && mSettingsValues.mSecondaryKeyOn){
                        mMoreKeys = mPopupKeys;
                    }else if(mSettingsValues.mKeyAccentsOn){
                        mMoreKeys = mPopupKeys;
                    }else if(mSettingsValues.mSecondaryKeyOn){
                        mMoreKeys = mSecondaryKeys;
                    }else{
                        mMoreKeys = mSecondaryKeys;
                    }
                } else {
                    // With the number row on or a password field: both settings give popup keys,
                    // accents alone give accent keys, secondary alone gives the additional
                    // secondary keys, and neither gives null.
                    if (mSettingsValues.mKeyAccentsOn && mSettingsValues.mSecondaryKeyOn) {
                        mMoreKeys = mPopupKeys;
                    } else if (mSettingsValues.mKeyAccentsOn) {
                        mMoreKeys = mAccentKeys;
                    } else if (mSettingsValues.mSecondaryKeyOn) {
                        mMoreKeys = mAdditionalSecondaryKeys;
                    }
                }
            }else{
                // Other keys: both settings give popup keys, accents alone give accent keys,
                // secondary alone gives secondary keys, and neither gives null.
                if(mSettingsValues.mKeyAccentsOn && mSettingsValues.mSecondaryKeyOn){
                    mMoreKeys = mPopupKeys;
                }else if(mSettingsValues.mKeyAccentsOn){
                    mMoreKeys = mAccentKeys;
                }else if(mSettingsValues.mSecondaryKeyOn){
                    mMoreKeys = mSecondaryKeys;
                }
            }
        }
        return mMoreKeys;
    }

    /**
     * Looked up by the current code, so it follows any setCode change.
     */
    public String getUnicodeIcon() {
        return KeyboardUnicodesSet.getUniCode(mCode);
    }

    public boolean hasUnicodeIcon() {
        return getUnicodeIcon() != null;
    }

    public final boolean hasCustomActionLabel() {
        return (mLabelFlags & LABEL_FLAGS_FROM_CUSTOM_ACTION_LABEL) != 0;
    }

    public final boolean hasLabelsInMoreKeys() {
        return (mMoreKeysColumnAndFlags & MORE_KEYS_FLAGS_HAS_LABELS) != 0;
    }

    public final boolean needsDividersInMoreKeys() {
        return (mMoreKeysColumnAndFlags & MORE_KEYS_FLAGS_NEEDS_DIVIDERS) != 0;
    }

    public void setATXCodes(final int[] code) {
        mKeyATXCodes = code;
    }

    public void setATXXYOffset(final float[] offset) {
        mKeyATXxyOffset = offset;
    }

    public int getEdgeFlags() {
        return edgeFlags;
    }

    private int edgeFlags;

    public int getX() {
        return mX;
    }

    public int getY() {
        return mY;
    }

    public int getHorizontalGap() {
        return mHorizontalGap;
    }

    public int getVerticalGap() {
        return mVerticalGap;
    }

    public float getKeyLabelYOffset() {
        return keyLabelYOffset;
    }

    public float getKeySymbolYOffset() {
        return keySymbolYOffset;
    }

    public int getKeyLabelHintYOffset() {
        return keyLabelHintYOffset;
    }

    public void setAtxLabels(final String[] label) {
        mKeyATXLabels = label;
    }

    /**
     * False when the labels array is null or too short. The empty array from a missing attribute
     * makes every direction inapplicable.
     */
    public boolean isDirectionApplicable(MULTI_KEY_DIRECTION direction) {
        return mKeyATXLabels != null && direction.ordinal() < mKeyATXLabels.length;
    }

    public String getLabelFromDirection(MULTI_KEY_DIRECTION direction) {

        if (mKeyATXLabels != null && (direction.ordinal() < mKeyATXLabels.length))
            return mKeyATXLabels[direction.ordinal()];

        return null;
    }

    /**
     * Returns -1 when no code exists for that direction ordinal.
     */
    public int getATXCodeFromDirection(MULTI_KEY_DIRECTION direction) {

        if (mKeyATXCodes != null && (direction.ordinal() < mKeyATXCodes.length))
            return mKeyATXCodes[direction.ordinal()];
        return -1;
    }

    public MULTI_KEY_DIRECTION getMultiKeyDirection() {
        return mDirection;
    }

    public void setMultiKeyDirection(final MULTI_KEY_DIRECTION direction) {
        mDirection = direction;
    }

    public void setTapCount(final int tapCount) {
        mTapCount = tapCount;
    }

    /**
     * Single-bit values, but markAs*Edge stores one at a time rather than combining them.
     */
    public static final int EDGE_LEFT = 0x01;
    public static final int EDGE_RIGHT = 0x02;
    public static final int EDGE_TOP = 0x04;
    public static final int EDGE_BOTTOM = 0x08;

    public void setAtxSubLabel(final String Right) {
        mKeyATXSubLabel = Right;
    }

    public Rect getHitBox() {

        return mHitBox;
    }

    /**
     * Settings snapshot: assigned in the XML constructor and refreshed by each non-dictionary
     * getMoreKeys call.
     */
    private SettingsValues mSettingsValues;

    @Expose
    @SerializedName("isEmoji")
    private boolean mIsEmoji;

    public void setmIsEmoji(final boolean isEmoji) {
        mIsEmoji = isEmoji;
    }

    private boolean isPopupKey;
    public boolean isPopupKey() {
        return isPopupKey;
    }

    public void setPopUpKey(boolean popup) {
        isPopupKey = popup;
    }

    public void setEnabled(final boolean enabled) {
        this.mEnabled = enabled;
    }

    public int getHeight() {

        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    /**
     * Code -4 keys show their output text, which may be null; every other code goes through
     * Constants.printableCode.
     */
    public String toShortString() {
        final int code = getCode();
        if (code == -4) {
            return getOutputText();
        }
        return Constants.printableCode(code);
    }

    private KeyboardParams mKeyboardParams;

    @Override
    public String toString() {
        return toShortString() + " " + getX() + "," + getY() + " " + getWidth()
                + "x" + getHeight();
    }

    /**
     * Keeps the source's current mMoreKeys array by reference.
     */
    protected Key(final Key key) {
        this(key, key.mMoreKeys);
    }

    // Copy constructor
    public Key(final Key key, final MoreKeySpec[] moreKeys) {
        // Copies geometry, codes, labels, flags and the shared OptionalAttributes, and also the
        // source's cached hash. ATX data, icon texts, Y offsets, edge flags and mKeyboardParams
        // are not copied, so mKeyboardParams is null and getMoreKeys on the copy returns moreKeys
        // unchanged.
        mCode = key.mCode;
        mLowerCaseCode = key.mLowerCaseCode;
        mLabel = key.mLabel;
        mHintLabel = key.mHintLabel;
        mAdditionalSecondaryLabel = key.mAdditionalSecondaryLabel;
        mLabelFlags = key.mLabelFlags;
        mWidth = key.mWidth;
        mHeight = key.mHeight;
        mHorizontalGap = key.mHorizontalGap;
        mVerticalGap = key.mVerticalGap;
        mX = key.mX;
        mY = key.mY;
        mHitBox.set(key.mHitBox);
        mMoreKeys = moreKeys;
        mMoreKeysColumnAndFlags = key.mMoreKeysColumnAndFlags;
        mBackgroundType = key.mBackgroundType;
        mActionFlags = key.mActionFlags;
        mKeyVisualAttributes = key.mKeyVisualAttributes;
        mOptionalAttributes = key.mOptionalAttributes;
        mHashCode = key.mHashCode;
        mPressed = key.mPressed;
        mEnabled = key.mEnabled;
    }

    // Drawable states of a key background, indexed by background type.
    static class KeyBackgroundState {
        /**
         * One entry per background type, in the order of the BACKGROUND_TYPE_* constants 0 to 6.
         */
        public static final KeyBackgroundState[] STATES = {
                // BACKGROUND_TYPE_EMPTY
                new KeyBackgroundState(android.R.attr.state_empty),
                // BACKGROUND_TYPE_NORMAL
                new KeyBackgroundState(),
                // BACKGROUND_TYPE_FUNCTIONAL
                new KeyBackgroundState(),
                // BACKGROUND_TYPE_STICKY_OFF
                new KeyBackgroundState(android.R.attr.state_checkable),
                // BACKGROUND_TYPE_STICKY_ON
                new KeyBackgroundState(android.R.attr.state_checkable, android.R.attr.state_checked),
                // BACKGROUND_TYPE_ACTION
                new KeyBackgroundState(android.R.attr.state_active),
                // BACKGROUND_TYPE_SPACEBAR
                new KeyBackgroundState(),
        };

        private final int[] mReleasedState;
        private final int[] mPressedState;

        /**
         * The pressed state is the released state with state_pressed appended. For example,
         * STICKY_ON gives [checkable, checked, pressed], while NORMAL gives [] released and
         * [pressed] pressed.
         */
        private KeyBackgroundState(final int... releasedState) {
            mReleasedState = releasedState;
            mPressedState = Arrays.copyOf(releasedState, releasedState.length + 1);
            mPressedState[releasedState.length] = android.R.attr.state_pressed;
        }

        /**
         * Returns shared arrays; callers must not change their contents.
         */
        public int[] getState(final boolean pressed) {
            return pressed ? mPressedState : mReleasedState;
        }
    }

}
