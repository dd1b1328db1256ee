/*
 * A touch-driven eraser over a bitmap. Touches build a Path in view coordinates, and each finished
 * stroke is stored with its width. redraw rebuilds erasedBitmap from a fresh copy of sourceBitmap
 * by replaying every stored stroke mapped into bitmap pixels. Undo and redo only move strokes
 * between two lists and then redraw, so the result always comes from the source plus the stroke
 * list and is never edited in place. onDraw shows the result fitted and centred, with the stroke
 * in progress drawn live on top.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The picture the eraser works on: each stroke of the finger clears the picture under it, at the
 * stroke width set. Strokes can be undone and redone; the result keeps the cleared parts
 * transparent.
 */
public class ErasableView extends View {

    /**
     * Called when a stroke is committed on finger lift or brought back by redo. Undo does not call
     * it.
     */
    public interface OnDrawViewListener {
        void onEraserEndDrawing();
    }

    public enum DrawViewAction {
        MANUAL_CLEAR
    }

    /**
     * The path is kept in view coordinates and the width in view pixels. Both are converted to
     * bitmap pixels only inside redraw.
     */
    private static final class Stroke {
        final Path path;
        final float width;

        Stroke(Path path, float width) {
            this.path = path;
            this.width = width;
        }
    }

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private final ArrayList<Stroke> undoneStrokes = new ArrayList<>();
    /**
     * Maps view coordinates to bitmap pixels. It is reused and reset on every redraw.
     */
    private final Matrix toBitmap = new Matrix();
    private Bitmap sourceBitmap;
    private Bitmap erasedBitmap;
    private Path currentPath;
    /**
     * Width of new strokes in view pixels, 30 unless set.
     */
    private float strokeWidth = 30;
    private boolean showStrokePreview;
    private DrawViewAction action = DrawViewAction.MANUAL_CLEAR;
    private OnDrawViewListener listener;
    private View undoButton;
    private View redoButton;

    public ErasableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer gives the view its own pixels, so the CLEAR paint of the live stroke
        // clears them instead of the window behind.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes every pixel under the stroke fully transparent, which is what erasing means
        // here. The round cap and join keep stroke ends and corners smooth.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        previewPaint.setStyle(Paint.Style.STROKE);
        previewPaint.setColor(0xFFFFFFFF);
        previewPaint.setStrokeWidth(2);
    }

    /**
     * A new picture drops the strokes of both lists, since they belonged to the old one.
     */
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        strokes.clear();
        undoneStrokes.clear();
        redraw();
    }

    /**
     * The redo button is this view's; the undo button's clicks are the layout's.
     */
    public void setButtons(View undoButton, View redoButton) {
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        // The redo button's clicks are bound here. The undo button's clicks are not bound in this
        // view.
        redoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                redo();
            }
        });
        // Sets the buttons' first visibility from the current lists.
        updateButtons();
    }

    public void setOnDrawViewListener(OnDrawViewListener listener) {
        this.listener = listener;
    }

    public void setAction(DrawViewAction action) {
        this.action = action;
    }

    /**
     * With showPreview the new width shows as a circle in the middle until the next stroke.
     */
    public void setStrokeWidth(int width, boolean showPreview) {
        strokeWidth = width;
        showStrokePreview = showPreview;
        invalidate();
    }

    public boolean isEraserUndoable() {
        return !strokes.isEmpty();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // The last stroke moves onto the undone list, so redo brings strokes back in the
            // reverse order of undo.
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            redraw();
        }
    }

    private void redo() {
        if (!undoneStrokes.isEmpty()) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            redraw();
            if (listener != null) {
                listener.onEraserEndDrawing();
            }
        }
    }

    /**
     * The picture at its own size with the strokes cleared.
     */
    public Bitmap getImageBitmap() {
        // The same bitmap the view draws, replaced on every redraw. It is null before setBitmap or
        // after a null bitmap, and it has the picture's own size, not the view's.
        return erasedBitmap;
    }

    /**
     * Fits the bitmap inside the view with its proportions kept, centred. For example, a 1000x500
     * bitmap in a 500x500 view gives scale 0.5 and the rect (0,125)-(500,375). Before layout, or
     * without a bitmap, it is the whole view.
     */
    private RectF imageRect() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (sourceBitmap != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min((float) getWidth() / sourceBitmap.getWidth(), (float) getHeight() / sourceBitmap.getHeight());
            float w = sourceBitmap.getWidth() * scale;
            float h = sourceBitmap.getHeight() * scale;
            rect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        return rect;
    }

    private void redraw() {
        if (sourceBitmap == null) {
            erasedBitmap = null;
        } else {
            // Starting from a fresh mutable copy each time is what makes undone strokes disappear.
            // The cost grows with the number of stored strokes.
            erasedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(erasedBitmap);
            RectF rect = imageRect();
            // The inverse of the display scale. In the example above, a rect width of 500 gives 2,
            // so view point (100,125) maps to bitmap (200,0) and a 30 px stroke clears 60 bitmap
            // pixels.
            float scale = rect.width() > 0 ? sourceBitmap.getWidth() / rect.width() : 1;
            toBitmap.reset();
            // The offset is removed in view units first and then scaled. Swapping the two steps
            // would shift points by a scaled offset.
            toBitmap.setTranslate(-rect.left, -rect.top);
            toBitmap.postScale(scale, scale);
            for (Stroke stroke : strokes) {
                Path path = new Path();
                stroke.path.transform(toBitmap, path);
                eraserPaint.setStrokeWidth(stroke.width * scale);
                canvas.drawPath(path, eraserPaint);
            }
        }
        updateButtons();
        invalidate();
    }

    private void updateButtons() {
        if (redoButton != null) {
            redoButton.setVisibility(undoneStrokes.isEmpty() ? GONE : VISIBLE);
        }
        // This view only ever hides the undo button, when no strokes are left. It never makes it
        // visible again.
        if (undoButton != null && strokes.isEmpty()) {
            undoButton.setVisibility(GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes imageRect, so the result is rebuilt with the mapping for that size.
        redraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (erasedBitmap != null) {
            canvas.drawBitmap(erasedBitmap, null, imageRect(), bitmapPaint);
        }
        if (currentPath != null) {
            // The live stroke is drawn straight onto the view at the current width in view pixels
            // until it is committed on finger lift.
            eraserPaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(currentPath, eraserPaint);
        }
        if (showStrokePreview) {
            // The preview circle's diameter equals the stroke width.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, strokeWidth / 2f, previewPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so the touch goes on to other views, when there is no picture or the
        // action is not MANUAL_CLEAR.
        if (sourceBitmap == null || action != DrawViewAction.MANUAL_CLEAR) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting a stroke hides the width preview until the next setStrokeWidth call
                // with the preview on.
                showStrokePreview = false;
                currentPath = new Path();
                currentPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive with no path, for example after a cancel, so it is ignored
                // then.
                if (currentPath != null) {
                    currentPath.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(event.getX(), event.getY());
                    // Commits the stroke with the width in force now, and clears the redo list
                    // because redo history ends at a new stroke. It redraws before notifying, so
                    // the listener sees the updated result.
                    strokes.add(new Stroke(currentPath, strokeWidth));
                    undoneStrokes.clear();
                    currentPath = null;
                    redraw();
                    if (listener != null) {
                        listener.onEraserEndDrawing();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped without being stored, and nothing is erased.
                currentPath = null;
                break;
            default:
                // Other actions are not consumed and skip the invalidate.
                return false;
        }
        invalidate();
        return true;
    }
}
