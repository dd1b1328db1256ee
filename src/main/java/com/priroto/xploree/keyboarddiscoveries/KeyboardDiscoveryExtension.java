/*
 * Hosts a keyboard discovery panel inside a bare LinearLayout that the extension manager shows as
 * this extension's view. The constructor builds the host, then inflates and initialises the panel,
 * applies the current theme and starts loading discoveries for the given thing's category, so that
 * thing must be non-null. The panel calls back through hideExtension, which hands the screen back
 * to the manager's default extension.
 */
package com.priroto.xploree.keyboarddiscoveries;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.imeextensions.BaseExtension;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;

public class KeyboardDiscoveryExtension extends BaseExtension {

    private Thing boeThing;
    private String source;
    private KeyboardDiscoveryLayout keyboardDiscoverylayout;
    private final LinearLayout mParentLayout;
    private XploreeExtensionManager extensionManager;

    public KeyboardDiscoveryExtension(XploreeExtensionManager extensionManager, Context context, String source, Thing boeThing) {
        this.extensionManager = extensionManager;
        this.mParentLayout = new LinearLayout(context);
        this.source = source;
        this.boeThing = boeThing;
        showDiscoveryLayout(context);
    }

    private void showDiscoveryLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (keyboardDiscoverylayout == null) {
            // Inflated against the host so it gets the host's layout params, but not attached
            // here, because addView below attaches it after any earlier child has been removed.
            keyboardDiscoverylayout = (KeyboardDiscoveryLayout) inflater.inflate(R.layout.kbd_discovery_layout, mParentLayout, false);
        }
        // init has to run first, because the panel's updateTheme reads the thing's name for its
        // title and the panel's arrow click calls back into this extension.
        keyboardDiscoverylayout.init(this, source, boeThing);
        mParentLayout.removeAllViews();
        mParentLayout.addView(keyboardDiscoverylayout);
        updateTheme(Themes.getInstance().getCurrentTheme());
        keyboardDiscoverylayout.loadDiscoveries(boeThing.getCategory());
    }

    @Override
    public boolean shouldShowKeyboard() {
        return false;
    }

    @Override
    public void hideNow() {

    }

    public void hideExtension() {
        extensionManager.showDefaultExtension();
    }

    @Override
    public View getView() {
        return mParentLayout;
    }

    @Override
    public int getHeight() {
        // This is the host's laid-out height, so it reads 0 until the first layout pass has run.
        return mParentLayout.getHeight();
    }

    public void updateTheme(ThemeModel updatedTheme) {
        if (keyboardDiscoverylayout != null) {
            keyboardDiscoverylayout.updateTheme(updatedTheme);
        }
    }

    public String getSource() {
        return source;
    }

    public Thing getBoeThing() {
        return boeThing;
    }
}
