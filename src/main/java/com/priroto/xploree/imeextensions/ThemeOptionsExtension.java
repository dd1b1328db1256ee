/*
 * Wraps an inflated ThemeOptionsLayout as an extension that keeps the keyboard visible, and
 * forwards visibility, theme and click-handler calls to that layout.
 */
package com.priroto.xploree.imeextensions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.R;
import com.priroto.xploree.view.ThemeOptionsLayout;

public class ThemeOptionsExtension extends BaseExtension {

    private ThemeOptionsLayout optionsLayout;

    public ThemeOptionsExtension(Context context) {
        optionsLayout = (ThemeOptionsLayout) LayoutInflater.from(context).inflate(R.layout.theme_options_layout, null);
    }

    @Override
    public int getHeight() {
        // Both INVISIBLE and GONE report 0, so a hidden options bar takes up no extension height.
        return optionsLayout.getVisibility() == View.VISIBLE ? optionsLayout.getHeight() : 0;
    }

    @Override
    public boolean shouldShowKeyboard() {
        return true;
    }

    @Override
    public View getView() {
        return optionsLayout;
    }

    @Override
    public void hideNow() {

    }

    public ThemeOptionsLayout.OptionClickHandler getOptionClickHandler() {
        return optionsLayout.getOptionClickHandler();
    }

    /**
     * This returns whatever the layout's setter returns, so callers get the layout itself as the
     * layout defines.
     */
    public ThemeOptionsLayout setOptionClickHandler(ThemeOptionsLayout.OptionClickHandler optionClickHandler) {
        return optionsLayout.setOptionClickHandler(optionClickHandler);
    }

    public void setVisibility(int visibility) {
        // This changes what getHeight reports, since the height is read only while the layout is
        // VISIBLE.
        optionsLayout.setVisibility(visibility);
    }

    public void updateTheme(ThemeModel themeModel) {
        optionsLayout.updateTheme(themeModel);
    }
}
