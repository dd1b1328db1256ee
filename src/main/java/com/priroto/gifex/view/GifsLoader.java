/*
 * Loads an animated GIF from a high-resolution URL into one image view through Glide, and can show
 * a lower-resolution GIF as a thumbnail while the full one downloads. The loader owns a single
 * GifGlideTarget built around the view, so every load goes into that same target. The target swaps
 * the placeholder, error drawable or finished GIF into the view, starts playback and sets the
 * isImageLoaded flag inherited from ImageLoader. It also pauses and resumes the GIF as Glide
 * relays the host's lifecycle.
 */
package com.priroto.gifex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.priroto.api.glide.GlideApp;
import com.priroto.api.glide.GlideRequest;
import com.priroto.stickers.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

class GifsLoader extends ImageLoader {
    /**
     * Reused for every load; Glide clears the request already running on a target before starting
     * a new one, so a second call replaces the first load.
     */
    private final GifGlideTarget imageViewTarget;

    GifsLoader(AppCompatImageView gifImageView) {
        // Both scale types are FIT_CENTER, and onResourceReady sets none, so the GIF keeps the
        // FIT_CENTER set in onLoadStarted.
        imageViewTarget = new GifGlideTarget(gifImageView, ScaleType.FIT_CENTER, ScaleType.FIT_CENTER);
    }

    @Override
    void loadImageCenterCrop(Context context,
                             String highResUrl,
                             String lowRowUrl,
                             int placeHolderResourceId,
                             final GifImageView.CreativeLoadStatusCallBack callBack) {
        // Kept so the target can pass the URL to the load callback once the GIF is shown.
        this.imageUrl = highResUrl;
        GlideRequest<GifDrawable> lowResDrawableRequest = null;
        // With no low-res URL no thumbnail request is built, and the view shows only the
        // placeholder until the full GIF arrives.
        if (lowRowUrl != null) {
            lowResDrawableRequest = GlideApp.with(context)
                .asGif()
                .load(lowRowUrl)
                .placeholder(placeHolderResourceId)
                .error(R.drawable.error_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }

        // AUTOMATIC lets Glide choose per source what to keep on disk; for remote URLs it keeps
        // the downloaded data.
        RequestBuilder<GifDrawable> requestBuilder = GlideApp.with(context)
            .asGif()
            .load(highResUrl)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(placeHolderResourceId)
            .error(R.drawable.error_placeholder);

        if (lowResDrawableRequest != null) {
            // The thumbnail runs alongside the full request and is shown only until the full GIF
            // is ready; if the full GIF finishes first, the thumbnail is never shown.
            requestBuilder.thumbnail(lowResDrawableRequest);
        }
        // Both methods return false, so Glide still hands the failure or the GIF on to
        // imageViewTarget, which does the view updates.
        requestBuilder.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                            Target<GifDrawable> target, boolean isFirstResource) {
                    // The exception may be null here; Log.e accepts a null throwable.
                    Log.e("GiphyImageView", "error while loading image into gif image view", e);
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource,
                                               Object model,
                                               Target<GifDrawable> target,
                                               DataSource dataSource,
                                               boolean isFirstResource) {
                    return false;
                }

            }).into(imageViewTarget);
    }

    class GifGlideTarget extends ViewTarget<ImageView, GifDrawable> {
        private ScaleType imageScaleType;
        private ScaleType placeHolderScaleType;
        private GifDrawable resource;

        public GifGlideTarget(ImageView gifImageView, ScaleType imageScaleType, ScaleType placeHolderScaleType) {
            super(gifImageView);
            this.imageScaleType = imageScaleType; //Still to use this
            this.placeHolderScaleType = placeHolderScaleType;
        }

        @Override
        public void getSize(@NonNull SizeReadyCallback cb) {
            super.getSize(cb);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable placeholder) {
            // The drawable passed in is the request's error drawable, shown with the placeholder
            // scale type; the flag goes false so callers know no GIF is showing.
            view.setScaleType(placeHolderScaleType);
            view.setImageDrawable(placeholder);
            isImageLoaded = false;
            super.onLoadFailed(placeholder);
        }


        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // Runs at the start of each load into the reused target, so the flag resets before any
            // new result arrives.
            view.setScaleType(placeHolderScaleType);
            view.setImageDrawable(placeholder);
            isImageLoaded = false;
            super.onLoadStarted(placeholder);
        }

        @Override
        public void onResourceReady(@NonNull GifDrawable resource,
                                    Transition<? super GifDrawable> transition) {
            // A GifDrawable does not animate until start() is called; keeping the reference lets
            // onStart and onStop resume and pause it later.
            view.setImageDrawable(resource);
            resource.start();
            this.resource = resource;
            isImageLoaded = true;

            // The callback is the inherited field; when it is null the load finishes silently.
            if (null != creativeLoadStatusCallBack) {
                creativeLoadStatusCallBack.onLoaded(view, imageUrl);
            }
        }

        @Override
        public void onStart() {
            // Glide calls this when the host starts again; before the first successful load there
            // is nothing to resume.
            if (resource != null) {
                resource.start();
            }
        }

        @Override
        public void onStop() {
            // Stops the animation while the host is stopped so frames are not decoded off screen.
            if (resource != null) {
                resource.stop();
            }
        }

        @Override
        public void removeCallback(@NonNull SizeReadyCallback cb) {
            super.removeCallback(cb);
        }
    }
}
