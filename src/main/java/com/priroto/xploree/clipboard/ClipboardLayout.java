/*
 * Shows the keyboard's clipboard panel. It is a fixed-height top bar above a container that holds
 * an empty view, an onboarding view or a list of clips, with a short-lived undo bar added on top
 * of the list. init copies the clips, creates the selection list and fills the container; the
 * click handlers wired in onAttachedToWindow read that selection list, which only init creates. A
 * tap inserts a clip's text, unless a long press has started a selection, in which case taps add
 * or remove clips from selectedClips. The top bar switches between its normal and selection states
 * to match. Work on the clips themselves is handed to the ClipboardExtension, which also decides
 * when an undo bar goes away.
 */
package com.priroto.xploree.clipboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.ImeSelectionEvent;
import com.priroto.api.utils.ColorUtils;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.clipboard.ClipRecyclerAdapter.ClipboardItem;
import com.priroto.xploree.clipboard.ClipRecyclerAdapter.ItemType;
import com.priroto.xploree.clipboard.ClipboardUndoLayout.ClipActionType;
import com.priroto.xploree.itemdecoration.VerticalSpacesItemDecoration;
import com.priroto.xploree.view.XploreeFontTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class ClipboardLayout extends LinearLayout implements ClipRecyclerAdapter.ActionListener {
    private View topBar;
    private TopbarArrowLayout arrowLayout;
    private TextView startTextView;
    private XploreeFontTextView deleteIcon;
    private XploreeFontTextView pinUnpinIcon;
    private FrameLayout panelContainer;
    private RecyclerView recyclerView;
    private ClipboardUndoLayout undoLayout;
    private ClipboardOnboardingLayout onboardingLayout;
    private ClipboardEmptyLayout emptyLayout;
    private ClipsInfo clipsInfo;
    /**
     * Height in pixels of the top bar, read from the suggestions strip dimension in
     * onFinishInflate; measureParts gives the panel the height left below it.
     */
    private int topBarHeight;
    private ClipRecyclerAdapter adapter;
    /**
     * Holds the click, event-bus and timer subscriptions. onDetachedFromWindow clears it and
     * onAttachedToWindow subscribes again, so each attach has one live set of handlers.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ClipboardExtension extension;
    /**
     * Auto-hide timer of the current undo bar. Both removal methods dispose it, so a bar that is
     * already gone is not removed a second time when its timer fires.
     */
    private Disposable timerDisposable;

    /**
     * Clips chosen in selection mode; a non-empty list is what every handler treats as being in
     * selection mode.
     */
    private List<Clip> selectedClips;

    /**
     * Chooses which view init puts into the panel container.
     */
    enum Panel {
        ON_BOARDING,
        CONTENT,
        EMPTY
    }

    public ClipboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resets the top bar to arrows and title, then greys out and disables delete and pin at half
     * alpha. It does not clear selectedClips, so callers clear it first. The final
     * notifyDataSetChanged redraws every row, so the list and the bar stay in step.
     */
    private void bringToNormalState() {
        arrowLayout.restoreLayoutWithArrows();
        startTextView.setText(R.string.clipboard_title);
        pinUnpinIcon.setText(R.string.clipboard_pin);
        deleteIcon.setEnabled(false);
        pinUnpinIcon.setEnabled(false);
        int alphaValue = ColorUtils.adjustAlpha(Themes.getInstance().getCurrentTheme().getPrimaryTextColor(), 0.5f);
        deleteIcon.setTextColor(alphaValue);
        pinUnpinIcon.setTextColor(alphaValue);
        adapter.notifyDataSetChanged();
    }

    /**
     * Flattens the clips into rows in the fixed order recents, pinned, tips, with a title row
     * before each section only when that section has clips. Example: 2 recent, 0 pinned and 1 tip
     * give TITLE, CLIP, CLIP, TITLE, CLIP, which is 5 rows. All three empty gives an empty list.
     */
    private List<ClipboardItem> makeClipboardItems(ClipsInfo clipsInfo) {
        List<ClipboardItem> clipboardItems = new ArrayList<>();

        if (!clipsInfo.getRecentClips().isEmpty()) {
            ClipboardItem recentsTitleItem = new ClipboardItem();
            recentsTitleItem.itemType = ItemType.TITLE;
            recentsTitleItem.titleText = getResources().getString(R.string.clipboard_title_recents);
            clipboardItems.add(recentsTitleItem);
            for (Clip clip : clipsInfo.getRecentClips()) {
                ClipboardItem clipboardItem = new ClipboardItem();
                clipboardItem.itemType = ItemType.CLIP;
                clipboardItem.clip = clip;
                clipboardItems.add(clipboardItem);
            }
        }
        if (!clipsInfo.getPinnedClips().isEmpty()) {
            ClipboardItem pinnedTitleItem = new ClipboardItem();
            pinnedTitleItem.itemType = ItemType.TITLE;
            pinnedTitleItem.titleText = getResources().getString(R.string.clipboard_title_pinned);
            clipboardItems.add(pinnedTitleItem);
            for (Clip clip : clipsInfo.getPinnedClips()) {
                ClipboardItem clipboardItem = new ClipboardItem();
                clipboardItem.itemType = ItemType.CLIP;
                clipboardItem.clip = clip;
                clipboardItems.add(clipboardItem);
            }
        }

        if (!clipsInfo.getTips().isEmpty()) {
            ClipboardItem pinnedTitleItem = new ClipboardItem();
            pinnedTitleItem.itemType = ItemType.TITLE;
            pinnedTitleItem.titleText = getResources().getString(R.string.clipboard_title_tips);
            clipboardItems.add(pinnedTitleItem);
            for (Clip clip : clipsInfo.getTips()) {
                ClipboardItem clipboardItem = new ClipboardItem();
                clipboardItem.itemType = ItemType.CLIP;
                clipboardItem.clip = clip;
                clipboardItems.add(clipboardItem);
            }
        }
        return clipboardItems;
    }

    /**
     * The top bar gets exactly topBarHeight and the panel gets the rest. Example: height 900 and
     * topBarHeight 120 leave the panel 780.
     */
    private void measureParts(int width, int height) {
        int topBarWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int topBarHeightSpec = MeasureSpec.makeMeasureSpec(topBarHeight, MeasureSpec.EXACTLY);
        topBar.measure(topBarWidthSpec, topBarHeightSpec);

        int panelWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int panelHeightSpec = MeasureSpec.makeMeasureSpec(height - topBarHeight, MeasureSpec.EXACTLY);
        panelContainer.measure(panelWidthSpec, panelHeightSpec);
    }

    /**
     * The view is inflated without attaching so it takes the container's layout params, and it
     * then replaces whatever the container held. The adapter gets this layout as its
     * ActionListener, so row taps come back to onClipClicked and onClipLongClicked.
     */
    private void showContentLayout(LayoutInflater layoutInflater) {
        recyclerView = (RecyclerView) layoutInflater.inflate(R.layout.clipboard_content_layout, panelContainer, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        VerticalSpacesItemDecoration itemDecoration =
                new VerticalSpacesItemDecoration((int) getResources().getDimension(R.dimen.clips_vertical_space));
        recyclerView.addItemDecoration(itemDecoration);
        panelContainer.removeAllViews();
        panelContainer.addView(recyclerView);
        List<ClipboardItem> clipboardItems = makeClipboardItems(clipsInfo);
        adapter = new ClipRecyclerAdapter(clipboardItems, this);
        recyclerView.setAdapter(adapter);
    }

    private void showEmptyLayout(LayoutInflater layoutInflater) {
        emptyLayout = (ClipboardEmptyLayout) layoutInflater.inflate(R.layout.clipboard_empty_layout, panelContainer, false);
        panelContainer.removeAllViews();
        panelContainer.addView(emptyLayout);
    }

    private void showOnboardingLayout(LayoutInflater layoutInflater) {
        onboardingLayout = (ClipboardOnboardingLayout) layoutInflater.inflate(R.layout.clipboard_onboarding_layout, panelContainer, false);
        onboardingLayout.init(extension);
        panelContainer.removeAllViews();
        panelContainer.addView(onboardingLayout);
    }

    /**
     * A visible earlier bar is removed at once, with its timer disposed, so only one bar and one
     * timer are live. The new bar is stacked over the list rather than replacing it.
     */
    private void showUndoLayout(LayoutInflater layoutInflater, int deletedClipsCount, ClipActionType clipActionType) {
        if (undoLayout != null && undoLayout.getVisibility() == VISIBLE) {
            removeUndoLayoutImmediately();
        }
        undoLayout = (ClipboardUndoLayout) layoutInflater.inflate(R.layout.clipboard_undo_layout, panelContainer, false);
        undoLayout.init(extension, deletedClipsCount, clipActionType);
        panelContainer.addView(undoLayout);
        // the undo bar hides itself after a few seconds
        timerDisposable = Observable.timer(4, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The extension is told before the removal animation starts.
                    extension.undoLayoutRemoved();
                    removeUndoLayout();
                });
        // Kept in disposables so detaching the layout also cancels a pending auto-hide.
        disposables.add(timerDisposable);
    }

    /**
     * Enters selection mode in the top bar: a cross replaces the arrows, the title shows the
     * count, and both icons are enabled in full colour. The pin label follows the pinned state
     * passed in.
     */
    private void updateTopBarOnSelection(boolean isNowPinnedClip) {
        arrowLayout.updateLayoutWithNonArrowContent(R.string.cross_icon);
        startTextView.setText(getResources().getString(R.string.clipboard_selected, selectedClips.size()));
        pinUnpinIcon.setText(isNowPinnedClip ? R.string.clipboard_unpin : R.string.clipboard_pin);
        ThemeModel themeModel = Themes.getInstance().getCurrentTheme();
        deleteIcon.setTextColor(themeModel.getPrimaryTextColor());
        pinUnpinIcon.setTextColor(themeModel.getPrimaryTextColor());
        deleteIcon.setEnabled(true);
        pinUnpinIcon.setEnabled(true);
    }

    /**
     * Copies the clips through the copy constructor, so list changes made here do not reach the
     * caller's lists. The switch covers each Panel value.
     */
    void init(ClipsInfo clips, ClipboardExtension extension, Panel contentPanel) {
        clipsInfo = new ClipsInfo(clips);
        this.extension = extension;
        selectedClips = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        switch (contentPanel) {
            case EMPTY:
                showEmptyLayout(layoutInflater);
                break;
            case CONTENT:
                showContentLayout(layoutInflater);
                break;
            case ON_BOARDING:
                showOnboardingLayout(layoutInflater);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In selection mode the arrow cancels the selection and restores the bar; otherwise it
        // closes the clipboard extension.
        disposables.add(RxView.clicks(arrowLayout).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object ignored) throws Exception {
                if (!selectedClips.isEmpty()) {
                    selectedClips.clear();
                    adapter.removeSelectionsIfAny();
                    bringToNormalState();
                } else {
                    extension.hideExtension();
                }
            }
        }));
        disposables.add(RxView.clicks(deleteIcon).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object ignored) throws Exception {
                // The count is read before the list is cleared because the undo bar reports how
                // many clips were deleted.
                int clipsCount = selectedClips.size();
                extension.deleteClips(selectedClips);
                selectedClips.clear();
                bringToNormalState();
                showUndoLayout(LayoutInflater.from(getContext()), clipsCount, ClipActionType.CLIP_DELETE);
            }
        }));
        disposables.add(RxView.clicks(pinUnpinIcon).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object ignored) throws Exception {
                // Pin or unpin is decided by the first selected clip alone; every selected clip
                // gets that same action.
                if (selectedClips.get(0).isPinned()) {
                    extension.unPinClips(selectedClips);
                } else {
                    extension.pinClips(selectedClips);
                }
                selectedClips.clear();
                bringToNormalState();
            }
        }));

        // Editor selection changes are passed on only while a visible undo bar is for an insert,
        // letting the extension decide whether to dismiss it.
        disposables.add(RxEventBus.observableForEvent(ImeSelectionEvent.class, RxEventBus.Type.Behavior)
                .subscribe(new Consumer<ImeSelectionEvent>() {
                    @Override
                    public void accept(ImeSelectionEvent imeSelectionEvent) throws Exception {
                        if (undoLayout != null && undoLayout.getClipActionType() == ClipActionType.CLIP_INSERT
                                && undoLayout.getVisibility() == VISIBLE) {
                            extension.checkAndDismissUndoLayout(imeSelectionEvent);
                        }
                    }
                }));
    }

    /**
     * In selection mode a tap toggles the row, updates the count, and leaves selection mode when
     * the last clip is deselected. Example: with 2 selected, tapping one leaves 1; tapping that
     * one leaves 0 and restores the normal bar. Outside selection mode the clip's text is inserted
     * and an insert undo bar appears.
     */
    @Override
    public void onClipClicked(ClipboardItem clipboardItem, int position) {
        if (!selectedClips.isEmpty()) {
            if (clipboardItem.isSelected) {
                clipboardItem.isSelected = false;
                adapter.notifyItemChanged(position);
                selectedClips.remove(clipboardItem.clip);
                startTextView.setText(getResources().getString(R.string.clipboard_selected, selectedClips.size()));
                if (selectedClips.isEmpty()) {
                    bringToNormalState();
                }
            } else {
                clipboardItem.isSelected = true;
                adapter.notifyItemChanged(position);
                selectedClips.add(clipboardItem.clip);
                startTextView.setText(getResources().getString(R.string.clipboard_selected, selectedClips.size()));
            }
        } else {
            if (undoLayout != null && undoLayout.getVisibility() == VISIBLE) {
                removeUndoLayoutImmediately();
            }
            extension.insertTextIntoEditor(clipboardItem.clip.getText());
            showUndoLayout(LayoutInflater.from(getContext()), 0, ClipActionType.CLIP_INSERT);
        }
    }

    /**
     * Starts or extends a selection. A clip already selected is ignored, so a repeated long press
     * neither adds a duplicate nor changes the bar. The pin label follows the clip just
     * long-pressed.
     */
    @Override
    public void onClipLongClicked(ClipboardItem clipboardItem, int position) {
        if (!selectedClips.contains(clipboardItem.clip)) {
            selectedClips.add(clipboardItem.clip);
            clipboardItem.isSelected = true;
            adapter.notifyItemChanged(position);
            updateTopBarOnSelection(clipboardItem.clip.isPinned());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear, unlike dispose, leaves the container reusable for the next attach.
        disposables.clear();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topBar = findViewById(R.id.clipboard_top_bar);
        arrowLayout = findViewById(R.id.kbd_arrow);
        startTextView = findViewById(R.id.clipboard_start_text);
        deleteIcon = findViewById(R.id.clipboard_delete_icon);
        pinUnpinIcon = findViewById(R.id.clipboard_pin_unpin_icon);
        panelContainer = findViewById(R.id.clipboard_panel);
        // getDimension returns pixels as a float, truncated here.
        topBarHeight = (int) getResources().getDimension(R.dimen.config_suggestions_strip_height);
    }

    /**
     * The incoming specs are ignored. Width is the default keyboard width plus horizontal padding,
     * and height is the default keyboard height plus the suggestion strip height plus vertical
     * padding, so the panel covers both keyboard and strip.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Resources res = getContext().getResources();
        int width = ResourceUtils.getDefaultKeyboardWidth(res) + getPaddingLeft() + getPaddingRight();
        int height = ResourceUtils.getDefaultKeyboardHeight(res, true)
                + res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height)
                + getPaddingTop() + getPaddingBottom();
        measureParts(width, height);
        setMeasuredDimension(width, height);
    }

    /**
     * Fades the bar out while sliding it down by clipboard_margin, and removes it from the
     * container only when the animation ends.
     */
    public void removeUndoLayout() {
        timerDisposable.dispose();
        undoLayout.animate()
                .alpha(0.0f)
                .translationY(getResources().getDimension(R.dimen.clipboard_margin))
                .withEndAction(() -> panelContainer.removeView(undoLayout));
    }

    /**
     * Removes the bar without animation, so a new bar can take its place straight away.
     */
    public void removeUndoLayoutImmediately() {
        timerDisposable.dispose();
        panelContainer.removeView(undoLayout);
    }

    public void updateTheme(ThemeModel themeModel) {
        setBackgroundColor(themeModel.getSuggBarBGColor());
        // A menu item colour of -1 means the theme defines none, so a resource colour is used
        // instead.
        int topBarColor = themeModel.getKbMenuItemBgColor() != -1
                ? themeModel.getKbMenuItemBgColor() : ContextCompat.getColor(getContext(), R.color.menu_box_color);
        topBar.setBackgroundColor(topBarColor);
        arrowLayout.updateTheme(themeModel);
        startTextView.setTextColor(themeModel.getPrimaryTextColor());
        int alphaValue = ColorUtils.adjustAlpha(themeModel.getPrimaryTextColor(), 0.5f);
        // Icon colours follow selection state in the same way as bringToNormalState and
        // updateTopBarOnSelection.
        deleteIcon.setTextColor(selectedClips.isEmpty() ? alphaValue : themeModel.getPrimaryTextColor());
        pinUnpinIcon.setTextColor(!selectedClips.isEmpty() ? themeModel.getPrimaryTextColor() : alphaValue);
        // Child views are themed only if they have been created; each exists only for the panel or
        // action that made it.
        if (undoLayout != null) {
            undoLayout.updateTheme(themeModel);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (onboardingLayout != null) {
            onboardingLayout.updateTheme(themeModel);
        }
        if (emptyLayout != null) {
            emptyLayout.updateTheme(themeModel);
        }
    }
}
