/*
 * Base for the holders that CricketLayout swaps into its content frame. It keeps the inflated
 * view, plus the action handler and update type that showLayout assigns on each swap. Its init
 * applies the current global theme through the subclass's updateTheme.
 */
package com.priroto.xploree.cricketextension;

import android.view.View;

import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.smarttheme.cricket.update.SmartCricketUpdate.UpdateType;

public abstract class CricketSubLayoutHolder {

    protected View itemView;

    private CricketActionsHandler handler;
    private UpdateType updateType;

    protected CricketSubLayoutHolder(View itemView) {
        this.itemView = itemView;
    }

    public CricketActionsHandler getHandler() {
        return handler;
    }

    UpdateType getUpdateType() {
        return updateType;
    }

    protected void init() {
        updateTheme(Themes.getInstance().getCurrentTheme());
    }

    public void setHandler(CricketActionsHandler handler) {
        this.handler = handler;
    }

    void setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
    }

    protected abstract void updateTheme(ThemeModel theme);
}
