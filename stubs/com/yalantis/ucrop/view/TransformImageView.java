// Stand-in for uCrop's TransformImageView (com.yalantis.ucrop, not served): shows a picture read from a
// Uri, fitted to the view, through a matrix that can be rotated; tells the listener of loading and turns.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix imageMatrix = new Matrix();
    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;
    protected Uri outputUri;
    private int maxBitmapSize;
    private float angle;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /** Largest edge the picture is decoded at; 0 or less: 2048 or twice the view's larger edge, if more. */
    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    /** Reads the picture from the input Uri; the crop is written to the output Uri. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        this.outputUri = outputUri;
        // This stub decodes the picture on the calling thread before returning, while uCrop
        // decodes it in a background task and reports to the listener later.
        int max = maxBitmapSize > 0 ? maxBitmapSize : Math.max(2048, 2 * Math.max(getWidth(), getHeight()));
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) throw new IOException("Cannot decode " + imageUri);
        } catch (IOException | RuntimeException e) {
            if (transformImageListener != null) transformImageListener.onLoadFailure(e);
            return;
        }
        setImageBitmap(bitmap);
        angle = 0;
        if (getWidth() > 0) fitImage();
        else post(this::fitImage);
        if (transformImageListener != null) transformImageListener.onLoadComplete();
    }

    /** Turns the picture about the view's centre by the given degrees. */
    public void postRotate(float deltaAngle) {
        if (deltaAngle == 0) return;
        imageMatrix.postRotate(deltaAngle, getWidth() / 2f, getHeight() / 2f);
        angle += deltaAngle;
        setImageMatrix(imageMatrix);
        if (transformImageListener != null) transformImageListener.onRotate(angle);
    }

    /** The scale of the picture on screen, bitmap pixels to view pixels. */
    protected float getCurrentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** Fits the picture to cover the given rectangle, centred on it. */
    protected void fitImageTo(RectF rect) {
        if (bitmap == null || rect.isEmpty()) return;
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(rect.centerX() - bitmap.getWidth() * scale / 2f, rect.centerY() - bitmap.getHeight() * scale / 2f);
        if (angle != 0) imageMatrix.postRotate(angle, rect.centerX(), rect.centerY());
        setImageMatrix(imageMatrix);
        if (transformImageListener != null) transformImageListener.onScale(getCurrentScale());
    }

    protected void fitImage() {
        fitImageTo(new RectF(0, 0, getWidth(), getHeight()));
    }
}
