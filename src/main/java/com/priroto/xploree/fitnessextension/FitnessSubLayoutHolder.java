/*
 * Base class for the fitness sub-layouts, holding the root view, the handler for its actions and
 * the update type it was shown for. FitnessLayout.showLayout sets the handler and type each time
 * it installs a holder. init applies the current keyboard theme through the subclass's
 * updateTheme.
 */
package com.priroto.xploree.fitnessextension;

import android.view.View;

import com.priroto.ime.keyboard.Themes;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.smarttheme.fitness.FitnessUpdate;

public abstract class FitnessSubLayoutHolder {

    private FitnessActionsHandler handler;
    protected View itemView;
    private FitnessUpdate.UpdateType updateType;

    protected FitnessSubLayoutHolder(View itemView) {
        this.itemView = itemView;
    }

    public FitnessActionsHandler getHandler() {
        return handler;
    }

    public void setHandler(FitnessActionsHandler handler) {
        this.handler = handler;
    }

    /**
     * Subclasses restyle their views from themeModel; called by init and by
     * FitnessLayout.updateTheme for the holder on screen.
     */
    protected abstract void updateTheme(ThemeModel themeModel);

    FitnessUpdate.UpdateType getUpdateType() {
        return updateType;
    }

    void setUpdateType(FitnessUpdate.UpdateType updateType) {
        this.updateType = updateType;
    }

    protected void init() {
        updateTheme(Themes.getInstance().getCurrentTheme());
    }
}
