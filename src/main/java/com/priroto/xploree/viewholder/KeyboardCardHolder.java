/*
 * Base for keyboard card holders: its constructor calls findViews, so subclasses bind their views
 * during construction.
 */
package com.priroto.xploree.viewholder;

import android.view.View;

public abstract  class KeyboardCardHolder {

    public KeyboardCardHolder(View root) {
        findViews(root);
    }

    protected void findViews(View root) {
        // do nothing here
    }

}
