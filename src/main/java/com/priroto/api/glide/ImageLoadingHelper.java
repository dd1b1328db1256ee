/*
 * Starts Glide loads from URLs, resource ids, files, URIs and drawables. Results go into image
 * views, view targets, view backgrounds, compound drawables, notifications, or blocking calls that
 * return a Bitmap or File. Most display methods pick a request type through
 * getRequestResourceForImage from a MIME-like format string. Several derive that string with
 * getEncodingFormat from the URL's ending when the caller passes null, then chain placeholder,
 * error, caching or transformation options before into(). The methods that return a Bitmap or File
 * block on Glide's future; the others return at once and deliver results asynchronously.
 */
package com.priroto.api.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priroto.api.view.UniversalImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoadingHelper {

    /**
     * Only the gif and svg endings are matched, case-sensitively, in getEncodingFormat. The webp
     * and png values, like any format other than gif and svg, fall through to a plain Drawable
     * request.
     */
    public static final String EXTENSION_WEBP = ".webp";
    public static final String EXTENSION_PNG = ".png";
    public static final String EXTENSION_GIF = ".gif";
    public static final String EXTENSION_SVG = ".svg";
    public static final String ENCODE_FORMAT_WEBP = "image/webp";
    public static final String ENCODE_FORMAT_DEFAULT = "image/png";
    public static final String ENCODE_FORMAT_GIF = "image/gif";
    public static final String ENCODE_FORMAT_SVG = "image/svg";

    /**
     * Maps a format string to a typed request: gif gives asGif(), svg gives a PictureDrawable
     * request, and null or anything else gives a Drawable request. Example: "IMAGE/GIF" is
     * lowercased to "image/gif" and takes the gif branch, while "image/webp" falls to the default.
     * The returned GlideRequest is raw, so callers' later load and into calls are not
     * type-checked.
     */
    private static GlideRequest getRequestResourceForImage(Context context, String normalizeEncodingFormat) {
        GlideRequest requestResource;
        if (normalizeEncodingFormat == null) {
            // We could not find the encoding format fall back
            requestResource = GlideApp.with(context).as(Drawable.class);
        } else {
            switch (normalizeEncodingFormat.toLowerCase()) {
                case ENCODE_FORMAT_GIF:
                    requestResource = GlideApp.with(context).asGif();
                    break;
                // SVG results are decoded to PictureDrawable, and SvgSoftwareLayerSetter is
                // attached as the request listener for this branch only.
                case ENCODE_FORMAT_SVG:
                    requestResource = GlideApp.with(context).as(PictureDrawable.class)
                            .listener(new SvgSoftwareLayerSetter())
                    ;
                    break;
                default:
                    requestResource = GlideApp.with(context).as(Drawable.class);
            }

        }
        return requestResource;
    }

    /**
     * Decides only from the URL's final characters, with case-sensitive matching. "a/b.gif" gives
     * image/gif, but "a/b.GIF" and "a/b.gif?v=1" give image/png. Null or empty input also yields
     * image/png, so the result is never null.
     */
    public static String getEncodingFormat(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(EXTENSION_GIF)) {
                return ENCODE_FORMAT_GIF;
            } else if (url.endsWith(EXTENSION_SVG)) {
                return ENCODE_FORMAT_SVG;
            }
        }
        return ENCODE_FORMAT_DEFAULT;
    }


    /**
     * Blocks the calling thread until Glide has loaded and sized the bitmap, so it belongs off the
     * main thread. A failed load surfaces as ExecutionException from get().
     */
    public static Bitmap downloadBitmap(Context context, String downloadUrl, int width, int height) throws ExecutionException, InterruptedException {
        return GlideApp.with(context)
                .asBitmap()
                .load(downloadUrl)
                .submit(width, height).get();
    }

    /**
     * Integer.MIN_VALUE matches Glide's Target.SIZE_ORIGINAL, so the source is fetched at full
     * size. The returned future is dropped, making this a fire-and-forget prefetch. Null or empty
     * URLs start nothing.
     */
    public static void downloadImageByUrl(Context context, String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl)) {
            GlideApp.with(context)
                    .load(downloadUrl)
                    .downloadOnly(
                            Integer.MIN_VALUE,
                            Integer.MIN_VALUE);
        }
    }

    /**
     * Blocks until the download-only request finishes and returns the resulting File; failures
     * arrive as ExecutionException.
     */
    public static File downloadAndGetFile(Context context, String downloadUrl) throws ExecutionException, InterruptedException {
        return GlideApp.with(context).load(downloadUrl).getDownloadOnlyRequest().submit().get();

    }

    /**
     * Same blocking pattern for a resource id, using downloadOnly at original size and waiting on
     * its future.
     */
    public static File downloadAndGetFile(Context context, int resource) throws ExecutionException, InterruptedException {
        return GlideApp.with(context)
                .load(resource)
                .downloadOnly(
                        Integer.MIN_VALUE,
                        Integer.MIN_VALUE).get();
    }

    /**
     * The context argument is unused. with(imageView) scopes the request to the view, and no
     * request type is forced, so this is an ordinary Drawable load.
     */
    public static void loadAnimatedWebp(Context context, String url, int placeholder, ImageView imageView) {
        GlideApp.with(imageView)
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }

    public static void loadAnimatedWebp(Context context, Drawable url, int placeholder, ImageView imageView) {
        GlideApp.with(imageView)
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * The scale type is set before the load so the placeholder is already stretched with FIT_XY.
     */
    public static void loadAnimatedWebpFITXY(String url, int placeholder, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GlideApp.with(imageView)
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, int drawableResID) {
        getRequestResourceForImage(context, ENCODE_FORMAT_DEFAULT).load(drawableResID).into(imageView);
    }

    /**
     * A null format is derived from the URL before the request type is chosen. The placeholder id
     * also serves as the error image.
     */
    public static void loadImage(Context context, DrawableImageViewTarget target, String drawableURL, String encodeFormat,
                                 int placeholder) {
        if (encodeFormat == null) {
            encodeFormat = getEncodingFormat(drawableURL);
        }
        getRequestResourceForImage(context, encodeFormat).load(drawableURL).placeholder(placeholder).error(placeholder)
                .into(target);
    }

    public static void loadImage(Context context, DrawableImageViewTarget target, String drawableURL, String encodeFormat,
                                 Drawable placeholder) {
        if (encodeFormat == null) {
            encodeFormat = getEncodingFormat(drawableURL);
        }
        getRequestResourceForImage(context, encodeFormat).load(drawableURL).placeholder(placeholder).error(placeholder)
                .into(target);
    }

    /**
     * Unlike the URL overloads, there is no derivation here: a null format reaches
     * getRequestResourceForImage and yields a plain Drawable request.
     */
    public static void loadImage(Context context, DrawableImageViewTarget target, Uri drawableURI, String encodeFormat, int placeholder) {
        getRequestResourceForImage(context, encodeFormat)
                .load(drawableURI)
                .placeholder(placeholder)
                .error(placeholder)
                .into(target);
    }

    /**
     * These resource and drawable overloads set a placeholder but no error image.
     */
    public static void loadImage(Context context, DrawableImageViewTarget target, int drawableResID,
                                 Drawable placeholder) {
        getRequestResourceForImage(context, ENCODE_FORMAT_DEFAULT).load(drawableResID).placeholder(placeholder).into(target);
    }

    public static void loadImage(Context context, DrawableImageViewTarget target, int drawableResID,
                                 int placeholder) {
        getRequestResourceForImage(context, ENCODE_FORMAT_DEFAULT).load(drawableResID).placeholder(placeholder).into(target);
    }

    public static void loadImage(Context context, DrawableImageViewTarget target, Drawable drawable,
                                 int placeholder) {
        getRequestResourceForImage(context, ENCODE_FORMAT_DEFAULT).load(drawable).placeholder(placeholder).into(target);
    }

    public static void loadImage(Context context, DrawableImageViewTarget target, File drawableFile, String encodeFormat, int placeholder) {
        getRequestResourceForImage(context, encodeFormat)
                .load(drawableFile)
                .placeholder(placeholder)
                .error(placeholder)
                .into(target);
    }

    /**
     * Wraps the same view in a new target so the extra view's visibility can follow the load. It
     * is hidden when loading starts and shown only once a resource is ready. On failure no
     * override runs, so it stays hidden.
     */
    public static void loadImageForMemes(Context context, DrawableImageViewTarget target, String drawableURL,
                                         String encodeFormat, int placeholder, UniversalImageView shareImage) {
        if (encodeFormat == null) {
            encodeFormat = getEncodingFormat(drawableURL);
        }
        getRequestResourceForImage(context, encodeFormat).load(drawableURL).placeholder(placeholder).error(placeholder)
                .into(new DrawableImageViewTarget(target.getView()) {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        // The outer target wraps the same view, so this repeats what
                        // super.onLoadStarted already placed there.
                        target.setDrawable(placeholder);
                        shareImage.setVisibility(View.GONE);
                    }

                    // super.onResourceReady is called so that animated resources such as gifs are
                    // started; the resource is also set through target.setDrawable.
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        target.setDrawable(resource);
                        shareImage.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Loads a bitmap into a view's background rather than an ImageView. On failure the background
     * becomes a solid color instead of an error drawable.
     */
    public static void loadImageIntoCricketCardView(Context context, View view, String url, Drawable placeholder, int color) {
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .placeholder(placeholder)
                .into(new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The bitmap is wrapped in a BitmapDrawable so it can be used as a
                        // background.
                        BitmapDrawable background = new BitmapDrawable(resource);
                        view.setBackground(background);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        view.setBackgroundColor(color);
                    }

                    // The placeholder may be null, in which case the background is removed until
                    // the load completes or fails.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        view.setBackground(placeholder);
                    }

                });
    }

    /**
     * Resource id overload with a caller-chosen format; null gives a Drawable request. No error
     * image is set.
     */
    public static void loadImage(Context context, DrawableImageViewTarget target, int drawableResID, String encodeFormat,
                                 int placeholder) {
        getRequestResourceForImage(context, encodeFormat).load(drawableResID).placeholder(placeholder).into(target);
    }

    /**
     * Loads as a Bitmap because NotificationTarget delivers bitmaps to the notification's view.
     */
    public static void loadImageIntoNotificationTarget(Context context, String url, NotificationTarget notificationTarget) {
        GlideApp.with(context).asBitmap().load(url).into(notificationTarget);
    }

    /**
     * The fixed default format means GIF or SVG URLs are still loaded as plain Drawables here,
     * with the rounded-corner transformation applied.
     */
    public static void loadImageWithTransformation(Context context, DrawableImageViewTarget target,
                                                   String drawableURL, int placeholder, int cornerRadius) {
        getRequestResourceForImage(context, ENCODE_FORMAT_DEFAULT).load(drawableURL)
                .transform(new RoundedCornersTransformation(context.getApplicationContext(), cornerRadius, 0))
                .placeholder(placeholder)
                .error(placeholder).into(target);
    }

    /**
     * DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk, so
     * repeat loads skip the network. encodeUrl holds a format string, not a URL.
     */
    public static void loadImageWithCache(Context context, DrawableImageViewTarget target, String drawableURL, String encodeUrl,
                                          int placeholder) {
        if (encodeUrl == null) {
            encodeUrl = getEncodingFormat(drawableURL);
        }
        getRequestResourceForImage(context, encodeUrl).load(drawableURL).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholder).error(placeholder).into(target);
    }


    /**
     * Passes image/png, so this form always uses the plain Drawable request whatever the URL ends
     * with.
     */
    public static void loadImageWithCache(Context context, DrawableImageViewTarget target, String drawableURL,
                                          int placeholder) {
        loadImageWithCache(context, target, drawableURL, ENCODE_FORMAT_DEFAULT, placeholder);
    }

    /**
     * fitCenter() may follow placeholder and error, since option order in the chain does not
     * affect the result.
     */
    public static void loadImageFitCenter(Context context, DrawableImageViewTarget target, String encodeFormat,
                                          int drawableResID, int placeholder) {
        getRequestResourceForImage(context, encodeFormat).load(drawableResID).placeholder(placeholder).error(placeholder).fitCenter().into(target);
    }

    public static void loadImageFitCenter(Context context, DrawableImageViewTarget target, String drawableURL,
                                          String encodeFormat, int placeholder) {
        getRequestResourceForImage(context, encodeFormat).load(drawableURL).placeholder(placeholder).error(placeholder).fitCenter().into(target);
    }


    /**
     * Same as the other resource overloads, but with the error image set as well as the
     * placeholder.
     */
    public static void loadImage(Context context, DrawableImageViewTarget target, String encodeFormat,
                                 int drawableResID, int placeholder) {
        getRequestResourceForImage(context, encodeFormat).load(drawableResID).error(placeholder)
                .placeholder(placeholder)
                .into(target);
    }

    /**
     * The raw SimpleTarget requests a size x size result. The cast to Drawable holds because the
     * default format yields a Drawable request. The image is placed as the left compound drawable,
     * and the other three sides are cleared.
     */
    public static void setCompoundDrawableForView(Context context, TextView cabBrandName, String imgUrl, int size) {
        getRequestResourceForImage(context, ENCODE_FORMAT_DEFAULT).load(imgUrl).into(new SimpleTarget(size, size) {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                cabBrandName.setCompoundDrawablesWithIntrinsicBounds((Drawable) resource, null, null, null);
            }
        });
    }

    /**
     * Sets the CENTER_CROP scale type and applies a centerCrop() transformation. into(view)
     * requires an ImageView, so the view type must be one. The callback parameter is accepted but
     * not used in this method.
     */
    public static void loadKeyboardImageIntoView(Context context, UniversalImageView view, final String imageUrl,
                                                 String normalizeEncodingFormat, Drawable placeHolder
            , final GlideCallback callback) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        getRequestResourceForImage(context, normalizeEncodingFormat).centerCrop()
                .load(imageUrl).placeholder(placeHolder).into(view);
    }

    /**
     * Cancels any pending load for the view and clears what Glide has placed in it.
     */
    public static void clear(Context context, View view) {
        GlideApp.with(context).clear(view);
    }

    /**
     * Single-method callback type, taken as a parameter by loadKeyboardImageIntoView.
     */
    public interface GlideCallback {
        void onResourceReady();
    }
}
