/*
 * Draws sticker-style text in up to three stacked layers: an outer border stroke, an inner stroke
 * and a solid fill, each with its own TextPaint and StaticLayout built from the same text and
 * width. setFontPath stores the style model, text and typeface and schedules a redraw; onDraw then
 * configures the three paints from the model and picks one of two layout paths based on fromWhere.
 * The suggestion path draws a single ellipsized line, while the other path shrinks the font step
 * by step until every word fits the width and the wrapped text fits the height. getBitmap renders
 * through the same shrink-and-draw path onto a fixed-size bitmap, reusing whatever typeface and
 * colors the paints hold from the last onDraw.
 */
package com.priroto.xploree.fancyfont;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.priroto.ime.model.TextStickerModel;
import com.priroto.xploree.R;

import timber.log.Timber;

public class TextViewOutline extends AppCompatTextView {
    /**
     * Step, in pixels, by which both shrink loops lower the font size; field initializers run
     * after the superclass constructor, so getContext() is already available here.
     */
    private final int TEXT_PAINT_SIZE_DECREMENT_VALUE =getContext().getResources().getDimensionPixelSize(R.dimen.decrease_text_size);
    private static final String SPACE_STRING = " ";
    /**
     * Codes compared against fromWhere: 1 selects the single-line suggestion drawing, and 3
     * selects left-aligned instead of centered layouts on the multi-line path.
     */
    private  int fromSuggestion = 1,fromKeyboardAdapter = 3;
    private final int BITMAP_WIDTH = 512;
    private final int BITMAP_HEIGHT = 512;
    private final int BITMAP_TEXT_SIZE = getContext().getResources().getDimensionPixelSize(R.dimen.bitmap_text_size);
    private TextStickerModel mTextStickerModel;
    private int fromWhere;
    private String stickerFontText;
    private int mTextSize;
    /**
     * Layouts for the border, stroke and fill paints, rebuilt on every draw and drawn in that
     * order so the fill sits on top.
     */
    private StaticLayout textDrawingsStaticLayout, textBordersStaticLayout, textStrokesStaticLayout;
    private boolean isVersionSupportedForStickerFont;
    /**
     * Subtracted from the available width before laying out; for example, a 300 px wide view lays
     * text out in 265 px.
     */
    private final int CANVAS_RIGHT_MARGIN = 35;
    /**
     * Horizontal offset applied to the canvas before drawing, so text starts 22 px in from the
     * left edge.
     */
    private final int CANVAS_X_POSITION = 22;
    private TextPaint textDrawingPaint, strokePaint, borderPaint;


    /**
     * Height of the most recently built fill layout, used to center the text vertically.
     */
    int updateLayoutHeight = 0;

