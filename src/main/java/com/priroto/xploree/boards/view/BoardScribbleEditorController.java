/*
 * Hosts a PhotoEditor drawing surface inside a caller-supplied FrameLayout and passes its
 * undo/redo state to a ScribbleEditorControllerListener. The constructor builds the editor view
 * and the brush shape. loadPicture(int) then sizes the surface to a blank placeholder image scaled
 * to the given artwork size and turns on brush drawing. Brush colour and size changes update one
 * shared ShapeBuilder and re-apply it to the editor. saveScribble hands the editor view to
 * BoardImageUtils and, on the main thread, wipes the strokes and notifies the board listener once
 * an item arrives.
 */
package com.priroto.xploree.boards.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.priroto.api.utils.ToastUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.boards.util.BoardImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ViewType;

import timber.log.Timber;

import ja.burhanrashid52.photoeditor.shape.ShapeBuilder;

/**
 * Receives the PhotoEditor callbacks itself, so views being added or removed drive the undo/redo
 * controls through mScribbleEditControllerListener.
 */
class BoardScribbleEditorController implements OnPhotoEditorListener {

    private final FrameLayout mScribbleEditorLayout;
    private PhotoEditorView mPhotoEditorView;
    private PhotoEditor mPhotoEditor;
    private ShapeBuilder mShapeBuilder;
    private final ScribbleEditorControllerListener mScribbleEditControllerListener;
    /**
     * Longest side, in pixels, of the drawing surface. It is set by loadPicture(int) and read by
     * loadPicture() when sizing the views.
     */
    private int mArtworkSize;

    public BoardScribbleEditorController(FrameLayout scribbleEditorLayout,
                                         ScribbleEditorControllerListener scribbleEditorControllerListener) {
        mScribbleEditorLayout = scribbleEditorLayout;
        mScribbleEditControllerListener = scribbleEditorControllerListener;
        recreatePhotoEditor();
    }

    private void initShapeBuilder() {
        mShapeBuilder = new ShapeBuilder();
    }

    /**
     * Replaces anything already in the host layout with a fresh PhotoEditorView that fills it, so
     * calling this again discards earlier strokes along with the old editor. The brush size starts
     * at the photo_editor_brush_size dimension and takes effect through setShape; later
     * setBrushSize calls override it.
     */
    private void recreatePhotoEditor() {
        mPhotoEditorView = new PhotoEditorView(mScribbleEditorLayout.getContext());

        mScribbleEditorLayout.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mScribbleEditorLayout.addView(mPhotoEditorView, params);
        mPhotoEditorView.setBackgroundColor(Color.TRANSPARENT);

        final PhotoEditor.Builder photoEditorBuilder = new PhotoEditor.Builder(mPhotoEditorView.getContext(), mPhotoEditorView);
        // Pinch scaling is enabled for text views added to the editor.
        mPhotoEditor = photoEditorBuilder.setPinchTextScalable(true).build();
        mPhotoEditor.setOnPhotoEditorListener(this);

        initShapeBuilder();
        mShapeBuilder.withShapeSize(mPhotoEditorView.getResources().getDimension(R.dimen.photo_editor_brush_size));
        mPhotoEditor.setShape(mShapeBuilder);
    }

    /**
     * Removes every added view and the selection helper box; the editor itself and its brush
     * settings stay in place.
     */
    public void clear() {
        if (mPhotoEditor != null) {
            mPhotoEditor.clearAllViews();
            mPhotoEditor.clearHelperBox();
        }
    }

