/*
 * Hosts the photo eraser screen: loadPic sizes the frame around the picture to fit inside a square
 * of artWorkSize while keeping the picture's aspect ratio, then hands the decoded bitmap to
 * ErasableView. onFinishInflate looks up and wires the child views, so measuring and loadPic rely
 * on it having run first. Seek bar changes from EraserOptionsLayout set the stroke width, and a
 * finished stroke reveals undo. The confirm button saves the erased bitmap as a temporary PNG and
 * reports it through ActionListener, while back reports the unchanged input. onMeasure splits the
 * height left under the top bar between the picture area, the options panel and a filler view.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priroto.ime.editphoto.DimensionsImageFile;
import com.priroto.ime.editphoto.PhotoEditUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.PictureSaveUtils;
import com.priroto.xploree.view.XploreeFontTextView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class ErasableViewLayout extends LinearLayout implements ErasableView.OnDrawViewListener, EraserOptionsLayout.ActionListener {
    private FrameLayout erasableContentLayout;
    private FrameLayout erasableOuterLayout;
    private ErasableView erasableView;
    private View topBar;
    private XploreeFontTextView undoBtn;
    private EraserOptionsLayout bottomOptionsLayout;
    private View bottomTransparentView;
    private DimensionsImageFile dimensionsImageFile;
    /**
     * Receives the result of the screen; the confirm and back handlers do nothing while it is
     * null.
     */
    private ErasableViewLayout.ActionListener listener;
    /**
     * Side length in pixels of the square picture area; set by loadPic and read by measureParts.
     */
    private int artWorkSize;
    private static final String TEMP_FILE_MIME_TYPE = "image/png";
    private static final String TEMP_FILE_NAME = "erased";
    private static final String TEMP_FILE_TYPE = ".png";

    public void setListener(ErasableViewLayout.ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener {
        void confirmPicAfterErasing(DimensionsImageFile dimensionsImageFile);

        void skipEraser(DimensionsImageFile dimensionsImageFile);
    }

    public ErasableViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the three stacked parts top to bottom, each taking from what the previous ones
     * left. For example, with 900 px below the top bar and artWorkSize 500, the picture area takes
     * 500 and the options panel takes 68% of the remaining 400 (272). The filler view gets the
     * last 128.
     */
    private void measureParts(int availableWidth, int height) {
        if (erasableContentLayout.getVisibility() != GONE) {
            // The same exact spec is used for width and height, so the content area is always an
            // artWorkSize square.
            int erasableContentLayoutSpec = MeasureSpec.makeMeasureSpec(artWorkSize, MeasureSpec.EXACTLY);
            erasableContentLayout.measure(erasableContentLayoutSpec, erasableContentLayoutSpec);
            height -= erasableContentLayout.getMeasuredHeight();
        }
        if (bottomOptionsLayout.getVisibility() != GONE) {
            int bottomOptionsSpec = MeasureSpec.makeMeasureSpec((int) ((height * 68f) / 100), MeasureSpec.EXACTLY);
            bottomOptionsLayout.measure(availableWidth, bottomOptionsSpec);
            height -= bottomOptionsLayout.getMeasuredHeight();
        }
        if (bottomTransparentView.getVisibility() != GONE) {
            int bottomTransparentSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            bottomTransparentView.measure(availableWidth, bottomTransparentSpec);
        }
    }

    @Override
    public void eraserSizeChanged(int progress) {
        // Offsets the seek bar value by 5, so progress 0 still gives a stroke width of 5.
        erasableView.setStrokeWidth(progress + 5, true);
    }

    /**
     * Sets the longer image side to artWorkSize and scales the shorter one by the aspect ratio.
     * For example, 1200x800 with artWorkSize 600 gives ratio 0.666 and a 600x400 frame. A square
     * image takes the else branch and fills the full square.
     */
    void loadPic(DimensionsImageFile dimensionsImageFile, int artWorkSize) {
        this.dimensionsImageFile = dimensionsImageFile;
        this.artWorkSize = artWorkSize;
        //set the size of outer layout first.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) erasableOuterLayout.getLayoutParams();
        int imageWidth = dimensionsImageFile.imageWidth;
        int imageHeight = dimensionsImageFile.imageHeight;
        float ratio;
        if (imageWidth > imageHeight) {
            ratio = ((float) imageHeight) / imageWidth;
            lp.width = artWorkSize;
            lp.height = (int) (artWorkSize * ratio);
        } else {
            ratio = ((float) imageWidth) / imageHeight;
            lp.width = (int) (artWorkSize * ratio);
            lp.height = artWorkSize;
        }

        //load the bitmap from the image uri
        InputStream inputStream = null;
        try {
            inputStream = getContext().getContentResolver().openInputStream(dimensionsImageFile.uri);
        } catch (FileNotFoundException e) {
            Timber.e("exception while getting inputstream from uri %s ", dimensionsImageFile.uri);
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        erasableView.setBitmap(bitmap);
    }

    @Override
    public void onEraserEndDrawing() {
        // Shown after every finished stroke; the undo click handler hides it again once nothing is
        // left to undo.
        undoBtn.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        // The finds below need the children already inflated, which is why this runs here rather
        // than in the constructor.
        super.onFinishInflate();
        erasableContentLayout = findViewById(R.id.erasable_content_layout);
        erasableOuterLayout = findViewById(R.id.erasable_view_outer_layout);

        erasableView = findViewById(R.id.pic_for_erase_trial);
        topBar = findViewById(R.id.erasable_layout_top_bar);
        undoBtn = findViewById(R.id.eraser_undo_btn);
        XploreeFontTextView backBtn = findViewById(R.id.erasable_back_btn);
        bottomOptionsLayout = findViewById(R.id.eraser_bottom_options_layout);
        bottomTransparentView = findViewById(R.id.erasable_bottom_transparent_layout);
        bottomOptionsLayout.setActionListener(this);
        XploreeFontTextView redoBtn = findViewById(R.id.eraser_redo_btn);
        // ErasableView gets both buttons, and it may manage their state. This class itself only
        // toggles undo visibility.
        erasableView.setButtons(undoBtn, redoBtn);
        erasableView.setOnDrawViewListener(this);
        erasableView.setAction(ErasableView.DrawViewAction.MANUAL_CLEAR);
        erasableView.setStrokeWidth(30, false);
        TextView confirmBtn = findViewById(R.id.eraser_done);
        erasableOuterLayout.getBackground().setAlpha(200);

        // throttleFirst handles only the first click in each 500 ms window, so a double tap does
        // not save the temporary file twice.
        RxView.clicks(confirmBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (listener != null) {
                Bitmap imageBitmap = erasableView.getImageBitmap();
                Uri imageUri = PictureSaveUtils.saveBitmapToTempFileAsUri(imageBitmap, Bitmap.CompressFormat.PNG
                        , getContext(), TEMP_FILE_NAME, TEMP_FILE_TYPE);
                // Reads the saved file back to get its dimensions, so the listener receives the
                // erased picture in the same form that loadPic accepted.
                DimensionsImageFile erasedImage = PhotoEditUtils.getDimensionsImageFile(getContext(), imageUri);
                listener.confirmPicAfterErasing(erasedImage);
            }
        }, throwable -> {
            Timber.e("exception on click of erasable pic confirm");
        });
        RxView.clicks(backBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (listener != null)
                listener.skipEraser(dimensionsImageFile);
        }, throwable -> {
            Timber.e("exception on click of erasable skip");
        });
        RxView.clicks(undoBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
            erasableView.undo();
            if (!erasableView.isEraserUndoable()) {
                undoBtn.setVisibility(GONE);
            }
        }, throwable -> {
            Timber.e("exception on click of erasable pic undo");
        });
        // The empty handler still registers a click listener, which makes the view take taps that
        // land on it.
        RxView.clicks(bottomTransparentView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(o -> {
        }, throwable -> {
            Timber.e("exception on click of erasable bottom transparent layout");
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The LinearLayout pass must run first so that the top bar's measured height is available.
        // measureParts then re-measures the other parts with exact sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int topBarHeight = topBar.getMeasuredHeight();
        measureParts(widthMeasureSpec, getMeasuredHeight() - topBarHeight);
    }
}
