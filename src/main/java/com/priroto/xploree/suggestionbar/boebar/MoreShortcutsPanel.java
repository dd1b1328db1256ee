/*
 * Shows the shortcuts that did not fit in the bar as a vertically scrolling grid the size of the
 * keyboard. setShortcutsWrapper takes the wrapper's full list, skips the entries already shown for
 * the current orientation and binds the rest to a grid adapter. Taps from that adapter come back
 * to the listener field. A tapped item's view action whose last path segment is "keyboard" goes to
 * the extension as an internal deep link; any other opens in a custom tab or through an intent.
 * The panel is hidden unless something external was launched, so the extension and editor flag
 * should be set before taps arrive.
 */
package com.priroto.xploree.suggestionbar.boebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.ime.utils.ResourceUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.helper.ChromeCustomTabsHelper;
import com.priroto.xploree.itemdecoration.VerticalSpacesItemDecoration;
import com.priroto.xploree.suggestionbar.SuggestionBarExtension;
import com.priroto.xploree.utils.CTAPerformer;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Panel to show list of more shortcuts with vertical scroll
 */

public class MoreShortcutsPanel extends FrameLayout {

    /**
     * Grid column counts. The orientation at the moment setShortcutsWrapper runs picks one, so a
     * rotation needs another call to change the column count.
     */
    private static final int ITEMS_PER_LINE_PORTRAIT = 4;
    private static final int ITEMS_PER_LINE_LANDSCAPE = 6;

    private SuggestionBarExtension extension;

    private RecyclerView recyclerView;
    private MoreShortcutsAdapter adapter;

    //If the keyboard is opened in editor of xploree or third party app
    private boolean isEditorOfXploree;

    private MoreShortcutsAdapter.ItemClickListener itemClickListener = new MoreShortcutsAdapter.ItemClickListener() {
        @Override
        public void onShortcutSelected(int position, Thing thing) {

            // Items with no potential action do nothing and send no analytics event.
            if (null != thing.getPotentialAction()) {

                // Handle deeplink or other action
                if (!handlePotentialAction(thing)) {
                    //Hide more shortcuts panel if no external action was launched
                    if (null != extension) {
                        // Reached when the internal deep link was handled, when it failed, and
                        // when no URI resolved, because handlePotentialAction returns true only
                        // for an external launch.
                        extension.hideMoreShortcutsPanel(false);
                    }
                }

                // Sent whether or not the action succeeded, labelled with the item's name.
                sendClickAnalyticsEvent(thing.getName());
            }
        }

        // Opens the URL in a custom tab when a custom tab package is installed. It falls back to
        // CTAPerformer's intent launch when no such package exists or the tab fails to open,
        // passing the negated editor flag through.
        private void handleExternalDeepLink(Context context, String url) {
            ChromeCustomTabsHelper chromeCustomTabsHelper = ChromeCustomTabsHelper.getInstance();
            if (chromeCustomTabsHelper.hasAnyCustomTabPackage(context)) {
                if (!chromeCustomTabsHelper.openCustomTabWithViewContext(context, url, false,
                        "", true)) {
                    CTAPerformer.launchActionIntent(context, url, false, !isEditorOfXploree);
                }
            } else {
                CTAPerformer.launchActionIntent(context, url, false, !isEditorOfXploree);
            }
        }

        // Returns true only when an external link was launched. A null URI, a handled internal
        // link and a failed internal link all return false, so the caller hides the panel in each
        // case.
        private boolean handlePotentialAction(@NonNull Thing thing) {
            Context context = getContext();
            Uri viewActionUrl = CTAPerformer.getViewActionURI(thing, null, context);
            if (null != viewActionUrl) {
                // Only the last path segment is compared, ignoring case: a link ending in
                // /Keyboard is treated as internal.
                String host = viewActionUrl.getLastPathSegment();

                if (!"keyboard".equalsIgnoreCase(host)) {
                    handleExternalDeepLink(context, viewActionUrl.toString());
                    return true;
                }

                // handle internal deep link
                boolean isSuccess = extension.handleKeyboardDeeplink(viewActionUrl, thing);
                if (!isSuccess) {
                    Timber.e("Url is %s. So, not performing any action",viewActionUrl.toString());
                    return false;
                }
            }
            return false;
        }
    };

