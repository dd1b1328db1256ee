/*
 * Loads an image from a URL into one image view through Glide as a plain Drawable, so any format
 * Glide can decode, animated or not, goes through this path. The request goes straight into the
 * ImageView. WebPRequestListener sets the isImageLoaded flag inherited from ImageLoader and
 * reports the loaded URL through the inherited callback. WebPGlideTarget wraps the same view and,
 * for results it receives, shows the placeholder, error drawable or image and updates the same
 * flag.
 */
package com.priroto.gifex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.priroto.api.glide.GlideApp;
import com.priroto.stickers.R;

import com.bumptech.glide.request.transition.Transition;

class WebPsLoader extends ImageLoader {
    private final WebPGlideTarget imageViewTarget;
    /**
     * One listener instance serves every request made by this loader.
     */
    private WebPRequestListener webPRequestListener;

    WebPsLoader(AppCompatImageView gifImageView) {
        imageViewTarget = new WebPGlideTarget(gifImageView);
        webPRequestListener = new WebPRequestListener();
    }

    @Override
    void loadImageCenterCrop(Context context,
                             String highResUrl,
                             String lowRowUrl,
                             int placeHolderResourceId,
                             GifImageView.CreativeLoadStatusCallBack callBack) {
        // Stored before the request starts, because the listener reads it when the image is ready.
        this.imageUrl = highResUrl;

        // Glide.with(view) ties the request to the lifecycle of the view's host; into(ImageView)
        // lets Glide build its own target for that view and clears any earlier request on it, so a
        // new call replaces the previous load.
        GlideApp.with(imageViewTarget.getView()).
            load(highResUrl).
            placeholder(placeHolderResourceId).
            listener(webPRequestListener).
            error(R.drawable.error_placeholder).
            into((ImageView) imageViewTarget.getView());

    }

    class WebPGlideTarget extends DrawableImageViewTarget {
        WebPGlideTarget(ImageView imageView) {
            super(imageView);
        }

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {
            super.getSize(cb);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable placeholder) {
            // Shows the error drawable passed in and marks that no image is shown.
            isImageLoaded = false;
            ((ImageView) view).setImageDrawable(placeholder);
        }


        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            ((ImageView) view).setImageDrawable(placeholder);
            // Reset at the start of each load so a previous success is not reported for the new
            // URL.
            isImageLoaded = false;
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, Transition transition) {
            // Marked loaded before notifying, so a callback that checks the flag sees true.
            isImageLoaded = true;
            ((ImageView) view).setImageDrawable(resource);

            // A null callback means nobody is notified.
            if (null != creativeLoadStatusCallBack) {
                creativeLoadStatusCallBack.onLoaded(imageViewTarget.getView(), imageUrl);
            }
        }

        @Override
        public void removeCallback(@NonNull SizeReadyCallback cb) {
            super.removeCallback(cb);
        }
    }

    /**
     * Both methods return false, so Glide still passes the result on to the view's target after
     * this listener has updated the flag and callback.
     */
    class WebPRequestListener implements RequestListener<Drawable> {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

            // The exception is not logged here; a failed load only clears the flag.
            isImageLoaded = false;
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            isImageLoaded = true;
            // Reports the view and the URL stored by loadImageCenterCrop.
            if (null != creativeLoadStatusCallBack) {
                creativeLoadStatusCallBack.onLoaded(imageViewTarget.getView(), imageUrl);
            }
            return false;
        }
    }
}
