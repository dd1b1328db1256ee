/*
 * Switches between a photo selection panel and a photo editor inside one frame, keeping a stack of
 * State objects as navigation history. showComponent pushes each state and makes its panel
 * visible. Selection callbacks push an editor state, and back callbacks pop the current state and
 * re-show the one beneath it, hiding the extension when nothing is left. initState must follow
 * inflation, because it relies on the panels found in onFinishInflate and sets the width and
 * imposed height that onMeasure and the artwork size use.
 */
package com.priroto.xploree.photoshop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.ime.editphoto.SourcePoint;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.photoshop.edit.PhotoEditState;
import com.priroto.xploree.photoshop.edit.PhotoEditorLayout;
import com.priroto.xploree.photoshop.select.PhotoSelectionLayout;
import com.priroto.xploree.photoshop.select.PhotoSelectionState;

import java.util.Stack;

public class PhotoShopLayout extends FrameLayout implements PhotoSelectionLayout.PhotoSelectionListener,
        PhotoEditorLayout.ActionListener {
    /**
     * Share of the imposed height that the editor artwork may use, capped by the width.
     */
    private static final int IDEAL_ARTWORK_AREA_PERCENT = 60;

    private PhotoEditorLayout photoEditorLayout;
    private PhotoSelectionLayout photoSelectionLayout;
    /**
     * Request codes passed to the selection panel and echoed back in onPhotoSelected: 0 starts
     * editing a new photo, and 1 picks a background for the photo already being edited.
     */
    private int REQ_CODE_FOR_PHOTO_EDIT = 0;
    private int REQ_CODE_FOR_BG = 1;
    private int totalWidth;
    private int heightImposed;
    /**
     * Navigation history; its top is the state on screen, because showComponent is the only place
     * that pushes.
     */
    private Stack<State> stateStack = new Stack<>();
    private boolean isIMEShown;
    private PhotoShopExtension extension;
    private SourcePoint sourcePoint;

    public PhotoShopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int calculateArtWorkSize() {
        int iw = totalWidth;
        int ih = heightImposed;
        // Width 1080 and height 1640 give min(1080, 984) = 984, so the artwork fits both
        // dimensions.
        return Math.min(iw, (int) (ih * IDEAL_ARTWORK_AREA_PERCENT * 0.01f));
    }

    private String getGASourcePoint() {
        switch (sourcePoint) {
            case STAMPS:
                return "Stamp";
            case CUSTOM_STICKERS:
                return "CustomStickers";
            default:
                // CARTOONS and any other source point are reported as Cartoon.
                return "Cartoon";
        }
    }

    private void handleBackGeneric() {
        // Drops the state on screen; if it was the last one, the whole extension closes.
        stateStack.pop();
        if (stateStack.isEmpty()) {
            extension.hide();
        } else {
            // Popped here because showComponent pushes it again, which keeps one entry per screen.
            State state = stateStack.pop();
            if (state.getComponent() == State.Component.PHOTO_EDITOR){
                PhotoEditState temp = (PhotoEditState)state;
                // A returning editor is loaded with RETAIN, unlike the RESET used for a newly
                // selected photo.
                temp.setMessage(PhotoEditState.Message.RETAIN);
                showComponent(temp);
            }else {
                showComponent(state);
            }

        }
    }

    private void publishCreateAnalytics() {
        AnalyticsPublisher.publishAggregateEvent("Pixtures",
                "Create",
                1L,
                extension != null ? extension.getPixturesEntrySource() : "",
                getGASourcePoint(),
                AnalyticsEvent.AggregateType.EVERY_DAY);
    }

    private void publishCreateAnalyticsForCustomStickers() {
        AnalyticsPublisher.publishAggregateEvent("CustomStickers",
                "Create",
                null,
                1L,
                extension != null ? extension.getPixturesEntrySource() : "",
                AnalyticsEvent.AggregateType.EVERY_DAY);
    }

    private void showComponent(State state) {
        // Every screen change goes through here, so the stack and the visible panel stay in step.
        stateStack.push(state);

        switch (state.getComponent()) {

            case PHOTO_EDITOR:
                photoEditorLayout.setVisibility(VISIBLE);
                photoSelectionLayout.setVisibility(GONE);
                photoEditorLayout.setActionListener(this);
                // The artwork size is recomputed on each show, so it follows the width and height
                // last set by initState.
                int artWorkSize = calculateArtWorkSize();
                photoEditorLayout.setPhotoEditorLayoutDimensions(artWorkSize);
                photoEditorLayout.load((PhotoEditState) state, extension);
                break;

            case PHOTO_SELECTION:
                photoEditorLayout.setVisibility(GONE);
                photoSelectionLayout.setVisibility(VISIBLE);
                photoSelectionLayout.setPhotoSelectionListener(this);
                photoSelectionLayout.setSourcePoint(sourcePoint);
                photoSelectionLayout.load((PhotoSelectionState) state);
                break;
        }
    }

    @Override
    public void backFromPhotoEditor() {
        handleBackGeneric();
    }

    @Override
    public void backFromPhotoSelection() {
        handleBackGeneric();
    }

    public void clear() {
        if (photoEditorLayout != null) {
            photoEditorLayout.clear();
        }

        if (photoSelectionLayout != null) {
            photoSelectionLayout.clear();
        }
    }

    @Override
    public void closeKeyboard() {
        isIMEShown = false;
        extension.closeKeyboard();
        // The new layout pass lets onMeasure give the keyboard's height back to the editor.
        requestLayout();
    }

    public void handleDeleteKey() {
        photoEditorLayout.handleDeleteKey();
    }

    public void initState(PhotoShopExtension photoShopExtension, int imposedHeight, SourcePoint sourcePoint) {
        extension = photoShopExtension;
        heightImposed = imposedHeight;
        // The width always comes from the default keyboard width, not from the parent's measure
        // spec.
        totalWidth = ResourceUtils.getDefaultKeyboardWidth(getResources());

        this.sourcePoint = sourcePoint;
        Stack<PhotoSelectionState.Screen> stack = new Stack<>();
        // Custom stickers start from the same pictures gallery as cartoons; any other source point
        // leaves the screen stack empty.
        if (sourcePoint == SourcePoint.CARTOONS) {
            stack.push(PhotoSelectionState.Screen.PICTURES_GALLERY);
        } else if (sourcePoint == SourcePoint.STAMPS) {
            stack.push(PhotoSelectionState.Screen.STAMPS_GALLERY);
        } else if (sourcePoint == SourcePoint.CUSTOM_STICKERS) {
            stack.push(PhotoSelectionState.Screen.PICTURES_GALLERY);
        }
        // The first state is always a selection screen that carries the photo-edit request code.
        showComponent(new PhotoSelectionState(State.Component.PHOTO_SELECTION, stack, REQ_CODE_FOR_PHOTO_EDIT, sourcePoint));
    }

    public void insertTextIntoEditor(String text) {
        photoEditorLayout.insertTextIntoEditor(text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        photoEditorLayout = findViewById(R.id.photo_shop_editor_layout);
        photoSelectionLayout = findViewById(R.id.photo_shop_selection_layout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availHeight = heightImposed;
        // With the keyboard shown, the editor gets the imposed height minus the keyboard height,
        // for example 1640 − 600 = 1040; the selection panel is always measured at the full
        // imposed height.
        int kbh = ResourceUtils.getDefaultKeyboardHeight(getResources(), true);
        if (isIMEShown) {
            availHeight -= kbh;
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((availHeight), MeasureSpec.EXACTLY);
        // super.onMeasure measures all children first; the visible panel is then measured again
        // with exact specs, which replaces that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (photoEditorLayout.getVisibility() != GONE) {
            int childWidthMeasureSpec = widthMeasureSpec;
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(availHeight, MeasureSpec.EXACTLY);
            photoEditorLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }

        if (photoSelectionLayout.getVisibility() != GONE) {
            int childWidthMeasureSpec = widthMeasureSpec;
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightImposed, MeasureSpec.EXACTLY);
            photoSelectionLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    public void onPhotoSelected(Photo photo, int reqCode, PhotoSelectionState state) {
        // Taps on photos that have not finished loading are ignored.
        if (!photo.isLoaded()) {
            return;
        }
        if (reqCode == REQ_CODE_FOR_BG) {
            // Removes the background selection state; the editor state beneath it is then replaced
            // by a new one that carries the original photo, the chosen background and ADD_BG.
            stateStack.pop();
            if (!stateStack.isEmpty()) {
                // The cast relies on this selection having been opened by
                // requestBackgroundFromGallery from the editor, so the state beneath it is an
                // editor state.
                PhotoEditState photoEditState = (PhotoEditState) stateStack.pop();
                showComponent(new PhotoEditState(State.Component.PHOTO_EDITOR, photoEditState.getPhoto(),
                        photo,
                        photoEditState.getSourcePoint(),
                        PhotoEditState.Message.ADD_BG));
            }
        } else {
            // Publish the daily aggregated create analytics event.
            if (sourcePoint != SourcePoint.CUSTOM_STICKERS) {
                publishCreateAnalytics();
            } else {
                publishCreateAnalyticsForCustomStickers();
            }
            // A newly chosen photo opens the editor with no background and RESET, on top of the
            // selection state, so going back returns to the selection.
            showComponent(new PhotoEditState(State.Component.PHOTO_EDITOR, photo, null, state.getSourcePoint(), PhotoEditState.Message.RESET));
        }
    }

    @Override
    public void requestBackgroundFromGallery() {
        Stack<PhotoSelectionState.Screen> stack = new Stack<>();
        // Background picking always uses the pictures gallery, whatever the source point.
        stack.push(PhotoSelectionState.Screen.PICTURES_GALLERY);
        showComponent(new PhotoSelectionState(State.Component.PHOTO_SELECTION, stack, REQ_CODE_FOR_BG, sourcePoint));
    }

    @Override
    public void showKeyboard() {
        isIMEShown = true;
        requestLayout();
        extension.showAlphabetKeyboard();
    }


}
