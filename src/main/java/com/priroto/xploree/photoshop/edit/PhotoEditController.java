/*
 * Runs a photo editing surface: it builds a PhotoEditorView inside the given FrameLayout, sizes
 * the loaded picture to the layout, and lets callers add text, brush strokes, backgrounds and
 * EffectsController effects before saving the result as a sticker. loadPicture(Photo, ...) must
 * run first, because it stores the layout size and source point that later sizing, effects and
 * analytics read. Tool usage is kept in boolean flags, set by the editor callbacks and the public
 * setters, and sendPic turns them into analytics events after taking a snapshot and saving it.
 * Undo visibility is reported to the ControllerListener by comparing the editor's view count with
 * minNoOfAddedViews. RxJava chains do the slow work off the main thread and return to it before
 * touching views.
 */
package com.priroto.xploree.photoshop.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.priroto.api.utils.ToastUtils;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.glide.ImageLoadingHelper;
import com.priroto.api.view.UniversalImageView;
import com.priroto.ime.editphoto.DimensionsImageFile;
import com.priroto.ime.editphoto.PhotoEditUtils;
import com.priroto.ime.editphoto.SourcePoint;
import com.priroto.ime.model.Sticker;
import com.priroto.ime.publish.EventPublisher;
import com.priroto.kptengine.core.utils.FSUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.Photo;
import com.priroto.xploree.photoshop.PhotoShopExtension;
import com.priroto.xploree.photoshop.select.RecentBackgrounds;
import com.priroto.xploree.utils.EditableConfigurations;
import com.priroto.xploree.utils.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

import ja.burhanrashid52.photoeditor.shape.ShapeBuilder;

/**
 * Registers itself as the editor's OnPhotoEditorListener, so each added or removed view updates
 * the tool flags and the undo button state.
 */
public class PhotoEditController implements OnPhotoEditorListener {

    /**
     * Asset path of the typeface that the constructor loads once and that every addText call
     * reuses.
     */
    private static final String CONDENSED_BOLD_FONT_PATH = "fonts/OpenSans-CondBold.ttf";
    /**
     * The view and the editor below are replaced together whenever recreatePhotoEditor runs, so
     * they always belong to the same instance.
     */
    private PhotoEditorView photoEditorView;

    private PhotoEditor photoEditor;

    private FrameLayout photoEditorLayout;
    private PhotoEditController.ControllerListener listener;

    /**
     * Holds the sendPic subscriptions so that clear() can dispose of any send still pending.
     */
    private CompositeDisposable disposables;

    private EffectsController effectsController;
    private final Typeface condensedBoldFont;
    /**
     * Target box stored by loadPicture(Photo, ...); loadPicture(DimensionsImageFile) fits the
     * picture's width or height to it, so both stay 0 until that first call.
     */
    private int photoEditorLayoutWidth;
    private int photoEditorLayoutHeight;

    /*
     * number of added views at which the undo button gets hidden again
     * */
    private int minNoOfAddedViews;

    /**
     * Set by loadPicture(Photo, ...); it chooses the analytics label, the save folder and the
     * sticker tab in sendPic, and it is null before the first load.
     */
    private SourcePoint sourcePoint;

    /*
     * tracks whether a background was added; the edited picture is then
     * the single view added on top of it
     * */
    private boolean hasBackground;
    /**
     * Tool flags collected since the last loadPicture(Photo, ...) and turned into one analytics
     * event each when sendPic saves.
     */
    private boolean penUsed;
    private boolean textAdded;
    private boolean cropUsed;
    private boolean undoUsed;
    private boolean eraserUsed;

    private UniversalImageView attributionView;

    private DimensionsImageFile photoFileBeingEdited;
    /**
     * Set only when a STAMP photo is loaded; publishAnalyticsForPixtures reports its path.
     */
    private Uri stampUri;
    private PhotoShopExtension extension;
    private ShapeBuilder mShapeBuilder;
    /**
     * Written on the io thread in sendPic just before saving and read by the error handler to pick
     * the toast; it starts true, so a failure before the check shows the generic saving message.
     */
    private boolean isDeviceStorageSufficient = true;

