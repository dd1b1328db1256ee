/*
 * Shows a square cropping screen built around the uCrop library's UCropView, sized to the artwork
 * and fed an image through setData. setData builds the crop view inside the content frame, applies
 * the overlay and gesture options, then loads the source URI with a new cache file as the output;
 * the crop view stays transparent until loading completes. The Done, back and rotate buttons are
 * click streams throttled to 400 ms, and Done crops and saves the image. Results and failures go
 * to the CropListener when one is set, with every failure routed through sendFailure.
 * currentRotation sums the button rotations so resetRotation can undo them in one step.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.editphoto.DimensionsImageFile;
import com.priroto.xploree.R;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;
import timber.log.Timber;

/**
 * View responsible to show
 * the cropping screen
 */
public final class CroppingLayout extends LinearLayout {

    /**
     * Prefix and suffix for File.createTempFile in getOutputUri.
     */
    private static final String TEMP_FILE_NAME = "cropped";
    private static final String TEMP_FILE_TYPE = ".jpg";
    /**
     * Format and quality that cropImage passes to cropAndSaveImage.
     */
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
    public static final int DEFAULT_COMPRESS_QUALITY = 90;

    /**
     * Callbacks for the back button, for a saved crop's URI, and for any failure while loading,
     * setting up or cropping.
     */
    interface CropListener {
        void backFromCropLayout();

        void onCroppedImageReady(Uri uri);

        void onCropFailed();
    }

    /**
     * Sum in degrees of every angle passed to rotate since the last reset; for example, two taps
     * on the rotate option give -180.
     */
    private int currentRotation;

    private GestureCropImageView mGestureCropImageView;

    private View topBar;
    private FrameLayout contentLayout;
    private View bottomContentLayout;
    private View bottomTransparentView;

    /**
     * Side length in pixels of the square that the content frame is measured to; set through
     * setArtWorkSize.
     */
    private int artWorkSize;
    private UCropView uCropView;
    private OverlayView mOverlayView;

    private CropListener cropListener;

