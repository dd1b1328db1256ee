/*
 * Caches only the body image of an organization card, on top of the shared card layout and share
 * icon found by the base class.
 */
package com.priroto.xploree.viewholder;

import android.view.View;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class OrganizationCardHolder extends PrestoCardHolder {

    public UniversalImageView bodyImage;

    public OrganizationCardHolder(View root) {
        super(root);
    }

    @Override
    protected void findViews(View root) {
        super.findViews(root);
        bodyImage = (UniversalImageView) root.findViewById(R.id.body_image);
    }
}