    /**
     * Inflates the panel layout into this view; the grid is looked up only once
     * setShortcutsWrapper has a non-empty list.
     */
    public MoreShortcutsPanel(Context context, SuggestionBarExtension suggestionBarExtn) {
        super(context);
        extension = suggestionBarExtn;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.more_shortcuts_layout, this);
    }

    public SuggestionBarExtension getExtension() {
        return extension;
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * The panel always takes the default keyboard width and height plus its own padding, whatever
     * the parent offers. The grid, once found, is measured with the parent's specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Resources resources = getContext().getResources();
        int width = ResourceUtils.getDefaultKeyboardWidth(resources) + getPaddingLeft() +
                getPaddingRight();
        int height = ResourceUtils.getDefaultKeyboardHeight(resources, true) + getPaddingTop() +
                getPaddingBottom();

        if (recyclerView != null) {
            recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(width, height);
    }

    void sendClickAnalyticsEvent(String name) {
        AnalyticsEvent event = AnalyticsPublisher.getEvent("ContextBar", "Click", name);
        event.addCustomDimension(16,"Panel");
        AnalyticsPublisher.publishEvent(event);
    }

    public void setEditorOfXploree(boolean editorOfXploree) {
        isEditorOfXploree = editorOfXploree;
    }

    public void setExtension(SuggestionBarExtension extension) {
        this.extension = extension;
    }

    /**
     * Builds the grid from the wrapper's graph, starting at the count already shown for the
     * current orientation. With 10 things and a portrait initial count of 5, indices 5 to 9 become
     * five items in a 4-column grid, two rows. If the initial count reaches the list size, nothing
     * is rebuilt and any earlier adapter stays.
     */
    public void setShortcutsWrapper(BOEShortcutsWrapper wrapper) {
        List<Thing> moreShortcutsList = new ArrayList<>();
        int initialIndex;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initialIndex = wrapper.getInitialCountPortrait();
        } else {
            initialIndex = wrapper.getInitialCountLandscape();
        }

        ArrayList<Thing> graph = wrapper.getGraph();
        for (int i = initialIndex; i < graph.size(); i++) {
            Thing thing = graph.get(i);
            moreShortcutsList.add(thing);
        }

        if (moreShortcutsList.size() > 0) {
            recyclerView = findViewById(R.id.more_shortcuts_recyclerview);
            int decorationSpace = (int) getResources().getDimension(R.dimen.more_shortcuts_padding);

            // Decorations accumulate, so the spacing is added only on the first call. The layout
            // manager and adapter are replaced on every call.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new VerticalSpacesItemDecoration(decorationSpace));
            }

            int spanCount = (getResources().getConfiguration().orientation == Configuration
                    .ORIENTATION_PORTRAIT) ? ITEMS_PER_LINE_PORTRAIT : ITEMS_PER_LINE_LANDSCAPE;
            RecyclerView.LayoutManager shortcutsLayoutManager = new GridLayoutManager(getContext(),
                    spanCount, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(shortcutsLayoutManager);

            SharedPreferences sharedPrefs = recyclerView.getContext().getSharedPreferences("pref_boe_bar", Context.MODE_PRIVATE);

            adapter = new MoreShortcutsAdapter(getContext(), moreShortcutsList,
                    Themes.getInstance().getCurrentTheme(), sharedPrefs);
            adapter.setItemClickListener(itemClickListener);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * The background follows the theme at once; item colors change only after setShortcutsWrapper
     * has created an adapter.
     */
    public void updateTheme(ThemeModel themeModel) {
        setBackgroundColor(themeModel.getSuggBarBGColor());
        if(adapter != null) {
            adapter.updateTheme(themeModel);
        }
    }
}
