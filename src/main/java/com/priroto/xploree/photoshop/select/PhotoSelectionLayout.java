/*
 * Switches between the gallery and camera views inside one frame, driven by a stack of screens
 * held in a PhotoSelectionState. showScreen pushes a screen and shows it. Back from either view
 * pops the current screen and shows the one below, or tells the PhotoSelectionListener the user
 * has left once the stack is empty. Both child views report through the listener interfaces this
 * class implements, and photos picked or taken reach the listener with the state's request code. A
 * state must be loaded before navigation, and onFinishInflate must have found both children.
 */
package com.priroto.xploree.photoshop.select;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.priroto.ime.LowStorageSpaceDialog;
import com.priroto.ime.editphoto.SourcePoint;
import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.Photo;

import java.util.Objects;

public class PhotoSelectionLayout
        extends FrameLayout
        implements GalleryLayout.SelectionListener, CameraLayout.Listener {


    private PhotoSelectionListener photoSelectionListener;

    /**
     * Shared with the caller: navigation changes the screen stack inside it in place.
     */
    private PhotoSelectionState state;
    private SourcePoint sourcePoint;

    private CameraLayout cameraLayout;
    private GalleryLayout galleryLayout;

    public PhotoSelectionLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setPhotoSelectionListener(PhotoSelectionListener photoSelectionListener) {
        this.photoSelectionListener = photoSelectionListener;
    }

    public void setSourcePoint(SourcePoint sourcePoint){
        this.sourcePoint = sourcePoint;
    }

    public SourcePoint getSourcePoint() {
        return sourcePoint;
    }

    public void load(PhotoSelectionState photoSelectionState) {
        // When the new state's screen stack equals the current one, only the reference is swapped
        // and nothing is shown again, so a running gallery load or camera carries on.
        if (this.state != null && Objects.equals(this.state.getStackOfScreens(), photoSelectionState.getStackOfScreens())) {
            this.state = photoSelectionState;
            return;
        }

        this.state = photoSelectionState;
        // The top screen is popped because showScreen pushes it back; popping first keeps it from
        // being stacked twice.
        PhotoSelectionState.Screen screen = photoSelectionState.getStackOfScreens().pop();
        showScreen(screen);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        galleryLayout = findViewById(R.id.selection_gallery_layout);
        cameraLayout = findViewById(R.id.selection_camera_layout);
    }

    public void clear() {
        if (cameraLayout != null) {
            cameraLayout.clear();
        }
        if (galleryLayout != null) {
            galleryLayout.clear();
        }
    }

    public void showScreen(PhotoSelectionState.Screen screen) {
        // Pushing before showing keeps the top of the stack equal to the visible screen, which
        // handleBackGeneric and toGalleryFromCamera rely on.
        state.getStackOfScreens().push(screen);
        switch (screen) {
            case STAMPS_GALLERY:
                galleryLayout.setVisibility(VISIBLE);
                cameraLayout.setVisibility(GONE);
                galleryLayout.showGallery(GalleryLayout.GalleryType.STAMPS_GALLERY);
                galleryLayout.setListener(this);
                break;
            case PICTURES_GALLERY:
                galleryLayout.setVisibility(VISIBLE);
                cameraLayout.setVisibility(GONE);
                galleryLayout.showGallery(GalleryLayout.GalleryType.PICTURES_GALLERY);
                galleryLayout.setListener(this);
                break;
            case CAMERA:
                galleryLayout.setVisibility(GONE);
                cameraLayout.setVisibility(VISIBLE);
                cameraLayout.startCamera();
                cameraLayout.setListener(this);
                break;
        }
    }

    @Override
    public void backFromCamera() {
        handleBackGeneric();
    }

    @Override
    public void backFromGallery(GalleryLayout.GalleryType fromGallery) {
        handleBackGeneric();
    }

    /**
     * Drops the screen being left, then pops the one below so showScreen can push it again. For
     * example, STAMPS_GALLERY, PICTURES_GALLERY, CAMERA becomes STAMPS_GALLERY, PICTURES_GALLERY
     * with the pictures gallery showing. From a single screen the stack empties and the outer
     * listener is told instead.
     */
    private void handleBackGeneric() {
        state.getStackOfScreens().pop();
        if (!state.getStackOfScreens().isEmpty()) {
            PhotoSelectionState.Screen screen = state.getStackOfScreens().pop();
            showScreen(screen);
        } else if (photoSelectionListener != null) {
            photoSelectionListener.backFromPhotoSelection();
        }
    }

    @Override
    public void cameraSelectedInGallery() {
        int permissionState = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
        try {
            StatFs s = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Holds free space in whole megabytes, so anything under 20 MB shows the low storage
            // dialog whatever the permission; 19.9 MB truncates to 19 and keeps the camera closed.
            long availableBytes = (s.getAvailableBytes() / (1024 * 1024));
            if (availableBytes < 20) {
                LowStorageSpaceDialog l = new LowStorageSpaceDialog(getContext(), getWindowToken());
                l.show();
            } else if (permissionState != PackageManager.PERMISSION_GRANTED) {
                launchCameraPermissionsActivity(getContext());
            } else {
                showScreen(PhotoSelectionState.Screen.CAMERA);
            }
        } catch (Exception e) {
            // If reading the storage figures throws, the space check is skipped: a missing
            // permission still opens the permission screen, and with permission granted nothing is
            // shown.
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                launchCameraPermissionsActivity(getContext());
            }
        }
    }

    private void launchCameraPermissionsActivity(Context context) {
        Intent intent = new Intent(context, PhotoShopCameraPermissionActivity.class);
        // Starts the permission screen in a fresh task that replaces any existing one and is kept
        // out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The description and source extras depend on whether the selection was opened from custom
        // stickers; every other source point gets the general text.
        intent.putExtra("cam_permission_desc_key",sourcePoint == SourcePoint.CUSTOM_STICKERS ? getResources().getString(R.string.camera_permission_desc_custom_sticker) : getResources().getString(R.string.camera_permission_desc));
        intent.putExtra("cam_permission_source_key",sourcePoint == SourcePoint.CUSTOM_STICKERS ? "Stickers" : "Pixtures");
        context.startActivity(intent);
    }

    @Override
    public void gallerySelectedInStampsGallery() {
        showScreen(PhotoSelectionState.Screen.PICTURES_GALLERY);
    }

    @Override
    public void onPhotoSelected(Photo photo) {
        if (photoSelectionListener != null) {
            photoSelectionListener.onPhotoSelected(photo, state.getReqCode(), state);
        }
    }

    @Override
    public void toGalleryFromCamera() {
        // Removes CAMERA and, when the screen beneath it is the pictures gallery, that one too,
        // because showScreen pushes PICTURES_GALLERY again. For example, STAMPS_GALLERY,
        // PICTURES_GALLERY, CAMERA becomes STAMPS_GALLERY, PICTURES_GALLERY rather than holding
        // the gallery twice. With a single screen nothing is removed, and the gallery is pushed
        // above it.
        if (state.getStackOfScreens().size() > 1) {
            state.getStackOfScreens().pop();
            if (state.getStackOfScreens().peek() == PhotoSelectionState.Screen.PICTURES_GALLERY) {
                state.getStackOfScreens().pop();
            }
        }
        showScreen(PhotoSelectionState.Screen.PICTURES_GALLERY);
    }

    @Override
    public void onPhotoTaken(Photo photo) {
        if (photoSelectionListener != null) {
            // Camera photos go to the same callback as gallery picks, with the same request code
            // and state.
            photoSelectionListener.onPhotoSelected(photo, state.getReqCode(), state);
        }
    }

    /**
     * Implemented by the owner of this layout to learn the final choice, or that the user left the
     * selection.
     */
    public interface PhotoSelectionListener {
        void backFromPhotoSelection();

        void onPhotoSelected(Photo photo, int reqCode, PhotoSelectionState photoSelectionState);
    }
}
