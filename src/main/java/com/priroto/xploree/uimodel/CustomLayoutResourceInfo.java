/*
 * Resource descriptor for a custom layout; it uses the layout's id as its resource id and keeps
 * the layout itself.
 */
package com.priroto.xploree.uimodel;

import com.priroto.ime.view.CustomLayout;

public class CustomLayoutResourceInfo extends ResourceInfo{
    private CustomLayout customLayout;

    public CustomLayoutResourceInfo(CustomLayout customLayout) {
        super(customLayout.getId());
        this.customLayout = customLayout;
    }

    public CustomLayout getCustomLayout() {
        return customLayout;
    }
}
