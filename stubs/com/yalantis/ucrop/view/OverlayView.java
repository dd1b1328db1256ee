// Stand-in for uCrop's OverlayView (com.yalantis.ucrop, not served): dims what lies outside the crop
// rectangle (or circle) and draws the rectangle's frame and grid.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {

    private final RectF cropViewRect = new RectF();
    private final Path dim = new Path();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int freestyleCropMode;
    private boolean circleDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private int gridRows = 2;
    private int gridColumns = 2;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x8C000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
        gridPaint.setColor(0x80FFFFFF);
        gridPaint.setStrokeWidth(1);
    }

    /** How the user may move the crop frame; the stand-in keeps the frame fixed in every mode. */
    public void setFreestyleCropMode(int mode) {
        freestyleCropMode = mode;
    }

    public void setDimmedColor(int color) {
        dimPaint.setColor(color);
        invalidate();
    }

    public void setCircleDimmedLayer(boolean circle) {
        circleDimmedLayer = circle;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setCropFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    public void setCropFrameStrokeWidth(int width) {
        framePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    public void setCropGridRowCount(int rows) {
        gridRows = rows;
        invalidate();
    }

    public void setCropGridColumnCount(int columns) {
        gridColumns = columns;
        invalidate();
    }

    public void setCropGridColor(int color) {
        gridPaint.setColor(color);
        invalidate();
    }

    public void setCropGridStrokeWidth(int width) {
        gridPaint.setStrokeWidth(width);
        invalidate();
    }

    void setCropViewRect(RectF rect) {
        cropViewRect.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until the package-private setCropViewRect gives a non-empty rectangle;
        // uCrop's OverlayView works out its crop rectangle itself from the view's size and target
        // aspect ratio when it is laid out.
        if (cropViewRect.isEmpty()) return;
        dim.reset();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (circleDimmedLayer) {
            dim.addCircle(cropViewRect.centerX(), cropViewRect.centerY(),
                    Math.min(cropViewRect.width(), cropViewRect.height()) / 2f, Path.Direction.CW);
        } else {
            dim.addRect(cropViewRect, Path.Direction.CW);
        }
        canvas.drawPath(dim, dimPaint);
        if (showCropGrid) {
            for (int i = 1; i <= gridRows; i++) {
                float y = cropViewRect.top + cropViewRect.height() * i / (gridRows + 1);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
            }
            for (int i = 1; i <= gridColumns; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / (gridColumns + 1);
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
            }
        }
        if (showCropFrame) canvas.drawRect(cropViewRect, framePaint);
    }
}
