/*
 * Controls a LoadingLayout through its item view: the indicator starts during init, and show and
 * hide can be called afterwards.
 */
package com.priroto.xploree.cricketextension.loading;

import android.view.View;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.cricketextension.CricketSubLayoutHolder;

public class LoadingLayoutHolder extends CricketSubLayoutHolder {

    public LoadingLayoutHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void init() {
        super.init();
        // Calling show right after the base init means the indicator animates as soon as the
        // holder is initialised.
        show();
    }

    public void show() {
        LoadingLayout loadingLayout = (LoadingLayout) itemView;
        loadingLayout.show();
    }

    public void hide() {
        LoadingLayout loadingLayout = (LoadingLayout) itemView;
        loadingLayout.hide();
    }

    @Override
    protected void updateTheme(ThemeModel theme) {
        // nothing to do here
    }
}
