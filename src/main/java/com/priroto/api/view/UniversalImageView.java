package com.priroto.api.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.priroto.api.glide.ImageLoadingHelper;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

public class UniversalImageView extends ImageView {

    /**
     * The single target shared by every load call, so a new load reuses it and replaces whatever
     * this view showed before.
     */
    DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(this) {
        // The last animated result, kept so onStart and onStop can start and stop its animation
        // with the lifecycle.
        GifDrawable resource;
        @Override
        public void onLoadStarted(Drawable placeholder) {
            setImageDrawable(placeholder);
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // Only the error drawable is shown here; the super implementation is not called.
            setImageDrawable(errorDrawable);
        }

        @Override
        public void removeCallback(SizeReadyCallback cb) {
            super.removeCallback(cb);
        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            super.getSize(cb);
        }

        @Override
        public void onStart() {
            // Null until an animated c_2 has been delivered, and for plain drawables it stays
            // unchanged.
            if(resource!=null){
                resource.start();
            }
        }

        @Override
        public void onStop() {
            if(resource!=null){
                resource.stop();
            }
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            UniversalImageView.this.setImageDrawable(resource);
            // Only c_2 results are remembered and started; other drawables are shown as they are,
            // without animation.
            if (resource instanceof GifDrawable) {
                this.resource = (GifDrawable) resource;
                this.resource.start();
            }
        }
    };