    /**
     * Order matters: the size must be stored before loadPicture() reads it, and clearing first
     * drops strokes from an earlier use before brush mode is switched on.
     */
    void loadPicture(int artworkSize) {
        mArtworkSize = artworkSize;
        clear();
        mPhotoEditor.setBrushDrawingMode(true);
        loadPicture();
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        if (mScribbleEditControllerListener != null) {
            mScribbleEditControllerListener.enableUndo();

            if (numberOfAddedViews == 0) {
                mScribbleEditControllerListener.disableRedo();
            }
        }
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        // A removal that still leaves views behind enables redo.
        if (mScribbleEditControllerListener != null) {
            // If there is no more view to be undone, Undo has to be disabled.
            if (numberOfAddedViews == 0) {
                mScribbleEditControllerListener.disableUndo();
            } else {
                mScribbleEditControllerListener.enableRedo();
            }
        }
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {

    }

    /**
     * PhotoEditor.redo returns false when nothing was redone, and that result is used to dim the
     * control.
     */
    public void redo() {
        // If there is no more viewing to be redone, Redo has to be disabled.
        if (!mPhotoEditor.redo() && mScribbleEditControllerListener != null) {
            mScribbleEditControllerListener.disableRedo();
        }
    }

    /**
     * Hides the selection box first so it is not part of the saved image. Results are observed on
     * the main thread because the callbacks clear views and show a toast. Any emitted item,
     * whatever its Boolean value, clears the strokes and reports a save to boardScribbleListener,
     * which may be null.
     */
    public void saveScribble(String boardId, BoardScribbleLayout.BoardScribbleListener boardScribbleListener) {
        mPhotoEditor.clearHelperBox();
        BoardImageUtils.getInstance().saveScribble(mPhotoEditorView, boardId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean success) {
                        mPhotoEditor.clearAllViews();
                        if (boardScribbleListener != null) {
                            boardScribbleListener.onBoardScribbleSaved();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is logged and a toast is shown, and the strokes are
                        // kept.
                        Timber.e(e, "failed to save scribble as a file");
                        ToastUtils.displayToast(mPhotoEditorView.getContext(), mPhotoEditorView.getResources().getString(R.string.scribble_saving_failed));
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    /**
     * Creates the ShapeBuilder if it is missing, sets the colour and re-applies the builder so
     * that later drawing uses it.
     */
    public void setBrushColor(int pColor) {
        if (mShapeBuilder == null) {
            initShapeBuilder();
        }
        mShapeBuilder.withShapeColor(pColor);
        mPhotoEditor.setShape(mShapeBuilder);
    }

    /**
     * Follows the same pattern as setBrushColor; because the builder is shared, the current colour
     * is kept when the size changes.
     */
    public void setBrushSize(Integer penSize) {
        if (mShapeBuilder == null) {
            initShapeBuilder();
        }
        mShapeBuilder.withShapeSize(penSize);
        mPhotoEditor.setShape(mShapeBuilder);
    }

    /**
     * No state is updated here; the undo and redo controls change only through the listener
     * callbacks and redo().
     */
    public void undo() {
        mPhotoEditor.undo();
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {

    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {

    }

    /**
     * Sizes the editor and its source image to the placeholder's aspect ratio, with the longer
     * side equal to mArtworkSize. Example: a 200x100 placeholder with mArtworkSize 600 gives
     * 600x300, and a 100x200 one gives 300x600. A square placeholder takes the else branch and
     * becomes mArtworkSize on both sides.
     */
    void loadPicture() {
        Drawable placeholderDrawable = mPhotoEditorView.getContext().getDrawable(R.drawable.blank_white_normal);
        // Returns without sizing or loading anything if the drawable resource cannot be obtained.
        if (placeholderDrawable == null) {
            return;
        }

        int artworkWidth = placeholderDrawable.getMinimumWidth();
        int artworkHeight = placeholderDrawable.getMinimumHeight();
        ImageView artworkImageView = mPhotoEditorView.getSource();
        // FIT_XY stretches the image to the computed box, which already has the placeholder's
        // ratio.
        artworkImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        ViewGroup.LayoutParams photoEditorViewParams = mPhotoEditorView.getLayoutParams();
        // The cast requires the source ImageView to sit inside a RelativeLayout; any other parent
        // type throws ClassCastException.
        RelativeLayout.LayoutParams artworkViewParams = (RelativeLayout.LayoutParams) artworkImageView.getLayoutParams();
        if (artworkWidth > artworkHeight) {
            photoEditorViewParams.width = mArtworkSize;
            photoEditorViewParams.height = (int) (mArtworkSize * ((float) artworkHeight / artworkWidth));

            artworkViewParams.width = mArtworkSize;
            artworkViewParams.height = (int) (mArtworkSize * ((float) artworkHeight / artworkWidth));
        } else {
            photoEditorViewParams.height = mArtworkSize;
            photoEditorViewParams.width = (int) (mArtworkSize * ((float) artworkWidth / artworkHeight));

            artworkViewParams.height = mArtworkSize;
            artworkViewParams.width = (int) (mArtworkSize * ((float) artworkWidth / artworkHeight));
        }

        // Glide loads the same drawable into the source view and also uses it as the placeholder
        // while loading.
        Glide.with(mPhotoEditorView).load(placeholderDrawable).placeholder(R.drawable.blank_white_normal).into(artworkImageView);
    }

    /**
     * Implemented by the hosting layout to show on its controls whether undo and redo are
     * available.
     */
    public interface ScribbleEditorControllerListener {
        void enableUndo();

        void disableUndo();

        void enableRedo();

        void disableRedo();
    }
}
