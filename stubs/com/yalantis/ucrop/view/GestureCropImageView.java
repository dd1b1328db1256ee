// Stand-in for uCrop's GestureCropImageView (com.yalantis.ucrop, not served): a CropImageView that the user
// moves with one finger and zooms with two (up to the maximum scale), and turns with two when allowed.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GestureCropImageView extends CropImageView {

    private final ScaleGestureDetector scaleDetector;
    private boolean rotateEnabled = true;
    private float lastX, lastY, lastAngle;
    private float minScale;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                if (minScale == 0) minScale = scale;
                float factor = Math.max(minScale / scale, Math.min(minScale * maxScaleMultiplier / scale, detector.getScaleFactor()));
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                if (transformImageListener != null) transformImageListener.onScale(getCurrentScale());
                return true;
            }
        });
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    @Override
    protected void fitImage() {
        super.fitImage();
        minScale = getCurrentScale();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        scaleDetector.onTouchEvent(event);
        // Lifting the last finger does nothing here, so a picture dragged off the crop rectangle
        // stays there; the library fits it back over the rectangle on ACTION_UP and also zooms on
        // a double tap.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            lastX = event.getX();
            lastY = event.getY();
            lastAngle = angleOf(event);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(imageMatrix);
            } else if (rotateEnabled && event.getPointerCount() == 2) {
                float angle = angleOf(event);
                postRotate(angle - lastAngle);
                lastAngle = angle;
            }
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }

    private static float angleOf(MotionEvent event) {
        if (event.getPointerCount() < 2) return 0;
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
