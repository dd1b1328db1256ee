/*
 * Base for content card holders: the constructor calls findViews, and subclasses override it and
 * call super first, so cardLayout and shareIcon are set alongside their own views.
 */
package com.priroto.xploree.viewholder;

import android.view.View;

import com.priroto.xploree.R;
import com.priroto.xploree.view.PrestoCardLayout;

public abstract  class PrestoCardHolder {

    public View shareIcon;
    public PrestoCardLayout cardLayout;

    public PrestoCardHolder(View root) {
        findViews(root);
    }

    protected void findViews(View root) {

        cardLayout = (PrestoCardLayout) root.findViewById(R.id.std_card_layout);
        shareIcon = root.findViewById(R.id.card_overlay_share);

    }

}