    /**
     * clear() empties this container, and RxJava's CompositeDisposable stays usable after clear,
     * unlike after dispose.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set on the gesture view in initiateRootViews; only load completion and load failure do
     * anything.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            try {
                // Fades the crop view from the alpha of 0 set in initiateRootViews up to opaque
                // over 300 ms, so nothing is shown before the image has loaded.
                uCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            } catch (Exception e) {
                Timber.e(e, "exception in load complete in crop layout");
            }
        }

        @Override
        public void onLoadFailure(Exception e) {
            Timber.e(e, "exception while load in crop layout");
            // A load failure reaches the listener as onCropFailed.
            sendFailure();
        }

    };

    public CroppingLayout(Context context, AttributeSet attr) {
        // Passes 0 as the default style attribute.
        super(context, attr, 0);
    }

    /**
     * Method to create root views
     * include UCropView
     */
    private void initiateRootViews(DimensionsImageFile dimensionsImageFile, int screenWidth, int height) {
        // Called on every setData, so each call builds a fresh crop view and fresh references to
        // its inner views.
        uCropView = new UCropView(getContext(), null);
        int imageWidth = dimensionsImageFile.imageWidth;
        int imageHeight = dimensionsImageFile.imageHeight;
        float aspectRatio;
        int newWidth;
        int newHeight;
        // Landscape fits the screen width and portrait fits the height, keeping the ratio:
        // 4000x3000 with screenWidth 1080 gives 1080x810; 3000x4000 with height 1200 gives
        // 900x1200. A square image takes the else branch and becomes height x height.
        if (imageWidth > imageHeight) {
            // for landscape images
            aspectRatio = (float) imageHeight / (float) imageWidth;
            newWidth = screenWidth;
            newHeight = (int) ((float) newWidth * aspectRatio);

        } else {
            // for portrait images
            aspectRatio = (float) imageWidth / (float) imageHeight;
            newHeight = height;
            newWidth = (int) ((float) newHeight * aspectRatio);
        }
        // Drops any crop view left from an earlier setData so the frame holds only the new one.
        contentLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(newWidth, newHeight);
        layoutParams.gravity = Gravity.CENTER;
        contentLayout.addView(uCropView, layoutParams);
        // Kept invisible until onLoadComplete fades it in.
        uCropView.setAlpha(0);
        uCropView.setBackgroundColor(Color.BLACK);
        // processOptions, cropImage, rotate and resetRotation all use these references, so setData
        // must have run before any of them is called.
        mGestureCropImageView = uCropView.getCropImageView();
        mOverlayView = uCropView.getOverlayView();

        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    /**
     * Method to measure all the inner parts
     * of the layout
     */
    private void measureParts(int widthSpec, int heightSpec) {
        // heightSpec is a plain pixel height passed from onMeasure, not a MeasureSpec; the parts
        // take 1800 as follows: artWorkSize 1080 leaves 720, the bottom area gets 489, and the
        // transparent view gets the last 231.
        int tempHeightSpec = heightSpec;
        // content layout
        if (contentLayout.getVisibility() != GONE) {
            int sizeSpec = MeasureSpec.makeMeasureSpec(artWorkSize, MeasureSpec.EXACTLY);
            // The content frame is forced to an exact artWorkSize square, whatever size the parent
            // offers.
            contentLayout.measure(sizeSpec, sizeSpec);
            tempHeightSpec = heightSpec - contentLayout.getMeasuredHeight();
        }

        // bottom area
        if (bottomContentLayout.getVisibility() != GONE) {
            // Integer truncation of 68 percent of what remains: 720 * 68 / 100 = 489.6, which
            // becomes 489.
            int bottomAreaHeight = (int) ((float) tempHeightSpec * 68 / 100);
            int bottomHeightSpec = MeasureSpec.makeMeasureSpec(bottomAreaHeight, MeasureSpec.EXACTLY);
            bottomContentLayout.measure(widthSpec, bottomHeightSpec);
            tempHeightSpec = tempHeightSpec - bottomContentLayout.getMeasuredHeight();
        }

        // transparent view
        if (bottomTransparentView.getVisibility() != GONE) {
            // The transparent view fills exactly whatever height is left over.
            int bottomHeightSpec = MeasureSpec.makeMeasureSpec(tempHeightSpec, MeasureSpec.EXACTLY);
            bottomTransparentView.measure(widthSpec, bottomHeightSpec);
        }
    }

    /**
     * Method to process options for cropping layout
     */
    private void processOptions() {
        // Image view options
        mGestureCropImageView.setMaxBitmapSize(0);
        // Zoom limit multiplier of 10.
        mGestureCropImageView.setMaxScaleMultiplier(10);
        // Duration in ms of the animation that moves the image back to cover the crop bounds.
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(500);
        // Pinch rotation is off; the image turns only through rotate().
        mGestureCropImageView.setRotateEnabled(false);

        // Overlay view options
        mOverlayView.setFreestyleCropMode(1);
        mOverlayView.setDimmedColor(getResources().getColor(R.color.ucrop_color_dimmed));
        mOverlayView.setCircleDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setCropFrameColor(getResources().getColor(android.R.color.white));
        mOverlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width));
        mOverlayView.setShowCropGrid(true);
        // A grid of 2 rows and 2 columns inside the crop frame.
        mOverlayView.setCropGridRowCount(2);
        mOverlayView.setCropGridColumnCount(2);
        mOverlayView.setCropGridColor(getResources().getColor(R.color.ucrop_color_dimmed));
        mOverlayView.setCropGridStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width));

        // Ratio 1 makes the crop window square, matching the square content frame.
        mGestureCropImageView.setTargetAspectRatio(1);
    }

    /**
     * Method to send failure to the crop listener
     */
    private void sendFailure() {
        // Listener exceptions are caught and logged, so failure reporting never throws back into
        // the load callback, the crop callback or setData.
        try {
            if (cropListener != null) {
                cropListener.onCropFailed();
            }
        } catch (Exception e) {
            Timber.e(e, "exception while sending failure");
        }
    }

    public void clear() {
        disposables.clear();
    }

    public void cropImage() {

        // Crops the region inside the crop window and writes it to the output URI given in
        // setData; it needs setData to have created the gesture view.
        mGestureCropImageView.cropAndSaveImage(DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                try {
                    if (cropListener != null) {
                        // resultUri is the cache file that getOutputUri created.
                        cropListener.onCroppedImageReady(resultUri);
                    }
                } catch (Exception e) {
                    Timber.e(e, "exception while bitmap being cropped");
                }
            }

            @Override
            public void onCropFailure(Throwable t) {
                sendFailure();
            }
        });
    }

    /**
     * Method to create out put uri
     *
     * @return output uri
     */
    protected Uri getOutputUri() {
        try {
            // Each call creates a new, uniquely named file in the app cache dir, named from the
            // prefix "cropped", a generated part and ".jpg".
            return Uri.fromFile(File.createTempFile(TEMP_FILE_NAME, TEMP_FILE_TYPE,
                    getContext().getCacheDir()));
        } catch (IOException e) {
            // Failure is reported before throwing; setData catches the RuntimeException and logs
            // it.
            sendFailure();
            throw new RuntimeException("Failed to create temp file for output image", e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null until setData has built the crop view.
        if (mGestureCropImageView != null) {
            mGestureCropImageView.cancelAllAnimations();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topBar = findViewById(R.id.crop_top_bar);
        contentLayout = findViewById(R.id.crop_content_layout);
        bottomContentLayout = findViewById(R.id.crop_bottom_content_layout);
        bottomTransparentView = findViewById(R.id.crop_bottom_transparent_layout);

        View rotateOption = findViewById(R.id.crop_rotate_option);
        final UniversalImageView rotateOptionImageView = findViewById(R.id.rotate_option_image_view);
        rotateOptionImageView.loadImageCenterCrop(R.raw.rotate_option, "image/svg", android.R.drawable.ic_menu_rotate);

        View cropBackButton = findViewById(R.id.crop_back_btn);
        View cropDoneButton = findViewById(R.id.crop_done);

        // throttleFirst passes the first click and drops any others within 400 ms, so a double tap
        // triggers only one action.
        RxView.clicks(cropBackButton)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // on back button click from the cropping layout
                    if (cropListener != null) {
                        cropListener.backFromCropLayout();
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);

        RxView.clicks(cropDoneButton)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    cropImage();
                }, ObservableUtils.GENERIC_ERROR_ACTION);

        RxView.clicks(rotateOption)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // Each tap adds -90 degrees through rotate, which keeps currentRotation up to
                    // date for resetRotation.
                    rotate(-90);
                }, ObservableUtils.GENERIC_ERROR_ACTION);

        // The empty subscribers set click listeners, which makes these areas clickable, so taps on
        // them are consumed and do not reach views behind.
        RxView.clicks(bottomContentLayout)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // dummy touch event for crop bottom area
                });

        RxView.clicks(bottomTransparentView)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    // dummy touch event for crop transparent area
                });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the children first, so topBar has a height; the parts are then measured
        // again in the height below it, e.g. 1920 - 120 = 1800.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int topBarHeight = topBar.getMeasuredHeight();
        final int totalHeight = getMeasuredHeight() - topBarHeight;
        measureParts(widthMeasureSpec, totalHeight);
    }

    /**
     * Method to reset rotation of the crop image
     */
    public void resetRotation() {
        // Undoes the sum in one rotation: after two taps currentRotation is -180, so the image is
        // rotated by +180 and the count returns to 0.
        if (currentRotation != 0) {
            mGestureCropImageView.postRotate(-currentRotation);
            currentRotation = 0;
        }
    }

    /**
     * Method to set dimensions of the crop view
     */
    public void setArtWorkSize(int artWorkSize) {
        this.artWorkSize = artWorkSize;
        // requestLayout makes onMeasure run again with the new square size.
        requestLayout();
    }

    /**
     * Method to set the callback
     * for cropping layout
     */
    public void setCropListener(CropListener cropListener) {
        this.cropListener = cropListener;
    }

    /**
     * Method to set data to cropping layout
     */
    public void setData(DimensionsImageFile dimensionsImageFile, int maxWidth, int maxHeight) {
        try {
            // Order matters: the crop view and its inner views must exist before processOptions
            // configures them and setImageUri loads into them. Any exception here, including the
            // one from getOutputUri, is logged and reported through sendFailure.
            initiateRootViews(dimensionsImageFile, maxWidth, maxHeight);
            processOptions();
            mGestureCropImageView.setImageUri(dimensionsImageFile.uri, getOutputUri());
            // Scales and moves the image so it covers the crop window.
            mGestureCropImageView.setImageToWrapCropBounds();
        } catch (Exception e) {
            Timber.e(e, "failed while setting data to cropping screen");
            sendFailure();
        }
    }

    public void rotate(int angle) {
        // The angle is added to the sum before being applied, so resetRotation can turn the image
        // back.
        currentRotation += angle;
        mGestureCropImageView.postRotate(angle);
    }
}
