/*
 * Runs the photo editor screen. It builds a PhotoEditController over the canvas, wires the back,
 * undo and send buttons, and shows one tool at a time. Crop, text, eraser and progress panels go
 * into the overlay container; the pen and recent-backgrounds panels go into the bottom options
 * bar. load dispatches on the state's message, and option ids from the bottom bar pick a tool.
 * Each tool's callbacks hide the overlay, deselect the options and pass the result to the
 * controller. onFinishInflate must run before any other call, because it creates the controller
 * and looks up the views. artWorkSize sizes the loaded picture and the crop and eraser views.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.priroto.api.utils.ToastUtils;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.ime.editphoto.DimensionsImageFile;
import com.priroto.ime.editphoto.PhotoEditUtils;
import com.priroto.ime.editphoto.SourcePoint;
import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.Photo;
import com.priroto.xploree.photoshop.PhotoShopExtension;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class PhotoEditorLayout extends FrameLayout implements
        SendAsLayout.ActionListener, EditOptionsAdapter.OnItemClickListener,
        ColorSeekbarLayout.ActionListener, TextEditorLayout.ActionListener,
        CroppingLayout.CropListener, RecentBackgroundsLayout.ActionListener,
        PhotoEditController.ControllerListener, EffectProgressLayout.ActionListener,
        ErasableViewLayout.ActionListener {
    private PhotoEditController controller;
    private OptionsFactory optionsFactory;
    private BottomOptionsLayout bottomOptionsLayout;
    private FrameLayout overlayContainer;
    private RecentBackgroundsLayout backgroundsLayout;
    private ActionListener actionListener;
    private PhotoEditorContentLayout contentLayout;
    private EffectProgressLayout progressLayout;
    private View undoButton;
    private View sendButton;
    /**
     * Holds the effect and eraser subscriptions, and clear() disposes them.
     * CompositeDisposable.clear leaves it usable, so the same layout can be loaded again.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The subscription that backFromProgressLayout cancels. It is either the effect from resetWith
     * or the eraser compression, the latter only when a progress panel is shown for it.
     */
    private Disposable effectDisposable;
    private PopupWindow popupWindow;
    private LayoutInflater layoutInflater;
    private int artWorkSize;
    private TextEditorLayout textEditorLayout;

    /**
     * Copied from the state in resetWith. It picks the options offered and whether send goes
     * straight to a sticker.
     */
    private SourcePoint sourcePoint;

    public PhotoEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Shared by confirmPicAfterErasing and skipEraser; only the confirm path also marks the eraser
     * as used.
     */
    private void loadPicFromEraser(DimensionsImageFile imageFile) {
        controller.loadPicture(imageFile);
        overlayContainer.setVisibility(GONE);
        overlayContainer.removeAllViews();
        bottomOptionsLayout.deselectAllOptions();
    }

    /**
     * Options depend on both the source point and the photo type. Only IMAGE photos run an effect,
     * and only they get a progress overlay.
     */
    private void resetWith(PhotoEditState state) {
        Photo photo = state.getPhoto();

        sourcePoint = state.getSourcePoint();
        bottomOptionsLayout.showOptions(optionsFactory.getOptions(sourcePoint, photo.getType()), this);
        controller.loadPicture(photo, artWorkSize, artWorkSize, sourcePoint);
        if (photo.getType() == Photo.Type.IMAGE) {
            showProgressLayout();
            Effect effect = controller.getEffectForSourcePoint(sourcePoint);
            progressLayout.showProgress(controller.getProgressTextsForEffect(effect));
            // The chained assignment keeps one subscription in two places: in effectDisposable, so
            // the back action can cancel the effect, and in disposables, so clear() drops it.
            Disposable disposable = effectDisposable = controller.applyEffect(effect).subscribe(file -> {
                // A finished effect removes the progress overlay; completion then hides the
                // progress inside it.
                overlayContainer.setVisibility(GONE);
                overlayContainer.removeAllViews();
            }, throwable -> {
                Timber.e(throwable, "failure in effect");
                // A RuntimeException whose message matches "ERROR_429", ignoring case, gets the
                // server-load failure text with 4. Every other error gets the generic failure text
                // with 3.
                if (throwable instanceof RuntimeException && "ERROR_429".equalsIgnoreCase(throwable.getMessage())) {
                    progressLayout.showFailure(getResources().getString(R.string.cartoon_failure_load_on_server), 4);
                } else {
                    progressLayout.showFailure(getResources().getString(R.string.cartoon_failure), 3);
                }

            }, () -> {
                progressLayout.hideProgress();
            });
            disposables.add(disposable);
        }
        // A fresh load starts with no tool selected and nothing to undo.
        bottomOptionsLayout.deselectAllOptions();
        undoButton.setVisibility(GONE);
    }

    /**
     * Shows the recent backgrounds view
     */
    private void showBackgrounds() {
        // The bar is passed only to supply layout params, since attachToRoot is false. The height
        // is set before the panel is added. The field is kept so that an ADD_BG load can refresh
        // this list.
        backgroundsLayout = (RecentBackgroundsLayout) layoutInflater.inflate(R.layout.recent_backgrounds_layout, bottomOptionsLayout, false);
        backgroundsLayout.setTotalHeight(bottomOptionsLayout.getContentHeight());
        bottomOptionsLayout.addContentView(backgroundsLayout);
        backgroundsLayout.setActionListener(this);
        backgroundsLayout.load(controller.getRecentBackgrounds());
    }

    /**
     * Shows the cropping layout
     */
    private void showCropLayout() {
        // The overlay is emptied before the crop panel is added, so only one tool panel sits in it
        // at a time. The panel crops the file being edited at an artWorkSize square.
        CroppingLayout croppingLayout = (CroppingLayout) layoutInflater.inflate(R.layout.cropping_layout, overlayContainer, false);
        overlayContainer.setVisibility(VISIBLE);
        overlayContainer.removeAllViews();
        overlayContainer.addView(croppingLayout);
        croppingLayout.setArtWorkSize(artWorkSize);
        croppingLayout.setCropListener(this);
        croppingLayout.setData(controller.getPhotoFileBeingEdited(), artWorkSize, artWorkSize);
    }

    /**
     * Shows the pen option
     */
    private void showPen() {
        // The pen panel goes into the bottom bar rather than the overlay. Brush mode stays on
        // until backFromColorSeekbar or another option turns it off.
        ColorSeekbarLayout colorSeekbarLayout = (ColorSeekbarLayout) layoutInflater.inflate(R.layout.photo_editor_color_seekbar_layout, null);
        colorSeekbarLayout.setActionListener(this);
        bottomOptionsLayout.addContentView(colorSeekbarLayout);
        controller.enableBrushMode();
    }

    /**
     * Shows the progress layout
     */
    private void showProgressLayout() {
        // A new panel is inflated on every call, and progressLayout always points at the latest
        // one used by the callbacks.
        progressLayout = (EffectProgressLayout) layoutInflater.inflate(R.layout.photo_editor_progress_layout, overlayContainer, false);
        overlayContainer.setVisibility(VISIBLE);
        overlayContainer.removeAllViews();
        overlayContainer.addView(progressLayout);
        progressLayout.setActionListener(this);
    }

    /**
     * Shows the send options view
     */
    private void showSendOptions() {
        // This local inflater shadows the field. Both inflate for this view's context.
        LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        SendAsLayout sendAsLayout = (SendAsLayout) layoutInflater.inflate(R.layout.send_as_layout, null);
        sendAsLayout.setListener(this);

        // Initialize a new instance of popup window
        popupWindow = new PopupWindow(
                sendAsLayout, // Custom view to show in popup window
                LayoutParams.WRAP_CONTENT, // Width of popup window
                LayoutParams.WRAP_CONTENT // Window height
        );
        popupWindow.setOutsideTouchable(true);
        // Anchored just below the send button with no offset.
        popupWindow.showAsDropDown(sendButton, 0, 0);
    }

    private void showTextEditor() {
        // Kept so handleDeleteKey and insertTextIntoEditor can forward key input to this editor.
        textEditorLayout = (TextEditorLayout) layoutInflater.inflate(R.layout.text_editor_layout, overlayContainer, false);
        overlayContainer.setVisibility(VISIBLE);
        overlayContainer.removeAllViews();
        overlayContainer.addView(textEditorLayout);
        textEditorLayout.setListener(this);
        textEditorLayout.initState();
        if (actionListener != null) {
            actionListener.showKeyboard();
        }
        // Hides the bottom bar and gives the canvas all the height the keyboard leaves.
        contentLayout.setIMEShown(true);
    }

    @Override
    public void backFromColorSeekbar() {
        bottomOptionsLayout.deselectAllOptions();
        controller.disableBrushMode();
    }

    @Override
    public void backFromCropLayout() {
        bottomOptionsLayout.deselectAllOptions();
        overlayContainer.setVisibility(GONE);
        overlayContainer.removeAllViews();
    }

    @Override
    public void backFromProgressLayout() {
        // Cancels whichever effect or compression is still running, then empties the overlay.
        if (effectDisposable != null && !effectDisposable.isDisposed()) {
            effectDisposable.dispose();
        }
        overlayContainer.removeAllViews();
        if (progressLayout != null) {
            progressLayout.hideProgress();
        }
    }

    @Override
    public void backFromRecentBackgrounds() {
        bottomOptionsLayout.deselectAllOptions();
        controller.disableBrushMode();
    }

    @Override
    public void backFromTextEditor() {
        // Undoes showTextEditor step by step: restores the layout without the keyboard, removes
        // the panel and closes the keyboard.
        contentLayout.setIMEShown(false);
        overlayContainer.setVisibility(GONE);
        overlayContainer.removeAllViews();
        if (this.actionListener != null) {
            actionListener.closeKeyboard();
        }
        bottomOptionsLayout.deselectAllOptions();
    }

    @Override
    public void backgroundSelected(Photo photo) {
        controller.addBackground(photo);
    }

    /**
     * The controller may still be null if clear runs before onFinishInflate.
     */
    public void clear() {
        disposables.clear();
        if (controller != null) controller.clear();
    }

    @Override
    public void colorSelectedForPen(int color) {
        controller.setBrushColor(color);
    }

    @Override
    public void confirmPicAfterErasing(DimensionsImageFile imageFile) {
        loadPicFromEraser(imageFile);
        controller.setEraserUsed();
    }

    @Override
    public void gallerySelectedInBackgrounds() {
        if (actionListener != null) actionListener.requestBackgroundFromGallery();
    }

    /**
     * Handles delete key - for removing the last character of typed text
     */
    public void handleDeleteKey() {
        if (textEditorLayout != null) textEditorLayout.handleDeleteKey();
    }

    @Override
    public void hideUndo() {
        undoButton.setVisibility(View.GONE);
    }

    /**
     * Inserts a text into the text editor layout
     */
    public void insertTextIntoEditor(String text) {
        if (textEditorLayout != null) textEditorLayout.insertTextIntoEditor(text);
    }

    /**
     * Loads the picture based on the passed state
     *
     * @param photoEditState the photo edit state
     * @param extension      the photo shop extension passed on to the controller
     */
    public void load(PhotoEditState photoEditState, PhotoShopExtension extension) {
        controller.setExtension(extension);
        switch (photoEditState.getMessage()) {
            case RESET:
                resetWith(photoEditState);
                break;
            case ADD_BG:
                controller.addBackground(photoEditState.getBackground());
                // The list is refreshed only if the backgrounds panel has been shown at least
                // once.
                if (backgroundsLayout != null) {
                    backgroundsLayout.load(controller.getRecentBackgrounds());
                }
                break;
        }
    }

    @Override
    public void onCropFailed() {
        bottomOptionsLayout.deselectAllOptions();
        overlayContainer.setVisibility(GONE);
        overlayContainer.removeAllViews();
    }

    @Override
    public void onCroppedImageReady(Uri croppedImageUri) {
        // Reads the cropped image's dimensions from its URI before loading it and marking crop as
        // used.
        DimensionsImageFile imageFile = PhotoEditUtils.getDimensionsImageFile(getContext(), croppedImageUri);
        controller.loadPicture(imageFile);
        controller.setCropUsed();
        bottomOptionsLayout.deselectAllOptions();
        overlayContainer.setVisibility(GONE);
        overlayContainer.removeAllViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        FrameLayout canvasView = findViewById(R.id.photo_editor_layout);

        View backButton = findViewById(R.id.photo_editor_back_btn);
        undoButton = findViewById(R.id.photo_editor_undo_btn);
        sendButton = findViewById(R.id.photo_editor_send);
        contentLayout = findViewById(R.id.photo_editor_content_layout);
        bottomOptionsLayout = findViewById(R.id.photo_editor_bottom_layout);
        overlayContainer = findViewById(R.id.photo_editor_overlay_container);

        // Every other method relies on the controller created here.
        controller = new PhotoEditController(canvasView, this);
        optionsFactory = new OptionsFactory();

        // throttleFirst lets the first tap through and drops taps for the next 400 ms. Taps at 0,
        // 150 and 450 ms give two undos, at 0 and 450.
        Observable<Object> undoObservable = RxView.clicks(undoButton).throttleFirst(400L, TimeUnit.MILLISECONDS);
        undoObservable.subscribe(o -> controller.undo(), ObservableUtils.GENERIC_ERROR_ACTION);

        Observable<Object> sendObservable = RxView.clicks(sendButton).throttleFirst(400L, TimeUnit.MILLISECONDS);
        sendObservable.subscribe(o -> {
            // Custom stickers are always sent as stickers; every other source point asks first
            // through the popup.
            if (sourcePoint == SourcePoint.CUSTOM_STICKERS) {
                controller.sendPic(true);
            } else {
                showSendOptions();
            }
        }, ObservableUtils.GENERIC_ERROR_ACTION);

        Observable<Object> backObservable = RxView.clicks(backButton).throttleFirst(400L, TimeUnit.MILLISECONDS);
        backObservable.subscribe(o -> {
            if (actionListener != null) {
                actionListener.backFromPhotoEditor();
            }
        }, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    /**
     * Option ids come from the options factory. 5 opens the eraser on the current file, 4 the pen,
     * 3 the text editor, 2 backgrounds and 1 crop. Every option except the pen turns brush mode
     * off first. The text option deselects at once because its panel covers the bar.
     */
    @Override
    public void onOptionSelected(int option) {
        switch (option) {
            case 5:
                controller.disableBrushMode();
                showErasableViewLayout(controller.getPhotoFileBeingEdited());
                break;
            case 4:
                showPen();
                break;
            case 3:
                controller.disableBrushMode();
                bottomOptionsLayout.deselectAllOptions();
                showTextEditor();
                break;
            case 2:
                controller.disableBrushMode();
                showBackgrounds();
                break;
            case 1:
                controller.disableBrushMode();
                showCropLayout();
                break;
            default:
                ToastUtils.displayToast(getContext(), "nothing");
                break;
        }
    }

    @Override
    public void onTextEditingDone(String text, int textColor) {
        // The editor is closed first so the keyboard and full layout come back before the text is
        // added to the picture.
        backFromTextEditor();
        controller.addText(text, textColor);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Android calls this when this view or any ancestor changes visibility, so the tooltip
        // goes away whenever the editor stops being visible.
        if(visibility != View.VISIBLE) {
            TutorialHelper.dismissPinchToZoomToolTip();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A hidden window also dismisses the send popup if it is showing.
        if(visibility != View.VISIBLE) {
            TutorialHelper.dismissPinchToZoomToolTip();
            if(popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void sendAsImage() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        controller.sendPic(false);
    }

    @Override
    public void sendAsSticker() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        controller.sendPic(true);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Stored for later loads, crops and eraser sessions. The content layout re-lays itself out at
     * the new size.
     */
    public void setPhotoEditorLayoutDimensions(int size) {
        this.artWorkSize = size;
        contentLayout.setArtWorkSize(size);
    }

    public void showErasableViewLayout(final DimensionsImageFile inputPic) {
        // The progress panel appears only when either side is over 1280 px. A 2000x1000 image
        // shows progress; a 1000x1000 image does not, but it is still compressed.
        final boolean shouldReduceSize = inputPic.imageWidth > 1280.0F || inputPic.imageHeight > 1280.0F;

        if (shouldReduceSize) {
            showProgressLayout();
            progressLayout.showProgress(controller.getProgressTextsForEraser());
        }

        // Compresses to PNG and re-reads the dimensions on an io thread. The result comes back on
        // the main thread to build the eraser panel.
        Disposable d = Observable.just(inputPic)
                .observeOn(Schedulers.io())
                .map(inputPic1 -> {
                    Uri fileUri = inputPic1.uri;
                    File outputFile = new Compresser().compressImage(fileUri, getContext(), Bitmap.CompressFormat.PNG);
                    return PhotoEditUtils.getDimensionsImageFile(getContext(), Uri.fromFile(outputFile));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((final DimensionsImageFile file) -> {
                    if (shouldReduceSize) {
                        progressLayout.hideProgress();
                    }
                    ErasableViewLayout erasableViewLayout = (ErasableViewLayout) layoutInflater.inflate(R.layout.erasable_view_layout,
                            overlayContainer, false);
                    overlayContainer.setVisibility(VISIBLE);
                    overlayContainer.removeAllViews();
                    overlayContainer.addView(erasableViewLayout);
                    erasableViewLayout.setListener(this);
                    erasableViewLayout.loadPic(file, artWorkSize);
                }, throwable -> {
                    // Only the large-image path put a progress panel in the overlay, so only it
                    // clears the overlay on failure.
                    if (shouldReduceSize) {
                        progressLayout.hideProgress();
                        overlayContainer.setVisibility(View.GONE);
                        overlayContainer.removeAllViews();
                    }
                });

        // Only the path that shows progress can be cancelled from the progress panel's back
        // action. Both paths are dropped by clear().
        if (shouldReduceSize) {
            effectDisposable = d;
        }
        disposables.add(d);
    }

    @Override
    public void showUndo() {
        undoButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void skipEraser(DimensionsImageFile imageFile) {
        loadPicFromEraser(imageFile);
    }

    /**
     * Callbacks to the host screen; every call from this layout is skipped while no listener is
     * set.
     */
    public interface ActionListener {
        void backFromPhotoEditor();

        void closeKeyboard();

        void requestBackgroundFromGallery();

        void showKeyboard();
    }

    /**
     * The controller picks one of these for each source point, and it chooses the progress texts
     * shown while the effect runs.
     */
    enum Effect {
        CARTOON, BG_REMOVAL
    }
}
