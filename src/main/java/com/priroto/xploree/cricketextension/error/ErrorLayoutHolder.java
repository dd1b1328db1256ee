/*
 * Wraps an error layout as a cricket sub-layout holder and passes theme changes on to that layout.
 */
package com.priroto.xploree.cricketextension.error;

import android.view.View;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.cricketextension.CricketSubLayoutHolder;

public class ErrorLayoutHolder extends CricketSubLayoutHolder {

    public ErrorLayoutHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void updateTheme(ThemeModel theme) {
        // The item view must be an ErrorLayout; any other view type fails at this cast.
        ErrorLayout errorLayout = (ErrorLayout) itemView;
        errorLayout.updateTheme(theme);
    }
}
