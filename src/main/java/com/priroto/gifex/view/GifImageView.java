/*
 * Image cell that holds one GifsLoader and one WebPsLoader, sends each load to the one matching
 * the item's type, and remembers it as currentLoader. isImageLoaded asks that loader,
 * clearImageLoadedState resets both, and onMeasure sizes the cell from the dimensions given to
 * setImageDims.
 */
package com.priroto.gifex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.priroto.gifex.model.ImageObject;

/**
 * One gallery cell: GIFs go through the GIF loader, stickers (WebP and other images) through the
 * drawable loader. The cell counts as loaded only once its current image is shown.
 */
public class GifImageView extends AppCompatImageView {

    public interface CreativeLoadStatusCallBack {
        void onLoaded(View view, String url);
    }

    private final GifsLoader gifsLoader;
    private final WebPsLoader webPsLoader;
    private ImageLoader currentLoader;
    private int imageWidth;
    private int imageHeight;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gifsLoader = new GifsLoader(this);
        webPsLoader = new WebPsLoader(this);
        // Set as a default so isImageLoaded has a loader to ask before the first load.
        currentLoader = gifsLoader;
    }

    /**
     * The size the source gives for the image; with no exact height from the parent the cell
     * keeps the image's aspect ratio.
     */
    public void setImageDims(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    public void loadImageCenterCrop(String url, String thumbUrl, int placeHolderResId,
                                    ImageObject.Type type, CreativeLoadStatusCallBack callBack) {
        currentLoader = type == ImageObject.Type.STICKER ? webPsLoader : gifsLoader;
        currentLoader.creativeLoadStatusCallBack = callBack;
        currentLoader.loadImageCenterCrop(getContext(), url, thumbUrl, placeHolderResId, callBack);
    }

    public boolean isImageLoaded() {
        return currentLoader.isImageLoaded;
    }

    public void clearImageLoadedState() {
        // Both loaders are reset, since the next load may use either one.
        gifsLoader.clearState();
        webPsLoader.clearState();
    }

    public void clear() {
        // Cancels any pending Glide request for this view before the drawable is removed.
        Glide.with(getContext()).clear(this);
        setImageDrawable(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imageWidth > 0 && imageHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            // Example: a measured width of 200 and a 480x270 image give 200*270/480 = 112 after
            // integer division.
            setMeasuredDimension(width, width * imageHeight / imageWidth);
        }
    }
}
