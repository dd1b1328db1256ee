// Stand-in for uCrop's CropImageView (com.yalantis.ucrop, not served): a TransformImageView with a crop
// rectangle of the target aspect ratio in the middle; the crop writes what lies inside that rectangle,
// at the picture's own resolution, to the output Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.OutputStream;

public class CropImageView extends TransformImageView {

    protected final RectF cropRect = new RectF();
    private float targetAspectRatio;
    protected float maxScaleMultiplier = 10f;
    private long wrapCropBoundsAnimDuration;
    OverlayView overlayView;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    /**
     * The duration is kept but never read: the stub fits the picture at once, where the library
     * animates the move over this many milliseconds.
     */
    public void setImageToWrapCropBoundsAnimDuration(long durationMillis) {
        wrapCropBoundsAnimDuration = durationMillis;
    }

    /** Width to height of the crop; 0 takes the picture's own. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateCropRect();
    }

    public void cancelAllAnimations() {
        animate().cancel();
    }

    /** Fits the picture so that it covers the crop rectangle. */
    public void setImageToWrapCropBounds() {
        if (getWidth() > 0) fitImage();
        else post(this::fitImage);
    }

    @Override
    protected void fitImage() {
        updateCropRect();
        fitImageTo(cropRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
    }

    void updateCropRect() {
        float ratio = targetAspectRatio > 0 ? targetAspectRatio
                : bitmap != null ? (float) bitmap.getWidth() / bitmap.getHeight() : 1f;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        float cw = Math.min(w, h * ratio), ch = cw / ratio;
        float left = getPaddingLeft() + (w - cw) / 2f, top = getPaddingTop() + (h - ch) / 2f;
        cropRect.set(left, top, left + cw, top + ch);
        if (overlayView != null) overlayView.setCropViewRect(cropRect);
    }

    /** Crops on a background thread and answers on the main thread. */
    public void cropAndSaveImage(final Bitmap.CompressFormat format, final int quality, final BitmapCropCallback callback) {
        if (bitmap == null || outputUri == null || cropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("Nothing to crop"));
            return;
        }
        final RectF rect = new RectF(cropRect);
        final android.graphics.Matrix matrix = new android.graphics.Matrix(imageMatrix);
        final float scale = getCurrentScale();
        final Bitmap source = bitmap;
        new Thread(() -> {
            try {
                int outW = Math.max(1, Math.round(rect.width() / scale));
                int outH = Math.max(1, Math.round(rect.height() / scale));
                Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(out);
                canvas.scale(1f / scale, 1f / scale);
                canvas.translate(-rect.left, -rect.top);
                canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                try (OutputStream os = getContext().getContentResolver().openOutputStream(outputUri)) {
                    out.compress(format, quality, os);
                }
                float[] origin = {rect.left, rect.top};
                android.graphics.Matrix inverse = new android.graphics.Matrix();
                matrix.invert(inverse);
                inverse.mapPoints(origin);
                final int x = Math.round(origin[0]), y = Math.round(origin[1]);
                post(() -> callback.onBitmapCropped(outputUri, x, y, outW, outH));
            } catch (Exception | OutOfMemoryError e) {
                post(() -> callback.onCropFailure(e));
            }
        }, "ucrop-crop").start();
    }
}
