/*
 * Adds no views of its own; findViews only runs the base class lookup.
 */
package com.priroto.xploree.viewholder;

import android.view.View;

public class CricbuzzNewsCardHolder extends PrestoCardHolder {
    public CricbuzzNewsCardHolder(View view){
        super(view);
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);

    }
}