    private final RecentBackgrounds recentBackgrounds;

    /**
     * photoEditorLayout must be assigned before recreatePhotoEditor runs, because that method
     * clears this layout and adds the new editor view to it.
     */
    public PhotoEditController(FrameLayout photoEditorLayout, PhotoEditController.ControllerListener listener) {
        this.listener = listener;
        disposables = new CompositeDisposable();
        effectsController = new EffectsController();
        this.photoEditorLayout = photoEditorLayout;
        recreatePhotoEditor();
        condensedBoldFont = Typeface.createFromAsset(photoEditorLayout.getContext().getAssets(), CONDENSED_BOLD_FONT_PATH);
        recentBackgrounds = new RecentBackgrounds(photoEditorLayout.getContext());
    }

    /**
     * Adds a bottom-start image overlay to the editor view only when EditableConfigurations
     * enables it; because it becomes a child of photoEditorView, the snapshot in sendPic includes
     * it.
     */
    private void addAttribution(boolean addCustomAttribution) {
        Context context = photoEditorLayout.getContext();
        if (EditableConfigurations.isPixtureAttributionEnabled(context)) {
            attributionView = new UniversalImageView(context);
            if (addCustomAttribution)
                attributionView.loadImageFitXY(R.drawable.pixture_attribution, R.drawable.pixture_attribution);
            else
                attributionView.loadImageFitXY(R.drawable.pixture_attribution, R.drawable.pixture_attribution);

            attributionView.setAdjustViewBounds(true);

            // Sizes are in dp and go through dpToPx: 97 by 43 for a custom attribution, otherwise
            // 56 by 31, with a 20 dp bottom margin and a 10 dp left margin.
            int attrWidthPixels = addCustomAttribution ? 97 : 56;
            int attrHeightPixels = addCustomAttribution ? 43 : 31;
            int pixturesAttributionWidth = ResourceUtils.dpToPx(context, attrWidthPixels);

            int pixturesAttributionHeight = ResourceUtils.dpToPx(context, attrHeightPixels);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pixturesAttributionWidth, pixturesAttributionHeight);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.bottomMargin = ResourceUtils.dpToPx(context, 20);
            layoutParams.leftMargin = ResourceUtils.dpToPx(context, 10);

            // The view stays in place after a successful send; only the sendPic error path removes
            // it again.
            photoEditorView.addView(attributionView, layoutParams);
        }
    }

    /**
     * Adds the bitmap as a movable image layer and, until TutorialHelper reports the tutorial as
     * shown, attaches the tutorial to that layer; any exception is logged and dropped, so a
     * failure here never reaches the caller.
     */
    private void addImage(Bitmap bmp) {
        try {
            photoEditor.addImage(bmp);
            //show only once
            if (!TutorialHelper.isPinchZoomShownAtleastOnce(photoEditorView.getContext())) {
                // Takes the first child holding an imgPhotoEditorImage view whose grandparent is a
                // FrameLayout and uses that grandparent as the tutorial host; break stops after
                // one match.
                int viewCount = photoEditorView.getChildCount();
                for (int i = 0; i < viewCount; i++) {
                    View view = photoEditorView.getChildAt(i).findViewById(R.id.imgPhotoEditorImage);
                    if (view != null && view.getParent() != null
                            && view.getParent().getParent() != null && view.getParent().getParent() instanceof FrameLayout) {
                        TutorialHelper.showPixturesRecentsTutorialIfNotShown((FrameLayout) view.getParent().getParent());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Timber.e("exception while adding or showing tutorial view on foreground image");
        }
    }

    /**
     * Records the chosen background both when it first becomes the background and when it replaces
     * an earlier one.
     */
    private void addToRecentBackgrounds(Photo photo) {
        if (null != recentBackgrounds) {
            recentBackgrounds.addBackground(photo);
        }
    }

    /**
     * Returns a mapper for the effect chains: each URL is downloaded, copied into a new uniquely
     * named png in the cache directory, and returned as a file Uri; an IOException surfaces as an
     * error of the Observable.
     */
    @NotNull
    private Function<String, Uri> downloadImageToTempFile(Context context) {
        return url -> {
            File backgroundTempFile = File.createTempFile("after_effect_image", ".png", context.getCacheDir());
            FSUtils.copyFile(ImageLoadingHelper.downloadAndGetFile(context, url), backgroundTempFile);
            return Uri.fromFile(backgroundTempFile);
        };
    }

    /**
     * Maps the source point to the label used in the Pixtures analytics events, with every value
     * other than STAMPS and CUSTOM_STICKERS reported as Cartoon; a null sourcePoint throws
     * NullPointerException at the switch.
     */
    private String getGASourcePoint() {
        switch (sourcePoint) {
            case STAMPS:
                return "Stamp";
            case CUSTOM_STICKERS:
                return "CustomStickers";
            default:
                return "Cartoon";
        }
    }

    /**
     * Only the shape size is set, from the brush size dimension; the color keeps the builder's
     * default until setBrushColor runs.
     */
    private void initShapeBuilder() {
        mShapeBuilder = new ShapeBuilder()
                .withShapeSize(photoEditorView.getResources().getDimension(R.dimen.photo_editor_brush_size));
    }

    /**
     * Sends one daily aggregate event with count 1 for each flag that is set, tagged with the
     * extension's entry source or an empty string when no extension is attached.
     */
    private void publishAnalyticsForCustomStickers() {

        if (cropUsed)
            AnalyticsPublisher.publishAggregateEvent("CustomStickers", "Tools", "CropRotate", 1, extension != null ? extension.getPixturesEntrySource() : "", AnalyticsEvent.AggregateType.EVERY_DAY);
        if (eraserUsed)
            AnalyticsPublisher.publishAggregateEvent("CustomStickers", "Tools", "Eraser", 1, extension != null ? extension.getPixturesEntrySource() : "", AnalyticsEvent.AggregateType.EVERY_DAY);
        if (penUsed)
            AnalyticsPublisher.publishAggregateEvent("CustomStickers", "Tools", "Pen", 1, extension != null ? extension.getPixturesEntrySource() : "", AnalyticsEvent.AggregateType.EVERY_DAY);
        if (textAdded)
            AnalyticsPublisher.publishAggregateEvent("CustomStickers", "Tools", "Text", 1, extension != null ? extension.getPixturesEntrySource() : "", AnalyticsEvent.AggregateType.EVERY_DAY);
        if (hasBackground)
            AnalyticsPublisher.publishAggregateEvent("CustomStickers", "Tools", "Background", 1, extension != null ? extension.getPixturesEntrySource() : "", AnalyticsEvent.AggregateType.EVERY_DAY);
        if (undoUsed) {
            AnalyticsPublisher.publishAggregateEvent("CustomStickers", "Tools", "Undo", 1, extension != null ? extension.getPixturesEntrySource() : "", AnalyticsEvent.AggregateType.EVERY_DAY);
        }
    }

    /**
     * Same scheme as the custom sticker events, but each tool event also carries the source point
     * label, and a loaded stamp adds a use event with its path.
     */
    private void publishAnalyticsForPixtures() {

        if (stampUri != null)
            AnalyticsPublisher.publishAggregateEvent("Pixtures", "Stamp", "Use", 1, extension != null ? extension.getPixturesEntrySource() : "", stampUri.getPath(), AnalyticsEvent.AggregateType.EVERY_DAY);

        if (cropUsed)
            AnalyticsPublisher.publishAggregateEvent("Pixtures", "Tools", "CropRotate", 1, extension != null ? extension.getPixturesEntrySource() : "", getGASourcePoint(), AnalyticsEvent.AggregateType.EVERY_DAY);
        if (eraserUsed)
            AnalyticsPublisher.publishAggregateEvent("Pixtures", "Tools", "Eraser", 1, extension != null ? extension.getPixturesEntrySource() : "", getGASourcePoint(), AnalyticsEvent.AggregateType.EVERY_DAY);
        if (penUsed)
            AnalyticsPublisher.publishAggregateEvent("Pixtures", "Tools", "Pen", 1, extension != null ? extension.getPixturesEntrySource() : "", getGASourcePoint(), AnalyticsEvent.AggregateType.EVERY_DAY);
        if (textAdded)
            AnalyticsPublisher.publishAggregateEvent("Pixtures", "Tools", "Text", 1, extension != null ? extension.getPixturesEntrySource() : "", getGASourcePoint(), AnalyticsEvent.AggregateType.EVERY_DAY);
        if (hasBackground)
            AnalyticsPublisher.publishAggregateEvent("Pixtures", "Tools", "Background", 1, extension != null ? extension.getPixturesEntrySource() : "", getGASourcePoint(), AnalyticsEvent.AggregateType.EVERY_DAY);
        if (undoUsed) {
            AnalyticsPublisher.publishAggregateEvent("Pixtures", "Tools", "Undo", 1, extension != null ? extension.getPixturesEntrySource() : "", getGASourcePoint(), AnalyticsEvent.AggregateType.EVERY_DAY);
        }
    }

    /**
     * Replaces every child of photoEditorLayout with a fresh full-size, centered editor view, so
     * all layers of the old editor are dropped and the background goes back to black.
     */
    private void recreatePhotoEditor() {
        photoEditorView = new PhotoEditorView(photoEditorLayout.getContext());
        photoEditorLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;

        photoEditorLayout.addView(photoEditorView, layoutParams);
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditor = (new PhotoEditor.Builder(photoEditorView.getContext(), photoEditorView))
                .setPinchTextScalable(true)
                .build();
        // Without this registration the add and remove callbacks stop firing, and the pen and text
        // flags and the undo button state would no longer update.
        photoEditor.setOnPhotoEditorListener(this);
        // A new ShapeBuilder is made on each rebuild, so a brush color chosen earlier with
        // setBrushColor is lost after addBackground.
        initShapeBuilder();
        photoEditor.setShape(mShapeBuilder);
    }

    /**
     * hasBackground is cleared here as well, so after a new loadPicture(Photo, ...) the next
     * addBackground takes the full rebuild path again.
     */
    private void resetStateVariables() {
        hasBackground = false;
        penUsed = false;
        textAdded = false;
        cropUsed = false;
        undoUsed = false;
        eraserUsed = false;
    }

    /**
     * On the first call it flattens the current edit into one bitmap, rebuilds the editor with the
     * background as the source image and puts that bitmap on top as a single movable layer; later
     * calls only swap the source image.
     */
    void addBackground(Photo photo) {

        Context context = photoEditorView.getContext();
        if (!hasBackground) {
            hasBackground = true;
            // The helper box is cleared and the black backdrop made transparent before the
            // snapshot, so neither is baked into the foreground bitmap.
            photoEditor.clearHelperBox();
            photoEditorView.setBackgroundColor(Color.TRANSPARENT);
            Bitmap foregroundBitmap = BitmapUtils.getBitmap(photoEditorView);

            // The snapshot is passed on with half its height as the target, for example a 1600 px
            // tall view gives 800.
            Bitmap resizedForegroundBitmap = BitmapUtils.resizeBitmap(foregroundBitmap, (int) (0.50f * foregroundBitmap.getHeight()));

            // The rebuild must come before loading the background, because loadPicture draws into
            // the current photoEditorView; it reuses the layout size stored by the last
            // loadPicture(Photo, ...).
            recreatePhotoEditor();
            loadPicture(PhotoEditUtils.getDimensionsImageFile(context, photo.getUriToLoad()));

            addImage(resizedForegroundBitmap);
            disableBrushMode();
            // With the foreground as the one added view, the undo button is hidden whenever the
            // count drops back to 1.
            minNoOfAddedViews = 1;
            if (listener != null)
                listener.hideUndo();
        } else {
            // The earlier foreground layer and other added views stay; only the source image and
            // its sizing change.
            loadPicture(PhotoEditUtils.getDimensionsImageFile(context, photo.getUriToLoad()));
        }

        addToRecentBackgrounds(photo);
    }

    /**
     * Adds the text in the condensed bold font, then doubles every text container still at scale
     * 1; any exception is logged and dropped.
     */
    void addText(String text, int textColor) {
        try {
            photoEditor.addText(condensedBoldFont, text, textColor);

            int viewCount = photoEditorView.getChildCount();
            for (int i = 0; i < viewCount; i++) {
                View view = photoEditorView.getChildAt(i).findViewById(R.id.tvPhotoEditorText);

                if ((view != null) && (view.getParent() != null)
                        && (view.getParent().getParent() != null) && (view.getParent().getParent() instanceof View)) {

                    View textContainer = (View) view.getParent().getParent();
                    float scaleX = textContainer.getScaleX();
                    float scaleY = textContainer.getScaleY();

                    // Only containers at exactly 1 are animated, so new text goes from 1 to 2
                    // while a text already at 2, or pinched to 1.3, is left as it is.
                    if ((scaleX == 1F) && (scaleY == 1F)) {
                        textContainer.animate().scaleX(scaleX * 2).scaleY(scaleY * 2);
                    }
                }
            }
        } catch (Exception e) {
            Timber.e("exception while adding the text to photo editor view");
        }
    }

    /**
     * For CARTOON and BG_REMOVAL the effect result is downloaded to a temp file, measured, and
     * loaded as the new source on the main thread; photoFileBeingEdited must already be set by an
     * earlier loadPicture.
     */
    Observable<DimensionsImageFile> applyEffect(PhotoEditorLayout.Effect effect) {
        Context context = photoEditorView.getContext();

        switch (effect) {
            case CARTOON:
                return effectsController
                        .getCartoon(photoEditorView.getContext(), photoFileBeingEdited.uri)
                        .map(downloadImageToTempFile(context))
                        .map(uri -> PhotoEditUtils.getDimensionsImageFile(context, uri))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::loadPicture);
            case BG_REMOVAL:
                return effectsController
                        .removeBackground(photoEditorView.getContext(), photoFileBeingEdited.uri)
                        .map(downloadImageToTempFile(context))
                        .map(uri -> PhotoEditUtils.getDimensionsImageFile(context, uri))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(this::loadPicture);
            default:
                // Any other effect emits an empty DimensionsImageFile and loads nothing.
                return Observable.just(new DimensionsImageFile());
        }
    }

    /**
     * Disposes of pending sendPic chains but keeps the container usable; the effect Observables
     * are not added to it.
     */
    public void clear() {
        disposables.clear();
    }

    void disableBrushMode() {
        photoEditor.setBrushDrawingMode(false);
    }

    void enableBrushMode() {
        photoEditor.setBrushDrawingMode(true);
    }

    /**
     * Stamps and custom stickers get background removal; every other source point gets the cartoon
     * effect.
     */
    PhotoEditorLayout.Effect getEffectForSourcePoint(SourcePoint sourcePoint) {
        switch (sourcePoint) {
            case STAMPS:
            case CUSTOM_STICKERS:
                return PhotoEditorLayout.Effect.BG_REMOVAL;
            default:
                return PhotoEditorLayout.Effect.CARTOON;
        }
    }

    DimensionsImageFile getPhotoFileBeingEdited() {
        return photoFileBeingEdited;
    }

    /**
     * Any effect other than BG_REMOVAL uses the cartoon texts.
     */
    String[] getProgressTextsForEffect(PhotoEditorLayout.Effect effect) {
        switch (effect) {
            case CARTOON:
                return photoEditorView.getResources().getStringArray(R.array.cartoon_progress_texts);
            case BG_REMOVAL:
                return photoEditorView.getResources().getStringArray(R.array.bg_removal_progress_texts);
            default: //Defaulting to cartoon
                return photoEditorView.getResources().getStringArray(R.array.cartoon_progress_texts);
        }
    }

    String[] getProgressTextsForEraser() {
        return photoEditorView.getResources().getStringArray(R.array.eraser_progress_texts);
    }

    RecentBackgrounds getRecentBackgrounds() {
        return recentBackgrounds;
    }

    /**
     * Entry point for a new picture: it stores the layout box and source point that later calls
     * read, resets the tool flags and undo baseline, empties the editor, and leaves brush mode
     * off.
     */
    void loadPicture(Photo photo, int photoEditorLayoutWidth, int photoEditorLayoutHeight, SourcePoint sourcePoint) {

        this.photoEditorLayoutWidth = photoEditorLayoutWidth;
        this.photoEditorLayoutHeight = photoEditorLayoutHeight;
        this.sourcePoint = sourcePoint;

        resetStateVariables();
        minNoOfAddedViews = 0;

        // Clearing all views here also removes a foreground added by an earlier addBackground,
        // which matches hasBackground being reset.
        photoEditor.clearAllViews();
        photoEditor.clearHelperBox();

        if (photo.getType() == Photo.Type.STAMP) {
            stampUri = photo.getUriToLoad();
        }

        loadPicture(PhotoEditUtils.getDimensionsImageFile(photoEditorLayout.getContext(), photo.getUriToLoad()));
        photoEditor.setBrushDrawingMode(false);
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int i) {

    }

    /**
     * Only brush and text views set a tool flag, while every added view type shows the undo
     * button.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int i) {
        if (viewType == ViewType.BRUSH_DRAWING)
            penUsed = true;
        else if (viewType == ViewType.TEXT)
            textAdded = true;
        if (listener != null)
            listener.showUndo();
    }

    /**
     * Undo is hidden when i equals minNoOfAddedViews; with a background, removing text so that i
     * is 1 hides it, and i of 0 means the foreground layer itself is gone, so the baseline drops
     * to 0.
     */
    @Override
    public void onRemoveViewListener(ViewType viewType, int i) {
        if (hasBackground && (i == 0)) {
            // the picture added on top of the background was removed
            minNoOfAddedViews = 0;
        }

        if (listener != null) {
            if (i == minNoOfAddedViews)
                listener.hideUndo();
        }
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {

    }

    @Override
    public void onTouchSourceImage(MotionEvent motionEvent) {

    }

    /**
     * Adds the attribution, waits 100 ms, takes a snapshot on the main thread, then saves it,
     * publishes the sticker event and sends analytics on the io thread, and finally hides the
     * extension on the main thread.
     */
    void sendPic(boolean askShareWhatsApp) {
        photoEditor.clearHelperBox();
        // The attribution is added before the delay so that it is laid out and present in the
        // snapshot.
        addAttribution(askShareWhatsApp);

        disposables.add(Observable
                .just(askShareWhatsApp)
                // short delay before the snapshot of the editor is taken
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(
                        isWhatsAppShare -> {
                            // The backdrop is made transparent so that areas outside the picture
                            // are saved without the black fill.
                            photoEditorView.setBackgroundColor(Color.TRANSPARENT);

                            // A WhatsApp share captures the whole outer layout, while a normal
                            // send captures only the editor view.
                            return BitmapUtils.getBitmap(isWhatsAppShare ? photoEditorLayout : photoEditorView);
                        }
                )
                .observeOn(Schedulers.io())
                .doOnNext(
                        bmp -> {
                            isDeviceStorageSufficient = BitmapUtils.isStorageSufficientForBitmap(bmp);
                            // Only custom stickers get a dedicated folder name; other sources pass
                            // null.
                            String folderName = sourcePoint == SourcePoint.CUSTOM_STICKERS ?
                                    "/CustomStickers/" : null;
                            File fileUri = askShareWhatsApp ?
                                    SaveUtils.saveEditedPhotoBitmapToFileAsWhatsAppSticker(photoEditorView.getContext(), bmp, folderName) :
                                    SaveUtils.saveEditedPhotoBitmapToFile(photoEditorView.getContext(), bmp);

                            EventPublisher.publishStickerShareEvent(
                                    PhotoEditUtils.makeSticker(fileUri,
                                            sourcePoint == SourcePoint.CUSTOM_STICKERS ? Sticker.FromTab.CUSTOM_STICKERS : Sticker.FromTab.EDITED_PICTURES
                                    )
                            );
                            // The analytics run only after the save and the share event succeed,
                            // since an exception thrown earlier in this lambda skips them.
                            if (sourcePoint == SourcePoint.CUSTOM_STICKERS) {
                                publishAnalyticsForCustomStickers();
                            } else {
                                publishAnalyticsForPixtures();
                            }
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        bmp -> {
                            // On success the attribution is left in the editor and the extension
                            // is closed.
                            if (extension != null) extension.hide();
                        },
                        e -> {
                            // The toast depends on the storage check made before saving, so a save
                            // failure after a failed check is reported as low storage.
                            if (!isDeviceStorageSufficient) {
                                Timber.e(e, "Storage not sufficient for sending Pixture");

                                ToastUtils.displayToast(photoEditorView.getContext(), photoEditorView.getResources().getString(R.string.space_running_out_dialog_description));
                            } else {
                                Timber.e(e, "failed to send pixture as a file");

                                ToastUtils.displayToast(photoEditorView.getContext(), photoEditorView.getResources().getString(R.string.pixture_saving_failed));
                            }

                            // The attribution is removed on failure so that a retry does not stack
                            // a second one on the picture.
                            try {
                                if (attributionView != null) {
                                    Timber.e("removing the attribution in failure case");
                                    photoEditorView.removeView(attributionView);
                                }
                            } catch (Exception e1) {
                                Timber.e("exception while removing attribution in failure case");
                            }
                        }
                )
        );
    }

    /**
     * Rebuilds the builder if it is missing, then passes it to the editor again so that the new
     * color applies to the next strokes.
     */
    void setBrushColor(int brushColor) {
        if (mShapeBuilder == null) {
            initShapeBuilder();
        }

        mShapeBuilder.withShapeColor(brushColor);
        photoEditor.setShape(mShapeBuilder);
    }

    public void setCropUsed() {
        cropUsed = true;
    }

    public void setEraserUsed() {
        eraserUsed = true;
    }

    public void setExtension(PhotoShopExtension extension) {
        this.extension = extension;
    }

    /**
     * undoUsed is set even when the editor has nothing to undo.
     */
    void undo() {
        photoEditor.undo();    //undo
        undoUsed = true;
    }

    /**
     * Scales the source image view to the stored layout box while keeping the aspect ratio: a
     * landscape picture fills the width and a square or portrait one fills the height.
     */
    void loadPicture(DimensionsImageFile dimensionsImageFile) {

        photoFileBeingEdited = dimensionsImageFile;

        ImageView imgPhotoEditorImage = photoEditorView.getSource();
        int newImageViewWidth, newImageViewHeight;

        int imageWidth = dimensionsImageFile.imageWidth;
        int imageHeight = dimensionsImageFile.imageHeight;

        // Example: a 4000 by 3000 picture in a box 1080 wide gets a height of 3000 / 4000 * 1080 =
        // 810.
        if (imageWidth > imageHeight) {
            ViewGroup.LayoutParams layoutParams = photoEditorView.getLayoutParams();

            newImageViewWidth = photoEditorLayoutWidth;
            newImageViewHeight = (int) ((float) imageHeight / (float) imageWidth * newImageViewWidth);

            layoutParams.width = newImageViewWidth;
            layoutParams.height = newImageViewHeight;

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imgPhotoEditorImage.getLayoutParams();
            layoutParams1.width = newImageViewWidth;
            layoutParams1.height = newImageViewHeight;
        } else {
            ViewGroup.LayoutParams layoutParams = photoEditorView.getLayoutParams();

            // Example: a 3000 by 4000 picture in a box 1600 high gets a width of 3000 / 4000 *
            // 1600 = 1200; a 0 by 0 picture gives 0f / 0f, which is NaN and is cast to a width of
            // 0.
            newImageViewHeight = photoEditorLayoutHeight;
            newImageViewWidth = (int) ((float) imageWidth / (float) imageHeight * newImageViewHeight);

            layoutParams.height = newImageViewHeight;
            layoutParams.width = newImageViewWidth;
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) imgPhotoEditorImage.getLayoutParams();
            layoutParams1.height = photoEditorLayoutHeight;
            layoutParams1.width = newImageViewWidth;
        }

        // The black placeholder fills the resized view until Glide has loaded the file.
        Glide
                .with(photoEditorView)
                .load(dimensionsImageFile.uri)
                .placeholder(R.drawable.complete_black)
                .into(imgPhotoEditorImage);
    }

    /**
     * Callback through which the controller shows the undo button when a view is added and hides
     * it when the view count reaches the baseline.
     */
    interface ControllerListener {
        void hideUndo();

        void showUndo();
    }
}
