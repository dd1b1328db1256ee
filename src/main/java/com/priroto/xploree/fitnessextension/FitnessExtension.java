/*
 * Hosts the fitness panel as a keyboard extension. The constructor wraps an inflated FitnessLayout
 * in a vertical LinearLayout, wires a FitnessLayoutHolder to it and lets the holder pick the first
 * sub-layout. Smart theme messages are forwarded to the holder. The holder calls back into
 * hideExtension and hideSoftInputWindow, which go through the extension manager.
 */
package com.priroto.xploree.fitnessextension;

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

public class FitnessExtension extends BaseExtension {
    private XploreeExtensionManager mXploreeExtensionManager;
    private FitnessLayoutHolder fitnessLayoutHolder;
    private LinearLayout mParentLayout;

    public FitnessExtension(Context context, XploreeExtensionManager xploreeExtensionManager) {
        mXploreeExtensionManager = xploreeExtensionManager;
        mParentLayout = new LinearLayout(context);
        mParentLayout.setOrientation(LinearLayout.VERTICAL);

        // Inflated with the wrapper as parent so it gets layout params, but not attached; addView
        // at the end of the constructor attaches it.
        FitnessLayout mFitnessLayout = (FitnessLayout) LayoutInflater.from(context).inflate(R.layout.fitness_layout, mParentLayout, false);
        // The factory must be set before init, because init asks the layout to show a sub-layout
        // through it.
        mFitnessLayout.setSubLayoutFactory(new FitnessSubLayoutFactory());
        fitnessLayoutHolder = new FitnessLayoutHolder(mFitnessLayout);
        // No sub-layout is shown yet at this point, so only the title, arrow and backgrounds take
        // the theme; the chosen sub-layout is themed by its own init inside holder.init.
        fitnessLayoutHolder.updateTheme(Themes.getInstance().getCurrentTheme());
        fitnessLayoutHolder.setExtension(this);
        fitnessLayoutHolder.init();
        mParentLayout.addView(mFitnessLayout);
    }

    @Override
    public boolean shouldShowKeyboard() {
        return false;
    }

    @Override
    public int getHeight() {
        // Reports the wrapper's laid-out height, which is 0 until the view has been laid out.
        return  mParentLayout.getHeight();
    }

    @Override
    public void hideNow() {
        // Clears the manager reference, so hideExtension and hideSoftInputWindow can only be used
        // before this call.
        mXploreeExtensionManager = null;
        fitnessLayoutHolder.clear();
    }

    public void hideExtension() {
        mXploreeExtensionManager.showDefaultExtension();
    }

    public void hideSoftInputWindow() {
        mXploreeExtensionManager.hideSoftInputWindow();
    }

    public void updateTheme(ThemeModel theme) {
        fitnessLayoutHolder.updateTheme(theme);
    }

    @Override
    public void updateData(ExtensionMessage msg) {
        XploreeExtensionMessage sMsg = (XploreeExtensionMessage) msg;
        // Only SMART_THEME messages are handled; any other message type is ignored.
        switch (sMsg.getType()) {
            case SMART_THEME:
                SmartThemeUpdate update = (SmartThemeUpdate) sMsg.getObj();
                fitnessLayoutHolder.updateData(update);
                break;
        }
    }

    @Override
    public View getView() {
        return mParentLayout;
    }
}