    /**
     * Only this constructor reads the XML attributes.
     */
    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
        isVersionSupportedForStickerFont = StickerText.getInstance().checkAndroidVersion();
        init();
        initParseXMLAttributes(context, attrs);
    }

    private Typeface typeface;

    public TextViewOutline(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isVersionSupportedForStickerFont = StickerText.getInstance().checkAndroidVersion();
        init();


    }


    public TextViewOutline(Context context) {
        this(context, null);
        isVersionSupportedForStickerFont = StickerText.getInstance().checkAndroidVersion();
        init();
    }

    /**
     * Measures the height of the given text laid out with the given paint, width and font size.
     *
     * @param text        which text we want to paint
     * @param textPaint   which text paint we want to use it
     * @param textWidth   available text width
     * @param textSize    font size
     * @return Text Height int
     */
    private int getTextHeight(CharSequence text, TextPaint textPaint, int textWidth, int textSize) {
        // Sets the size on the caller's paint as a side effect, so the paint keeps this size after
        // the measurement.
        textPaint.setTextSize(textSize);
        Layout textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, 1, true);
        return textLayout.getHeight();
    }


    /**
     * Initialize the three paint objects (text, stroke and border) used by this
     * TextViewOutline class
     */

    private void init() {
        initTextDrawingPaint();
        initStrokePaint();
        initBorderPaint();
    }

    /**
     * The border paint is the outer stroke, used only by the ThreeStroke type; its width, color
     * and shadow are set in onDraw.
     */
    private void initBorderPaint() {
        borderPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);

    }

    private void initParseXMLAttributes(Context context, AttributeSet attributeSet) {
        // With a null context or attribute set, nothing is read, so mTextSize stays 0 and
        // fromWhere stays 0, which selects the centered multi-line path.
        if (null != context && null != attributeSet) {
            TypedArray textViewOutlineAttrs = context.obtainStyledAttributes(attributeSet, R.styleable.TextViewOutlineAttrs, 0, 0);
            // Styleable index 0 is read as the text size in pixels and index 1 as the fromWhere
            // code, each defaulting to 0 when absent.
            int parseTextSize = textViewOutlineAttrs.getDimensionPixelSize(0, 0);
            fromWhere = textViewOutlineAttrs.getInt(1, 0);
            // The TypedArray is recycled only after both values have been copied out.
            textViewOutlineAttrs.recycle();
            mTextSize = parseTextSize;

        }

    }

    private void initStrokePaint() {
        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    private void initTextDrawingPaint() {
        textDrawingPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textDrawingPaint.setAntiAlias(true);
        textDrawingPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any exception from parsing leaves the result at 0, which is fully transparent, so a layer
     * with a bad color string draws invisibly instead of failing.
     */
    private int parseStringToColor(String colorValue) {
        int mColor = 0;
        try {
            mColor = Color.parseColor(colorValue);
        } catch (Exception e) {
            Timber.e("Exception while parsing color values:" + e);
        }
        return mColor;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The base TextView text is never drawn by this override, because super.onDraw is not
        // called on any path.
        if (!isVersionSupportedForStickerFont)
            return;

        if (mTextStickerModel != null) {
            if (stickerFontText != null) {
                if (TextUtils.isEmpty(stickerFontText))
                    return;
                if (typeface == null)
                    return;

                // The Default type draws nothing here; only the stroke types get custom rendering.
                if (mTextStickerModel.getType().equals(TextStickerType.Type.Default.toString()))
                    return;

                if (mTextStickerModel.getType().equals(TextStickerType.Type.ThreeStroke.toString())) {
                    /*
                     * set the border paint style and its values
                     * (outerStroke of the text)
                     **/
                    borderPaint.setTypeface(typeface);
                    borderPaint.setColor(parseStringToColor(mTextStickerModel.getBoarder_color()));
                    borderPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.suggestion_visualBar_sticker_border_width));
                    // The shadow is attached to the border paint, so in ThreeStroke the shadow
                    // surrounds the outermost layer.
                    borderPaint.setShadowLayer(mTextStickerModel.getRadius(), mTextStickerModel.getStart_position_x(), mTextStickerModel.getStart_position_y(), parseStringToColor(mTextStickerModel.getShadow_color()));
                    borderPaint.setTextSize(mTextSize);
                }


                /*
                 * set the stroke paint style and its values
                 * (InnerStroke of the text)
                 **/
                strokePaint.setTypeface(typeface);
                strokePaint.setColor(parseStringToColor(mTextStickerModel.getStroke_color()));

                if (mTextStickerModel.getType().equals(TextStickerType.Type.TwoStroke.toString())) {
                    // For TwoStroke there is no border layer, so the shadow goes on the inner
                    // stroke instead.
                    strokePaint.setShadowLayer(mTextStickerModel.getRadius(), mTextStickerModel.getStart_position_x(), mTextStickerModel.getStart_position_y(), parseStringToColor(mTextStickerModel.getShadow_color()));
                }
                strokePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.suggestion_visualBar_sticker_stroke_width));
                /*
                 * set the text paint and text size
                 * (center Text Of The TextSticker)
                 **/
                textDrawingPaint.setTypeface(typeface);
                textDrawingPaint.setColor(parseStringToColor(mTextStickerModel.getText_color()));
                // Text and stroke sizes are reset to mTextSize on every draw, undoing any
                // shrinking done by the previous draw; the border paint is reset only in the
                // ThreeStroke branch above.
                textDrawingPaint.setTextSize(mTextSize);
                strokePaint.setTextSize(mTextSize);
                int textWidth = getWidth() - CANVAS_RIGHT_MARGIN;
                int textHeight = getHeight();
                if (fromWhere == fromSuggestion) {
                    /*
                     * Draw the text as a single line for the suggestion bar
                     * */
                    drawTextOnSuggestionBar(canvas, textWidth, textHeight);
                } else {
                    /*
                     * Draw the text sticker for keyboard text and bitmap rendering
                     * */
                    drawTextOnBitmapAndVisualBar(canvas,textWidth,textHeight);
                }
            }
        }
    }
    public void setFontPath(final TextStickerModel _stickerModel, final String textTyped, final Typeface typeface) {
        if (null != _stickerModel) {
            this.mTextStickerModel = _stickerModel;
            this.typeface = typeface;
            stickerFontText=textTyped;
            invalidate();
        }
    }

    /**
     * Fits the text in two passes: first the font shrinks until the widest single word fits
     * textWidth, then it keeps shrinking until the wrapped text fits textHeight, and finally the
     * text is drawn vertically centered.
     */
    public void drawTextOnBitmapAndVisualBar(Canvas canvas, int textWidth, int textHeight) {
        /*
         * First split the text into words on whitespace
         * */
        final String[] split = stickerFontText.split(SPACE_STRING);
        for (String word : split) {
            /*
             * measureText returns the width of the word in pixels*/
            int value = (int) textDrawingPaint.measureText(word);/*
             * if a word is wider than the available width, shrink the font
             * until it fits*/
            if (value > textWidth) {
                //  reduce the text size by TEXT_PAINT_SIZE_DECREMENT_VALUE until the word fits
                int textSize = (int) textDrawingPaint.getTextSize();
                while (true) {
                    textSize -= TEXT_PAINT_SIZE_DECREMENT_VALUE;
                    // Stops before applying a non-positive size, so the paints keep the last
                    // positive size tried even if the word still overflows.
                    if (textSize <= 0)
                        break;
                    textDrawingPaint.setTextSize(textSize);
                    strokePaint.setTextSize(textSize);
                    borderPaint.setTextSize(textSize);
                    int value1 = (int) textDrawingPaint.measureText(word);
                    if (value1 > textWidth) {
                        continue;
                    } else {
                        break;
                    }
                }
            }
            // These layouts are replaced by the ones built after the loop, so only the final font
            // size affects what is drawn.
            textBordersStaticLayout = getTextOnVisualBarAndBitmap(borderPaint, textWidth);
            textStrokesStaticLayout = getTextOnVisualBarAndBitmap(strokePaint, textWidth);
            textDrawingsStaticLayout = getTextOnVisualBarAndBitmap(textDrawingPaint, textWidth);
            updateLayoutHeight = textDrawingsStaticLayout.getHeight();
        }
        textBordersStaticLayout = getTextOnVisualBarAndBitmap(borderPaint, textWidth);
        textStrokesStaticLayout = getTextOnVisualBarAndBitmap(strokePaint, textWidth);
        textDrawingsStaticLayout = getTextOnVisualBarAndBitmap(textDrawingPaint, textWidth);
        updateLayoutHeight = textDrawingsStaticLayout.getHeight();


        // shrink the font until the whole text fits the available height
        if (updateLayoutHeight > textHeight) {
            int textSize = (int) textDrawingPaint.getTextSize();
            while (true) {
                textSize -= TEXT_PAINT_SIZE_DECREMENT_VALUE;
                if (textSize <= 0) {
                    break;
                }
                textDrawingPaint.setTextSize(textSize);
                strokePaint.setTextSize(textSize);
                borderPaint.setTextSize(textSize);
                // getTextHeight also writes textSize into textDrawingPaint, matching the sizes set
                // on the three paints just above.
                updateLayoutHeight = getTextHeight(stickerFontText, textDrawingPaint, textWidth, textSize);
                if (updateLayoutHeight > textHeight)
                    continue;
                else
                    break;

            }

        }
        textBordersStaticLayout = getTextOnVisualBarAndBitmap(borderPaint, textWidth);
        textStrokesStaticLayout = getTextOnVisualBarAndBitmap(strokePaint, textWidth);
        textDrawingsStaticLayout = getTextOnVisualBarAndBitmap(textDrawingPaint, textWidth);
        updateLayoutHeight = textDrawingsStaticLayout.getHeight();
        if (null != textDrawingsStaticLayout) {
            // Centers the block vertically; if the text still overflows after shrinking stops,
            // posY goes negative and the text spills above the top edge.
            int posY = (textHeight - updateLayoutHeight) / 2;
            canvas.save();
            canvas.translate(CANVAS_X_POSITION, posY);
            if (mTextStickerModel.getType().equals(TextStickerType.Type.ThreeStroke.toString())) {
                // Clears any shadow left on the inner stroke, so in ThreeStroke only the border
                // casts a shadow.
                strokePaint.setShadowLayer(0, 0, 0, 0);
                textBordersStaticLayout.draw(canvas);
            }
            textStrokesStaticLayout.draw(canvas);
            textDrawingsStaticLayout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Builds one-line, centered, end-ellipsized layouts with no shrinking, so long text is
     * truncated with an ellipsis rather than resized.
     */
    public void drawTextOnSuggestionBar(Canvas canvas, int textWidth, int textHeight) {
        textBordersStaticLayout = getTextOnSuggestion(borderPaint, textWidth);
        textStrokesStaticLayout = getTextOnSuggestion(strokePaint, textWidth);
        textDrawingsStaticLayout = getTextOnSuggestion(textDrawingPaint, textWidth);
        int posY = (textHeight - textDrawingsStaticLayout.getHeight()) / 2;
        canvas.save();
        canvas.translate(CANVAS_X_POSITION, posY);
        if (mTextStickerModel.getType().equals(TextStickerType.Type.ThreeStroke.toString())) {
            strokePaint.setShadowLayer(0, 0, 0, 0);
            textBordersStaticLayout.draw(canvas);
        }
        textStrokesStaticLayout.draw(canvas);
        textDrawingsStaticLayout.draw(canvas);
        canvas.restore();
    }

    //Renders the sticker text onto a new bitmap
    public Bitmap getBitmap() {
        // Renders onto a fixed 512x512 ARGB bitmap. The typeface and colors come from the paints'
        // last onDraw, and stickerFontText must already be set through setFontPath.
        Bitmap b = Bitmap.createBitmap(BITMAP_WIDTH, BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        final int textWidth = canvas.getWidth() - CANVAS_RIGHT_MARGIN;
        final int textHeight = canvas.getHeight();
        borderPaint.setTextSize(BITMAP_TEXT_SIZE);
        strokePaint.setTextSize(BITMAP_TEXT_SIZE);
        textDrawingPaint.setTextSize(BITMAP_TEXT_SIZE);
        // These stroke widths stay on the paints afterwards; onDraw restores the on-screen widths
        // on its next run, the border width only for ThreeStroke.
        borderPaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.bitmap_sticker_border_width));
        strokePaint.setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.bitmap_sticker_stroke_width));
        drawTextOnBitmapAndVisualBar(canvas,textWidth,textHeight);
        return b;
    }



    public StaticLayout getTextOnSuggestion(final TextPaint textPaint, int textWidth) {
        // Replaces newlines with spaces and writes the result back into stickerFontText, so the
        // stored text itself changes.
        stickerFontText = stickerFontText.replaceAll("\n", " ");
        StaticLayout myStaticLayout= StaticLayout.Builder.obtain(stickerFontText, 0, stickerFontText.length(), textPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setIncludePad(false)
                .setMaxLines(1)
                .setEllipsize(TextUtils.TruncateAt.END)
                .build();
        return myStaticLayout;
    }

    public StaticLayout getTextOnVisualBarAndBitmap(TextPaint textPaint, int textWidth) {
        stickerFontText = stickerFontText.replaceAll("\n", " ");
        StaticLayout myStaticLayout = null;
        // Keyboard-adapter views align text to the start; every other fromWhere value centers each
        // line.
        if (fromWhere == fromKeyboardAdapter) {
            myStaticLayout = StaticLayout.Builder.obtain(stickerFontText, 0, stickerFontText.length(), textPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setIncludePad(false)
                    .build();
            return myStaticLayout;
        } else {
            myStaticLayout = StaticLayout.Builder.obtain(stickerFontText, 0, stickerFontText.length(), textPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setIncludePad(false)
                    .build();
            return myStaticLayout;
        }
    }

}
