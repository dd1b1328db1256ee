/*
 * Lays out the cricket panel as a fixed-height top bar, with a back arrow and title, over a frame
 * that shows one sub-layout at a time. Its size ignores the parent's constraints and follows the
 * default keyboard size plus one suggestion-strip height. showLayout swaps the frame's content
 * only when the requested update type differs from the current one. It takes holders from the
 * factory given to setSubLayoutFactory, which must be set before the first swap. Back-arrow taps
 * go to the Listener.
 */
package com.priroto.xploree.cricketextension;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priroto.api.utils.ObservableUtils;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.ime.view.TopbarArrowLayout;
import com.priroto.xploree.R;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate.UpdateType;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class CricketLayout extends LinearLayout {

    private TopbarArrowLayout arrowLayout;
    private FrameLayout container;
    /**
     * Holder whose view is in the container; null until the first showLayout.
     */
    private CricketSubLayoutHolder currentSubLayoutHolder;
    private UpdateType currentUpdateType;
    private Listener listener;
    private CricketSubLayoutFactory subLayoutFactory;
    /* Height of suggestion strip */
    private int tabsHeight;
    private TextView titleView;
    private View topBar;

    public CricketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False when no holder has been shown yet, so the first showLayout always swaps.
     */
    private boolean isCurrentHolderOfUpdateType(UpdateType updateType) {
        return currentSubLayoutHolder != null && currentSubLayoutHolder.getUpdateType() == updateType;
    }

    /**
     * Measures the top bar and content container of the layout according to the height and width.
     *
     * @param width
     * @param height
     */
    private void measureParts(int width, int height) {
        // The top bar gets exactly tabsHeight and the container gets the remainder, e.g. a 720 px
        // total with a 120 px strip leaves 600 px for content.
        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(tabsHeight, MeasureSpec.EXACTLY);
        topBar.measure(w, h);

        int wC = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int hC = MeasureSpec.makeMeasureSpec(height - tabsHeight, MeasureSpec.EXACTLY);
        container.measure(wC, hC);
    }

    public UpdateType getCurrentUpdateType() {
        return currentUpdateType;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Read once the view is inflated, because measureParts depends on it.
        tabsHeight = (int)getResources().getDimension(R.dimen.config_suggestions_strip_height);

        topBar = findViewById(R.id.cricket_layout_top_bar);
        arrowLayout = (TopbarArrowLayout)findViewById(R.id.kbd_arrow);
        titleView = (TextView)findViewById(R.id.cricket_layout_title);
        container = (FrameLayout)findViewById(R.id.cricket_content_container);

        // throttleFirst passes the first tap and drops further taps for 400 ms, so a double tap
        // triggers one back action; errors go to the shared error action.
        RxView.clicks(arrowLayout)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(v ->
                        {
                            if (listener != null) {
                                listener.onBackPressed();
                            }
                        }, ObservableUtils.GENERIC_ERROR_ACTION
                );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Resources resources = getContext().getResources();
        int width;
        // the width is the default width + padding of the keyboard.
        width = ResourceUtils.getDefaultKeyboardWidth(resources) + getPaddingLeft() + getPaddingRight();

        int height;
        // The height is the default height + padding of the keyboard.
        // Added Tabs Height also to the total height of the extension view.
        height = ResourceUtils.getDefaultKeyboardHeight(resources, true) +
                resources.getDimensionPixelSize(R.dimen.config_suggestions_strip_height)
                + getPaddingTop() + getPaddingBottom();

        // Both children are measured before setMeasuredDimension, and the incoming width and
        // height specs are never consulted.
        measureParts(width, height);

        setMeasuredDimension(width, height);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSubLayoutFactory(CricketSubLayoutFactory subLayoutFactory) {
        this.subLayoutFactory = subLayoutFactory;
    }

    CricketSubLayoutHolder showLayout(UpdateType updateType, CricketActionsHandler handler) {
        // For the same type as the current one, the cached holder is returned as is, with no
        // re-inflation, handler reset or init.
        if (!isCurrentHolderOfUpdateType(updateType)) {
            currentUpdateType = updateType;
            currentSubLayoutHolder = subLayoutFactory.getSubLayoutHolder(this, updateType, getContext());
            currentSubLayoutHolder.setHandler(handler);
            currentSubLayoutHolder.setUpdateType(updateType);
            // Removing the previous view first keeps one child in the frame and detaches it, so
            // its cached view can be added again on a later swap.
            container.removeAllViews();
            container.addView(currentSubLayoutHolder.itemView);
        }
        return currentSubLayoutHolder;
    }

    void updateTheme(ThemeModel theme) {
        if (currentSubLayoutHolder != null) {
            currentSubLayoutHolder.updateTheme(theme);
        }

        titleView.setTextColor(theme.getPrimaryTextColor());
        arrowLayout.updateTheme(theme);
        setBackgroundColor(theme.getSuggBarBGColor());

        // A menu item colour of -1 in the theme falls back to the menu_box_color resource.
        int bgColor = theme.getKbMenuItemBgColor() != -1? theme.getKbMenuItemBgColor()
                : ContextCompat.getColor(getContext(), R.color.menu_box_color);
        topBar.setBackgroundColor(bgColor);
    }

    interface Listener {

        void onBackPressed();

    }
}
