/*
 * Binds an ActivityRecognitionPermissionLayout item view; any other view type makes the
 * constructor's cast throw. A grant click asks the handler to show the permission dialog; the
 * handler is read at click time and skipped when null. Theme updates are passed straight to the
 * layout.
 */
package com.priroto.xploree.fitnessextension.permission;

import android.view.View;

import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.fitnessextension.FitnessSubLayoutHolder;

public class ActivityRecognitionPermissionLayoutHolder extends FitnessSubLayoutHolder {

    public ActivityRecognitionPermissionLayoutHolder(View itemView) {
        super(itemView);
        ((ActivityRecognitionPermissionLayout) itemView).setActionListener(() -> {
            if (getHandler() != null) {
                getHandler().showActivityRecognitionPermissionDialog();
            }
        });
    }

    @Override
    protected void updateTheme(ThemeModel themeModel) {
        ((ActivityRecognitionPermissionLayout) itemView).updateTheme(themeModel);
    }
}
