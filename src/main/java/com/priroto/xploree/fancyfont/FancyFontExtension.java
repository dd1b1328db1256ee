/*
 * Hosts the fancy font picker as a keyboard extension. The constructor wraps an inflated
 * FancyFontLayout in a vertical container, initialises it with the source, the text format flag
 * and the screen choice, paints it in the current theme and publishes an open analytics event. The
 * layout calls hideExtension once a choice is made, which hands control back to the extension
 * manager's default extension.
 */
package com.priroto.xploree.fancyfont;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.imeextensions.BaseExtension;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;

public class FancyFontExtension extends BaseExtension {

    private final LinearLayout mParentLayout;
    /**
     * Values for the show argument; FancyFontLayout.init compares it with SHOW_STICKER_FONT to
     * open the sticker grid instead of the font list.
     */
    public static final int SHOW_STICKER_FONT = 1;
    public static final int SHOW_CRAZY_FONT = 0;
    private FancyFontLayout fancyFontLayout;
    private String source;
    private int show = 0;
    private XploreeExtensionManager extensionManager;

    public FancyFontExtension(XploreeExtensionManager extensionManager, Context context,
                              String source, boolean isTextFormatMode, int show) {
        this.show = show;
        this.extensionManager = extensionManager;
        mParentLayout = new LinearLayout(context);
        mParentLayout.setOrientation(LinearLayout.VERTICAL);

        this.source = source;
        showFancyLayout(context, isTextFormatMode);
        AnalyticsHelper.publishOpenEvent(source);
    }

    /**
     * Inflates without attaching so the layout takes its params from mParentLayout, and clears the
     * container before adding so the same child is never added twice.
     */
    private void showFancyLayout(Context context, boolean isTextFormatMode) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (fancyFontLayout == null) {
            fancyFontLayout = (FancyFontLayout) inflater.inflate(R.layout.fancy_font_layout, mParentLayout, false);
        }

        fancyFontLayout.init(this, source, isTextFormatMode, show);
        mParentLayout.removeAllViews();
        mParentLayout.addView(fancyFontLayout);

        Themes themes = Themes.getInstance();
        ThemeModel theme;
        theme = themes.getCurrentTheme();
        updateTheme(theme);
    }

    @Override
    public int getHeight() {
        // Zero until a layout pass has run on the container.
        return mParentLayout.getHeight();
    }

    @Override
    public void hideNow() {

    }

    @Override
    public boolean shouldShowKeyboard() {
        return false;
    }

    public String getSource() {
        return source;
    }

    @Override
    public View getView() {
        return mParentLayout;
    }

    public void hideExtension() {
        // Called by FancyFontLayout after a selection or an arrow tap to replace this extension.
        extensionManager.showDefaultExtension();
    }

    public void updateTheme(ThemeModel theme) {

        if (fancyFontLayout != null) {
            fancyFontLayout.updateTheme(theme);
        }

    }
}
