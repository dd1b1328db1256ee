/*
 * The camera screen: it shows a CameraX preview with buttons to take a picture, switch lens, go
 * back, or open the gallery. The view is its own LifecycleOwner. Attaching it to a window moves
 * its lifecycle to STARTED, and detaching moves it to DESTROYED, so the bound camera follows the
 * view. startCamera either starts at once or waits until the view is attached, then fetches the
 * camera provider and calls bindPreview, which binds the use cases and wires the capture and
 * switch buttons. A captured PNG is saved to MediaStore and shown on the confirm overlay.
 * Confirming passes it to the listener as a Photo, and cancelling deletes it.
 */
package com.priroto.xploree.photoshop.select;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.common.util.concurrent.ListenableFuture;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.Photo;
import com.priroto.xploree.view.XploreeFontTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import androidx.camera.core.CameraSelector;
import com.jakewharton.rxbinding2.view.RxView;

@SuppressLint("RestrictedApi")
public class CameraLayout extends FrameLayout implements LifecycleOwner, CameraConfirmPicLayout.ActionListener {

    interface Listener {
        void backFromCamera();

        void toGalleryFromCamera();

        void onPhotoTaken(Photo uri);
    }

    /**
     * The MediaStore uri of the last saved capture, used by both confirmPic and cancelPic.
     */
    private Uri uri;
    private UniversalImageView takePicButton;
    private UniversalImageView switchCameraButton;
    private LifecycleRegistry lifecycleRegistry;
    /**
     * Set when startCamera runs before the view has a lifecycle, and consumed in
     * onAttachedToWindow.
     */
    private boolean startCameraOnceAttached;
    private ProcessCameraProvider cameraProvider;
    /**
     * Passed to requireLensFacing. CameraX uses 0 for the front lens and 1 for the back lens, so
     * the camera opens on the front lens first.
     */
    private int lensFacing = 0;

