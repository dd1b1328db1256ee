/*
 * Image view whose height comes from the height measure spec and whose width is derived from the
 * image aspect ratio set through setImageDims.
 */
package com.priroto.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AspectRatioImageView extends UniversalImageView {

    /**
     * Cached results of the last measure pass.
     */
    private int viewWidth = -1;
    private int viewHeight = -1;

    /**
     * Defaults of 1 give a square view until real dimensions are set.
     */
    private int imageWidth = 1;
    private int imageHeight = 1;

    public AspectRatioImageView(Context context) {
        super(context);
    }


    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec's size is used whatever its mode, and the width spec is ignored.
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = findWidthForHeight(imageWidth, imageHeight, viewHeight);
        setMeasuredDimension(viewWidth,viewHeight);
    }


    /**
     * Stores the dimensions without requesting layout; they take effect at the next measure pass.
     */
    public void setImageDims(final int imageWidth, final int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Width is height times width/height, truncated: a 400x300 image at height 600 gives 1.333 ×
     * 600 = 800. A zero inputHeight makes the float ratio infinite or NaN before the int cast.
     */
    private int findWidthForHeight (int inputWidth, int inputHeight, int targetHeight) {
        int outputWidth;
        float aspectRatio = (float) inputWidth / (float) inputHeight;
        outputWidth = (int) (aspectRatio * targetHeight);
        return outputWidth;
    }

}
