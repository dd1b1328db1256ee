/*
 * Draws the fitness panel: a top bar with a back arrow and title, above a frame that holds one
 * sub-layout at a time. The panel always measures itself to the default keyboard size plus the
 * suggestion strip height. The top bar gets the strip height and the frame gets the rest.
 * showLayout swaps the frame's content using holders from a FitnessSubLayoutFactory, which must be
 * set before showLayout is first called. Back-arrow taps are reported through Listener.
 */
package com.priroto.xploree.fitnessextension;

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
import com.priroto.xploree.smarttheme.fitness.FitnessUpdate;

import java.util.concurrent.TimeUnit;

import com.jakewharton.rxbinding2.view.RxView;

public class FitnessLayout extends LinearLayout {
    private View topBar;
    private TopbarArrowLayout arrowLayout;
    private TextView titleView;
    private FrameLayout container;
    /**
     * Height in pixels given to the top bar, read from the suggestion strip dimension once
     * inflation finishes.
     */
    private int tabsHeight;

    interface Listener {
        void onBackPressed();
    }

    private Listener listener;

    private FitnessSubLayoutFactory subLayoutFactory;
    private FitnessSubLayoutHolder currentSubLayoutHolder;

    public FitnessLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * False when nothing is shown yet, so the first showLayout call always installs a holder.
     */
    private boolean isCurrentHolderOfUpdateType(FitnessUpdate.UpdateType updateType) {
        return currentSubLayoutHolder != null && currentSubLayoutHolder.getUpdateType() == updateType;
    }

    /**
     * Gives both children exact sizes: the top bar gets the full width by tabsHeight, and the
     * container gets the full width by the remaining height. With a height of 720 and a tabsHeight
     * of 120, say, the container gets 600.
     */
    private void measureParts(int width, int height) {
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(tabsHeight, MeasureSpec.EXACTLY);
        topBar.measure(widthSpec, heightSpec);
        widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(height - tabsHeight, MeasureSpec.EXACTLY);
        container.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The view lookups below need the inflated children, which exist only from this callback
        // on.
        tabsHeight = (int) getResources().getDimension(R.dimen.config_suggestions_strip_height);

        topBar = findViewById(R.id.fitness_layout_top_bar);
        arrowLayout = (TopbarArrowLayout) findViewById(R.id.kbd_arrow);
        titleView = (TextView) findViewById(R.id.fitness_layout_title);
        container = (FrameLayout) findViewById(R.id.fitness_content_container);

        // throttleFirst passes the first tap and drops further taps for 400 ms, so a double tap
        // fires onBackPressed once; errors go to the generic error action.
        RxView.clicks(arrowLayout).
            throttleFirst(400, TimeUnit.MILLISECONDS).
            subscribe(o -> {
                if (listener != null) {
                    listener.onBackPressed();
                }
            }, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming measure specs are ignored. Width is the default keyboard width plus
        // horizontal padding. Height is the default keyboard height plus the strip height plus
        // vertical padding.
        Resources res = getContext().getResources();
        int defaultKeyboardWidth = ResourceUtils.getDefaultKeyboardWidth(res);
        int width = defaultKeyboardWidth + getPaddingLeft() + getPaddingRight();
        int height = ResourceUtils.getDefaultKeyboardHeight(res, true)
            + res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height)
            + getPaddingTop() + getPaddingBottom();
        measureParts(width, height);
        setMeasuredDimension(width, height);
    }

    public void setListener(Listener listener) { this.listener = listener; }
    public void setSubLayoutFactory(FitnessSubLayoutFactory subLayoutFactory) { this.subLayoutFactory = subLayoutFactory; }

    /**
     * Does nothing if the shown holder already has this type. Otherwise it fetches the holder for
     * the type from the factory, which reuses one instance per type, and gives it the handler and
     * type. It then replaces the container's only child with the holder's view. The returned
     * holder is the one now on screen.
     */
    FitnessSubLayoutHolder showLayout(FitnessUpdate.UpdateType updateType, FitnessActionsHandler actionsHandler) {
        if (!isCurrentHolderOfUpdateType(updateType)) {
            currentSubLayoutHolder = subLayoutFactory.getSubLayoutHolder(this, updateType, getContext());
            currentSubLayoutHolder.setHandler(actionsHandler);
            currentSubLayoutHolder.setUpdateType(updateType);
            container.removeAllViews();
            container.addView(currentSubLayoutHolder.itemView);
        }
        return currentSubLayoutHolder;
    }

    void updateTheme(ThemeModel theme) {
        // Only the holder on screen is themed here; other cached holders are not touched.
        if (currentSubLayoutHolder != null) currentSubLayoutHolder.updateTheme(theme);
        titleView.setTextColor(theme.getPrimaryTextColor());
        arrowLayout.updateTheme(theme);
        setBackgroundColor(theme.getSuggBarBGColor());

        // Fall back to the default menu box color when the theme defines no menu item background
        int topBarBgColor = theme.getKbMenuItemBgColor() != -1 ? theme.getKbMenuItemBgColor()
                : ContextCompat.getColor(getContext(), R.color.menu_box_color);
        topBar.setBackgroundColor(topBarBgColor);
    }
}