    private Listener listener;
    private PreviewView previewView;
    /**
     * Image-saved callbacks run on this single background thread, which is why onImageSaved posts
     * its UI work to the view.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    private CameraConfirmPicLayout confirmLayout;
    private View contentLayout;
    private static final String CAMERA_FOLDER = "Xploree";


    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentLayout = findViewById(R.id.camera_content_layout);

        confirmLayout = findViewById(R.id.camera_confirm_layout);
        // The confirm overlay reports back to this view through confirmPic and cancelPic.
        confirmLayout.setListener(this);

        XploreeFontTextView backFromCamera = findViewById(R.id.back_from_camera);
        UniversalImageView galleryIcon = findViewById(R.id.camera_to_gallery_icon);
        previewView = findViewById(R.id.camera_preview_view);
        takePicButton = findViewById(R.id.btn_take_picture);
        switchCameraButton = findViewById(R.id.btn_switch_camera);

        galleryIcon.loadImageCenterCrop(R.drawable.gallery_from_camera, "image/png", R.drawable.ic_menu_camera);
        takePicButton.loadImageCenterCrop(R.raw.camera_take_pic, "image/svg", R.drawable.ic_menu_camera);
        switchCameraButton.loadImageCenterCrop(R.raw.camera_switch, "image/svg", R.drawable.ic_menu_camera);


        // A 400 ms throttle drops repeat taps. Errors go to the shared handler so that they don't
        // end the click stream.
        RxView.clicks(backFromCamera).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    listener.backFromCamera();
                }

            }
        }, ObservableUtils.GENERIC_ERROR_ACTION);

        RxView.clicks(galleryIcon).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (listener != null) {
                    listener.toGalleryFromCamera();
                }

            }
        }, ObservableUtils.GENERIC_ERROR_ACTION);

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void showConfirmScreen() {
        confirmLayout.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
    }

    private void showContentScreen() {
        confirmLayout.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);
    }

    /**
     * Call this each time the camera screen is opened. It first resets the view from the confirm
     * overlay to the camera controls.
     */
    public void startCamera() {
        showContentScreen();
        // lifecycleRegistry is null until the first onAttachedToWindow. In that case the start is
        // deferred through the flag rather than binding to a missing lifecycle.
        if (lifecycleRegistry != null) {
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(getContext());
            // The listener runs on the main executor, so bindPreview touches views and the
            // provider on the UI thread.
            cameraProviderFuture.addListener(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     try {
                                                         cameraProvider = cameraProviderFuture.get();
                                                         bindPreview();
                                                     } catch (Exception e) {
                                                         // failures while obtaining the provider or binding are ignored
                                                     }

                                                 }
                                             },
                    ContextCompat.getMainExecutor(getContext()));

        } else {
            startCameraOnceAttached = true;
        }
    }

    @Override
    public androidx.lifecycle.Lifecycle getLifecycle() {
        // Returns null before the view has first been attached to a window.
        return lifecycleRegistry;
    }

    @Override
    protected void onAttachedToWindow() {
        // A new registry is created on every attach, so each attach and detach cycle gets its own
        // lifecycle.
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.CREATED);
        // CameraX opens the bound camera once its owner reaches STARTED, so the preview becomes
        // active when the view attaches.
        lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.STARTED);
        // Runs the start that was deferred while the view was detached. The flag is cleared first
        // so it runs only once.
        if (startCameraOnceAttached) {
            startCameraOnceAttached = false;
            startCamera();
        }
        super.onAttachedToWindow();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Moving to DESTROYED makes CameraX unbind the use cases bound to this owner, which closes
        // the camera when the view leaves the window.
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    /**
     * Needs cameraProvider to be set, so it is reached from the provider future in startCamera and
     * from the switch button. It is called again for each lens switch.
     */
    void bindPreview() {
        androidx.camera.core.Preview previewConfig = new androidx.camera.core.Preview.Builder().build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build();
        final androidx.camera.core.ImageAnalysis config =
                new androidx.camera.core.ImageAnalysis.Builder().build();
        // The rotation is read from the display once, at bind time. Turning the device later does
        // not update it until bindPreview runs again.
        final ImageCapture imageCapture = new ImageCapture.Builder()
                .setTargetRotation(((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation())
                .build();

        // Everything is unbound before binding again, so a lens switch replaces the old camera's
        // use cases instead of adding to them.
        cameraProvider.unbindAll();
        try {
            cameraProvider.bindToLifecycle((LifecycleOwner) this,
                    cameraSelector,
                    previewConfig,
                    config,
                    imageCapture);
            // The surface provider is attached after binding. If binding throws, the exception is
            // logged and the click handlers below are still wired.
            previewConfig.setSurfaceProvider(previewView.getSurfaceProvider());
        } catch (Exception e) {
            Timber.e(e, "exception while binding camera features to lifecycle");
        }

        // A 1000 ms throttle lets at most one capture start per second.
        RxView.clicks(takePicButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe((v) ->
                {
                    // Each capture inserts a new PNG row into external MediaStore images with a
                    // fixed display name. The saved uri comes back in the callback.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "NEW_IMAGE");
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                    imageCapture.takePicture(new ImageCapture.OutputFileOptions.Builder(
                            getContext().getContentResolver(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            contentValues).build(), executor, new ImageCapture.OnImageSavedCallback() {
                        @Override
                        public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                            // Posts to the UI thread because this callback runs on the background
                            // executor.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Stored so that confirmPic can hand it on, or cancelPic can
                                    // delete it.
                                    uri = outputFileResults.getSavedUri();
                                    showConfirmScreen();
                                    confirmLayout.loadPic(uri);
                                }
                            });

                        }

                        @Override
                        public void onError(ImageCaptureException throwable) {
                            // When a capture fails, the error is only logged and the camera
                            // controls stay visible.
                            if (throwable != null) {
                                Timber.e(throwable, "picture failed - throwable");
                            }
                        }
                    });

                }
                , throwable -> {
                    Timber.e(throwable, "while taking picture, there's an exception");
                }
        );
        RxView.clicks(switchCameraButton).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Flips between the two lens values and rebinds immediately with the new
                        // selector.
                        lensFacing = (lensFacing == 0) ? 1 : 0;
                        try {
                            Timber.e("request for bindPreview goes");
                            bindPreview();
                        } catch (Exception e) {
                        }
                    }
                }
                , ObservableUtils.GENERIC_ERROR_ACTION
        );
    }

    @Override
    public void confirmPic() {

        try {
            // If there is no saved uri or no listener, nothing happens and the confirm overlay
            // stays visible.
            if (uri != null && listener != null) {
                Photo photo = new Photo(uri);
                // The Photo is marked as loaded before it is handed to the listener.
                photo.setLoaded(true);
                showContentScreen();
                listener.onPhotoTaken(photo);
            }
        } catch (Exception e) {
            Timber.e(e, "exception while taking picture");
        }
    }

    public void clear() {

    }

    @Override
    public void cancelPic() {
        if (uri != null) {
            // Removes the MediaStore row created by the capture, so a cancelled picture doesn't
            // stay in the device gallery.
            getContext().getContentResolver().delete(uri, null, null);
        }
        showContentScreen();
    }
}