    public UniversalImageView(Context context) {
        super(context);
        // This constructor and the one-argument one default to CENTER_INSIDE; the three-argument
        // constructor keeps the scale type from XML or style.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public UniversalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public UniversalImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cancels any pending loads Glide may have for the view and frees any resources that may have been loaded for the view.
     *
     * @param context Application or Activity or Service context
     */
    public void clear(Context context) {
        ImageLoadingHelper.clear(context, this);
    }

    @NonNull
    public DrawableImageViewTarget getTarget() {
        return imageViewTarget;
    }

    /**
     * Load animated webp into image view
     *
     * @param resourceId       animated drawable resource
     * @param placeHolderResId placeholder image res id
     */
    public void loadAnimatedWebp(@DrawableRes int resourceId, @DrawableRes int placeHolderResId) {
        // A resource id of 0 falls back to the placeholder, so the placeholder id must be a valid
        // drawable in that case.
        Drawable drawable = resourceId != 0 ? getContext().getResources().getDrawable(resourceId) : getContext().getResources().getDrawable(placeHolderResId);
        ImageLoadingHelper.loadAnimatedWebp(getContext(), drawable, placeHolderResId, this);
    }

    /**
     * Load animated webp into image view
     *
     * @param url              webp image url
     * @param placeHolderResId placeholder image res id
     */
    public void loadAnimatedWebp(String url, @DrawableRes int placeHolderResId) {
        ImageLoadingHelper.loadAnimatedWebp(getContext(), url, placeHolderResId, this);
    }

    /**
     * Load image from given url
     *
     * @param url              image url
     * @param mimeType         Mime type
     * @param placeHolderResId placeholder image res id
     */
    public void loadImage(@NonNull String url, @Nullable String mimeType,
                          @DrawableRes int placeHolderResId) {
        ImageLoadingHelper.loadImage(getContext(), getTarget(), url, mimeType, placeHolderResId);
    }

    /**
     * Load and crop image from given url
     *
     * @param url              image url
     * @param mimeType         Mime type
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageCenterCrop(@NonNull String url, @Nullable String mimeType,
                                    @DrawableRes int placeHolderResId) {
        // The scale type is set before loading so the placeholder is already shown with center
        // crop.
        setScaleType(ScaleType.CENTER_CROP);
        ImageLoadingHelper.loadImage(getContext(), getTarget(), url, mimeType, placeHolderResId);
    }

    /**
     * Load and crop image from given drawable
     *
     * @param resId            image drawable res id
     * @param mimeType         Mime type
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageCenterCrop(@RawRes @DrawableRes int resId, String mimeType,
                                    @DrawableRes int placeHolderResId) {
        setScaleType(ScaleType.CENTER_CROP);
        ImageLoadingHelper.loadImage(getContext(), getTarget(), resId,
                mimeType, placeHolderResId);
    }

    /**
     * Load and crop image from given file
     *
     * @param file             image file
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageCenterCrop(@NonNull File file, @DrawableRes int placeHolderResId) {
        setScaleType(ScaleType.CENTER_CROP);
        // The file, uri and two-int overloads always pass "image/png" as the MIME type, whatever
        // the real format is.
        ImageLoadingHelper.loadImage(getContext(), getTarget(), file, "image/png", placeHolderResId);
    }

    /**
     * Load and crop image from given drawable
     *
     * @param resId           image drawable id
     * @param placeHolderResId placeholder drawable
     */
    public void loadImageCenterCrop(int resId, int placeHolderResId) {
        setScaleType(ScaleType.CENTER_CROP);
        ImageLoadingHelper.loadImage(getContext(), getTarget(), resId, "image/png", placeHolderResId);
    }

    /**
     * Load and crop image from given uri
     *
     * @param uri              image file uri
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageCenterCrop(@NonNull Uri uri, @DrawableRes int placeHolderResId) {
        setScaleType(ScaleType.CENTER_CROP);
        ImageLoadingHelper.loadImage(getContext(), getTarget(), uri, "image/png", placeHolderResId);
    }

    /**
     * Load and crop image from given url
     *
     * @param url             image url
     * @param placeholderDrawable placeholder drawable resource
     */
    public void loadImageCenterCrop(@NonNull String url, Drawable placeholderDrawable) {
        setScaleType(ScaleType.CENTER_CROP);
        ImageLoadingHelper.loadImage(getContext(), getTarget(), url, "image/png", placeholderDrawable);
    }

    /**
     * Load image from given url with caching and placeholder option
     */
    public void loadImageWithCache(@NonNull String url, @DrawableRes int placeHolderResId) {
        ImageLoadingHelper.loadImageWithCache(getContext(), getTarget(), url, placeHolderResId);
    }

    /**
     * Load image from given url with caching and placeholder option
     */
    public void loadImageWithCache(@NonNull String url, @Nullable String mimeType,
                                   @DrawableRes int placeHolderResId) {
        ImageLoadingHelper.loadImageWithCache(getContext(), getTarget(), url, mimeType, placeHolderResId);
    }

    /**
     * Load image from given url
     *
     * @param url              image url
     * @param placeHolderResId placeholder image res id
     */
    public void loadImage(@NonNull String url, @DrawableRes int placeHolderResId) {
        ImageLoadingHelper.loadImage(getContext(), getTarget(), url, "image/png", placeHolderResId);
    }

    /**
     * Load image from given drawable id
     *
     * @param resId            image drawable res id
     * @param placeHolderResId placeholder image res id
     */
    public void loadImage(@DrawableRes @RawRes int resId, @DrawableRes int placeHolderResId) {
        // As with loadAnimatedWebp, a resId of 0 loads the placeholder drawable in place of the
        // image.
        Drawable drawable = resId != 0 ? getContext().getResources().getDrawable(resId) : getContext().getResources().getDrawable(placeHolderResId);
        ImageLoadingHelper.loadImage(getContext(), getTarget(), drawable, placeHolderResId);
    }

    /**
     * Load image from given url
     *
     * @param url              image url
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageFitCenter(@NonNull String url, @Nullable String mimeType,
                                   @DrawableRes int placeHolderResId) {
        ImageLoadingHelper.loadImageFitCenter(getContext(), getTarget(), url, mimeType, placeHolderResId);
    }

    /**
     * Load image from given file
     *
     * @param file             image file
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageFitCenter(@NonNull File file, @DrawableRes int placeHolderResId) {
        // Unlike the url and drawable overloads of this name, this one sets FIT_CENTER on the view
        // itself.
        setScaleType(ScaleType.FIT_CENTER);
        ImageLoadingHelper.loadImage(getContext(), getTarget(), file, "image/png",
                placeHolderResId);
    }

    /**
     * Load image from given drawable
     *
     * @param drawableId       image drawable id
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageFitCenter(@DrawableRes int drawableId, @DrawableRes int placeHolderResId) {
        ImageLoadingHelper.loadImageFitCenter(getContext(), getTarget(),
                "image/png", drawableId, placeHolderResId);
    }

    /**
     * Load image from given drawable
     *
     * @param drawableId       image drawable id
     * @param mimeType         Mime type
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageFitCenter(@DrawableRes int drawableId, @Nullable String mimeType,
                                   @DrawableRes int placeHolderResId) {
        ImageLoadingHelper.loadImageFitCenter(getContext(), getTarget(),
                mimeType, drawableId, placeHolderResId);
    }

    /**
     * Load and fit image from given url
     *
     * @param url              image url
     * @param mimeType         Mime type
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageFitXY(@NonNull String url, @Nullable String mimeType,
                               @DrawableRes int placeHolderResId) {
        setScaleType(ScaleType.FIT_XY);
        ImageLoadingHelper.loadImage(getContext(), getTarget(), url, mimeType, placeHolderResId);
    }

    /**
     * Load and fit image from given url
     *
     * @param url             image url
     * @param placeholderDrawable placeholder drawable resource
     */
    public void loadImageFitXY(@NonNull String url, Drawable placeholderDrawable) {
        setScaleType(ScaleType.FIT_XY);
        // A null MIME type is passed here, unlike the url overload of loadImageCenterCrop that
        // takes a Drawable.
        ImageLoadingHelper.loadImage(getContext(), getTarget(), url, null, placeholderDrawable);
    }

    /**
     * Load and fit image from given drawable
     *
     * @param resId            image drawable id
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageFitXY(@DrawableRes int resId, @DrawableRes int placeHolderResId) {
        setScaleType(ScaleType.FIT_XY);
        ImageLoadingHelper.loadImage(getContext(), getTarget(), resId, placeHolderResId);
    }

    /**
     * Load and fit image from given drawable
     *
     * @param resId            image drawable id
     * @param placeholderDrawable placeholder drawable resource
     */
    public void loadImageFitXY(@DrawableRes int resId, Drawable placeholderDrawable) {
        setScaleType(ScaleType.FIT_XY);
        ImageLoadingHelper.loadImage(getContext(), getTarget(), resId, placeholderDrawable);
    }

    /**
     * Load image with application context
     *
     * @param url              image url
     * @param mimeType         Mime type
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageWithAppContext(@NonNull String url, @Nullable String mimeType,
                                        @DrawableRes int placeHolderResId) {
        setScaleType(ScaleType.CENTER_CROP);
        // The application context ties the load to the whole app rather than to an activity, and
        // center crop is set first.
        ImageLoadingHelper.loadImage(getContext().getApplicationContext(), getTarget(), url, mimeType, placeHolderResId);
    }

    /**
     * Load and crop image from given url with a transformation
     */
    public void loadImageWithTransformation(@NonNull String url, int width, int height) {
        setScaleType(ScaleType.CENTER_CROP);
        // Width and height are passed straight to the helper for its transformation; the view's
        // scale type is center crop.
        ImageLoadingHelper.loadImageWithTransformation(getContext(), getTarget(), url, width,
                height);
    }

    /**
     * Load image from given url
     *
     * @param url              image url
     * @param placeHolderResId placeholder image res id
     */
    public void loadImageForMemes(@NonNull String url, int placeHolderResId, UniversalImageView view) {
        ImageLoadingHelper.loadImageForMemes(getContext(), getTarget(), url, "image/png", placeHolderResId, view);
    }
}
