/*
 * Sizes and paints a Keyboard that must first be passed to setKeyboard. Until then, onMeasure
 * falls back to the View default and onDraw paints at most the fallback background. setKeyboard
 * derives text metrics into a reused KeyDrawParams, then asks for layout and a redraw. onDraw
 * walks the keyboard's sorted keys and paints every non-spacer key in turn. One Paint serves every
 * background, label and hint, so each step sets its own colour, size and typeface before drawing.
 */
package com.priroto.ime.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import com.priroto.ime.internal.KeyDrawParams;
import com.priroto.ime.internal.KeyVisualAttributes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.settings.Settings;

/**
 * Draws a keyboard: each key's background (the current theme's key drawables, bordered as the key
 * borders setting says, else plain colours), its label or glyph and its hint label.
 */
public class KeyboardView extends View {
    private static final int DEFAULT_KEY_COLOR = 0xFF3C4043;
    private static final int DEFAULT_FUNCTIONAL_KEY_COLOR = 0xFF5F6368;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xFF202124;

    private Keyboard mKeyboard;
    private final KeyDrawParams mKeyDrawParams = new KeyDrawParams();
    /**
     * Centre alignment is set once in the constructor, so every drawText x below is the middle of
     * the text, not its left edge.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public KeyboardView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setKeyboard(final Keyboard keyboard) {
        mKeyboard = keyboard;
        // Text sizes come from the usable key height, which is the most common key height less the
        // vertical gap: 60 and 6 give 54. The keyboard must not be null here, unlike on the other
        // paths.
        mKeyDrawParams.updateParams(keyboard.mMostCommonKeyHeight - keyboard.mVerticalGap,
                keyboard.mKeyVisualAttributes);
        // A new keyboard can occupy a different area, and onMeasure only picks that up after a
        // layout pass.
        requestLayout();
        invalidateAllKeys();
    }

    public Keyboard getKeyboard() {
        return mKeyboard;
    }

    public KeyVisualAttributes getKeyVisualAttribute() {
        return mKeyboard == null ? null : mKeyboard.mKeyVisualAttributes;
    }

    protected KeyDrawParams getKeyDrawParams() {
        return mKeyDrawParams;
    }

    public void invalidateAllKeys() {
        invalidate();
    }

    /**
     * The whole view is redrawn; the key argument does not narrow the area.
     */
    public void invalidateKey(final Key key) {
        invalidate();
    }

    /** Relabels the key with the code and redraws it. */
    public void drawKeyLabel(final int keyCode, final String keyLabel) {
        if (mKeyboard == null) {
            return;
        }
        // When no key carries the code, nothing is relabelled or redrawn.
        final Key key = mKeyboard.getKey(keyCode);
        if (key != null) {
            key.setLabel(keyLabel);
            invalidateKey(key);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (mKeyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The size is the keyboard's occupied area plus padding, whatever the specs allow: 1080
        // wide with 8 px padding on each side measures 1096.
        setMeasuredDimension(mKeyboard.mOccupiedWidth + getPaddingLeft() + getPaddingRight(),
                mKeyboard.mOccupiedHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final ThemeModel theme = Themes.getInstance().getCurrentTheme();
        if (getBackground() == null && theme == null) { // a theme's background is behind the keys
            canvas.drawColor(DEFAULT_BACKGROUND_COLOR);
        }
        if (mKeyboard == null) {
            return;
        }
        for (final Key key : mKeyboard.getSortedKeys()) {
            if (!key.isSpacer()) {
                onDrawKey(canvas, key, theme);
            }
        }
    }

    private void onDrawKey(final Canvas canvas, final Key key, final ThemeModel theme) {
        final int left = key.getDrawX() + getPaddingLeft();
        final int top = key.getY() + getPaddingTop();
        final int width = key.getDrawWidth();
        final int height = key.getHeight();
        // The setting is read on every key draw, so turning borders on or off shows at the next
        // redraw.
        final Drawable keyBG = theme == null ? null // key borders off: a key shows only when pressed
                : Settings.readKeyBGEnabled(PreferenceManager.getDefaultSharedPreferences(getContext())) ? theme.getKeyBG() : theme.getTransparentKeyBG();
        final Drawable background = theme == null ? null
                : key.selectBackgroundDrawable(keyBG, theme.getFunctionalKeysBG(), keyBG);
        if (background != null) {
            background.setBounds(left, top, left + width, top + height);
            background.draw(canvas);
        } else {
            mPaint.setColor(key.isFunctionalKey() ? DEFAULT_FUNCTIONAL_KEY_COLOR : DEFAULT_KEY_COLOR);
            // Without a theme, corners are rounded by a tenth of the key height: 5.4 px for a 54
            // px key.
            canvas.drawRoundRect(left, top, left + width, top + height, height / 10f, height / 10f, mPaint);
        }
        final KeyDrawParams params = mKeyDrawParams;
        // A unicode icon takes the place of the label and is drawn at the label size, not at the
        // key's own text size.
        final String label = key.hasUnicodeIcon() ? key.getUnicodeIcon() : key.getLabel();
        final float centerX = left + width / 2f;
        // A blank or whitespace-only label draws no text, but the hint below is still drawn.
        if (label != null && !label.trim().isEmpty()) {
            mPaint.setTypeface(key.selectTypeface(params));
            mPaint.setTextSize(key.hasUnicodeIcon() ? params.mLabelSize : key.selectTextSize(params));
            mPaint.setColor(theme != null ? (key.isFunctionalKey() ? theme.getFunKeysTextColor() : theme.getPrimaryTextColor())
                    : key.selectTextColor(params));
            mPaint.getTextBounds(label, 0, label.length(), mTextBounds);
            // The baseline sits half the measured text height below the key's middle, which
            // roughly centres the glyphs: key height 54 and text height 20 put it at top plus 37.
            canvas.drawText(label, centerX, top + (height + mTextBounds.height()) / 2f, mPaint);
        }
        final String hint = key.getHintLabel();
        if (hint != null && !hint.isEmpty()) {
            mPaint.setTextSize(key.selectHintTextSize(params));
            mPaint.setColor(theme != null ? theme.getSecondaryTextColor() : key.selectHintTextColor(params));
            // The hint is centred one hint letter size in from the right edge, with its baseline
            // 1.2 times that size below the top: a size of 12 gives 12 px in and 14.4 px down.
            canvas.drawText(hint, left + width - params.mHintLetterSize, top + params.mHintLetterSize * 1.2f, mPaint);
        }
    }
}
