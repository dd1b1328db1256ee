/*
 * Hosts the cricket panel as a keyboard extension. It inflates a CricketLayout into a vertical
 * wrapper and hands it to a CricketLayoutHolder, which picks and fills the sub-layouts. It
 * forwards smart-theme messages and theme changes to that holder. Closing goes through the
 * extension manager, which shows the default extension.
 */
package com.priroto.xploree.cricketextension;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.priroto.ime.extension.ExtensionMessage;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.imeextensions.BaseExtension;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.imeextensions.XploreeExtensionMessage;
import com.priroto.xploree.smarttheme.SmartThemeUpdate;

public class CricketExtension extends BaseExtension {

    private CricketLayoutHolder cricketLayoutHolder;
    private XploreeExtensionManager mXploreeExtensionManager;
    private LinearLayout mParentLayout;

    /**
     * The CricketLayout is inflated without attaching, so the wrapper only supplies its layout
     * params; it is added as the wrapper's only child at the end.
     */
    public CricketExtension(Context context, XploreeExtensionManager xploreeExtensionManager) {
        mXploreeExtensionManager = xploreeExtensionManager;
        mParentLayout = new LinearLayout(context);
        mParentLayout.setOrientation(LinearLayout.VERTICAL);

        // Initialize view and holder.
        CricketLayout cricketLayout =
                (CricketLayout) LayoutInflater.from(context)
                        .inflate(R.layout.panel_item_cricket_layout, mParentLayout, false);
        // The factory must be set before init below, because init calls showLayout, which asks the
        // factory for a holder.
        cricketLayout.setSubLayoutFactory(new CricketSubLayoutFactory());

        cricketLayoutHolder = new CricketLayoutHolder(cricketLayout);
        // Apply the current theme before the first layout is shown.
        cricketLayoutHolder.updateTheme(Themes.getInstance().getCurrentTheme());
        cricketLayoutHolder.setExtension(this);
        cricketLayoutHolder.init();

        mParentLayout.addView(cricketLayout);
    }

    @Override
    public int getHeight() {
        // Reports the wrapper's laid-out height, which is zero until the view has been laid out.
        return mParentLayout.getHeight();
    }

    @Override
    public View getView() {
        return mParentLayout;
    }

    public void hideExtension() {
        mXploreeExtensionManager.showDefaultExtension();
    }

    @Override
    public void hideNow() {
        // Drops the manager reference, then clear dismisses the blob tutorial and leaves deep-link
        // mode.
        mXploreeExtensionManager = null;

        cricketLayoutHolder.clear();
    }

    public void hideSoftInputWindow() {
        mXploreeExtensionManager.hideSoftInputWindow();
    }

    @Override
    public void updateData(ExtensionMessage extensionMessage) {
        // Only SMART_THEME messages reach the holder; other message types are ignored.
        XploreeExtensionMessage msg = (XploreeExtensionMessage) extensionMessage;
        if (msg.getType() == XploreeExtensionMessage.Type.SMART_THEME) {
            SmartThemeUpdate smartThemeUpdate = (SmartThemeUpdate) msg.getObj();
            cricketLayoutHolder.updateData(smartThemeUpdate);
        }
    }

    public void updateTheme(ThemeModel theme) {
        cricketLayoutHolder.updateTheme(theme);
    }

    @Override
    public boolean shouldShowKeyboard() {
        return false;
    }
}
