/*
 * Typed wrapper over Glide's RequestOptions. Every instance builder overrides the base method,
 * calls super and casts the result back to GlideOptions, so chained calls keep this type. The
 * static factories start from a fresh instance and apply one setting. Six of them build their
 * options once, keep them in static fields and hand the same shared object to later callers; the
 * rest allocate a new object on each call. The casts hold because the base methods return either
 * this instance or a clone of it, and a clone keeps the runtime class.
 */
package com.priroto.api.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * {@link RequestOptions} subclass whose builder methods return {@code GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Cached instances for the parameterless factories. Each stays null until its factory first
     * runs and is then reused for the life of the process. Every caller shares the same object, so
     * each is made with autoClone(): a later change applied to it yields a modified copy and
     * leaves the cached object as it was.
     */
    private static GlideOptions centerCropOptions;
    private static GlideOptions centerInsideOptions;
    private static GlideOptions circleCropOptions;
    private static GlideOptions fitCenterOptions;
    private static GlideOptions noAnimationOptions;
    private static GlideOptions noTransformationOptions;

    /**
     * Applies one bitmap transformation to a new, unshared instance. Unlike the cached factories,
     * the result can be changed further without affecting any other caller.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transform) {
        return new GlideOptions().transform(transform);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions centerCropTransform() {
        // The first call builds and stores the options; every later call returns that same stored
        // object.
        if (centerCropOptions == null) {
            // Order matters here. If autoClone() ran first, centerCrop() would return a plain
            // clone with auto-clone turned off, and that unprotected copy is what would be cached.
            centerCropOptions = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    /**
     * Same lazy caching as centerCropTransform, with centerInside() applied before autoClone().
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions centerInsideTransform() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    /**
     * Same lazy caching, storing a circle-crop instance in circleCropOptions.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions circleCropTransform() {
        if (circleCropOptions == null) {
            circleCropOptions = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    /**
     * Restricts the request to decode into the given resource class, on a fresh instance.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions decodeTypeOf(@NonNull Class<?> clazz) {
        return new GlideOptions().decode(clazz);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions diskCacheStrategyOf(
            @NonNull DiskCacheStrategy diskCacheStrategy) {
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions encodeFormatOf(
            @NonNull Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    /**
     * The 0 to 100 range is only an annotation for lint; no check is made before the value is
     * passed on.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int value) {
        return new GlideOptions().encodeQuality(value);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@Nullable Drawable value) {
        return new GlideOptions().error(value);
    }

    /**
     * Same lazy caching pattern, applying fitCenter() before autoClone().
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions formatOf(@NonNull DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    /**
     * The frame time is in microseconds, as the base frame(long) parameter states. It selects
     * which frame of a video source is decoded.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions frameOf(@IntRange(from = 0) long value) {
        return new GlideOptions().frame(value);
    }

    /**
     * Cached instance with transition animations turned off through dontAnimate().
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions noAnimation() {
        if (noAnimationOptions == null) {
            noAnimationOptions = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimationOptions;
    }

    /**
     * Cached instance built with dontTransform(), which removes any transformation so the decoded
     * resource is used unaltered.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions noTransformation() {
        if (noTransformationOptions == null) {
            noTransformationOptions = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformationOptions;
    }

    /**
     * The shared type parameter T ties the value to its Option, so a mismatched value fails at
     * compile time rather than during a load.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        return new GlideOptions().set(option, value);
    }

    /**
     * Sets an explicit target width and height in pixels. overrideOf(300, 200) loads at 300 x 200
     * whatever the view's size.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@Nullable Drawable value) {
        return new GlideOptions().placeholder(value);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        return new GlideOptions().priority(priority);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions signatureOf(@NonNull Key signature) {
        return new GlideOptions().signature(signature);
    }

    /**
     * Glide's sizeMultiplier rejects values outside 0 to 1 with an IllegalArgumentException. For
     * example, 0.5f loads at half the target's width and height.
     */
    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions sizeMultiplierOf(
            @FloatRange(from = 0f, to = 1f) float value) {
        return new GlideOptions().sizeMultiplier(value);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean skip) {
        return new GlideOptions().skipMemoryCache(skip);
    }

    @SuppressWarnings("deprecation")
    @NonNull
    @CheckResult
    public static GlideOptions timeoutOf(@IntRange(from = 0) int value) {
        return new GlideOptions().timeout(value);
    }

    /**
     * Takes a drawable resource id rather than a Drawable; the image is resolved from resources
     * when the load fails.
     */
    @NonNull
    @CheckResult
    public static GlideOptions errorOf(int resourceId) {
        return new GlideOptions().error(resourceId);
    }

    /**
     * Single-value form of overrideOf; the same size is used for width and height.
     */
    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(int size) {
        return new GlideOptions().override(size);
    }

    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(int resourceId) {
        return new GlideOptions().placeholder(resourceId);
    }

    /**
     * Copies every option explicitly set in the given options onto this one, so its values win
     * where both set the same field. It accepts any BaseRequestOptions, not only GlideOptions.
     */
    @NonNull
    @Override
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    /**
     * From here on, every mutating builder on this instance returns a modified clone and leaves
     * the instance unchanged. The static factories rely on this to share their cached objects
     * safely across callers.
     */
    @Override
    @CheckResult
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    @CheckResult
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @Override
    @CheckResult
    public GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    @CheckResult
    public GlideOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    /**
     * Freezes the instance. A later mutating call throws IllegalStateException, unless autoClone()
     * is also enabled, in which case it returns a copy instead.
     */
    @Override
    @CheckResult
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    /**
     * When true, the request is served from the memory or disk cache only and fails rather than
     * fetching from the source.
     */
    @Override
    @CheckResult
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * The optional variants skip resource types that have no matching transformation. The plain
     * centerCrop() and similar calls make a load fail for such types.
     */
    @Override
    @CheckResult
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Stores the value under the option's key; setting the same Option twice keeps the last value.
     */
    @Override
    @CheckResult
    public <T> GlideOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    public GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    public GlideOptions sizeMultiplier(@FloatRange(from = 0f, to = 1f) float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    public GlideOptions theme(@NonNull Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    public GlideOptions timeout(@IntRange(from = 0) int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    @SuppressWarnings({"unchecked", "varargs"})
    @Override
    @SafeVarargs
    @Deprecated
    @CheckResult
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    public GlideOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    @CheckResult
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * The returned copy is unlocked and has auto-clone turned off, so it can be edited freely even
     * when copied from one of the cached factory instances.
     */
    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    public GlideOptions error(@Nullable Drawable errorDrawable) {
        return (GlideOptions) super.error(errorDrawable);
    }

    @Override
    @CheckResult
    public GlideOptions fallback(@Nullable Drawable fallbackDrawable) {
        return (GlideOptions) super.fallback(fallbackDrawable);
    }

    /**
     * Like transform, but resource types that the transformation cannot handle are left
     * untransformed instead of failing the load.
     */
    @SuppressWarnings("deprecation")
    @Override
    @CheckResult
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    public GlideOptions placeholder(@Nullable Drawable placeholderDrawable) {
        return (GlideOptions) super.placeholder(placeholderDrawable);
    }

    @Override
    @CheckResult
    public GlideOptions error(@DrawableRes int errorId) {
        return (GlideOptions) super.error(errorId);
    }

    @Override
    @CheckResult
    public GlideOptions fallback(@DrawableRes int fallbackId) {
        return (GlideOptions) super.fallback(fallbackId);
    }

    @SuppressWarnings("deprecation")
    @Override
    @CheckResult
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass,
                                              @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Glide treats override(size) as override(size, size). For example, override(128) asks for a
     * 128 x 128 result.
     */
    @Override
    @CheckResult
    public GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    @CheckResult
    public GlideOptions placeholder(@DrawableRes int placeholderId) {
        return (GlideOptions) super.placeholder(placeholderId);
    }

    @SuppressWarnings("deprecation")
    @Override
    @CheckResult
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @SuppressWarnings({"unchecked", "varargs"})
    @SafeVarargs
    @Override
    @CheckResult
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    /**
     * Registers the transformation for one resource class only; loads that decode to other classes
     * are not transformed by it.
     */
    @SuppressWarnings("deprecation")
    @Override
    @CheckResult
    public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass,
                                      @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }
}
