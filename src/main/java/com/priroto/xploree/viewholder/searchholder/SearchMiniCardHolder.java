/*
 * Base of the search mini card holders. Its constructor calls the overridable findViews, so each
 * subclass here does its lookups during construction, calling super.findViews first to get the
 * recommendation text and brand icon.
 */
package com.priroto.xploree.viewholder.searchholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public abstract class SearchMiniCardHolder {
    public SearchMiniCardHolder(View convertView) {
        findViews(convertView);
    }

    public TextView recommendText;
    public UniversalImageView affiliateIcon;

    /**
     * findViewById returns null when the id is absent from the inflated layout, so a field stays
     * null for a layout that lacks that view.
     */
    protected void findViews(View convertView) {
        recommendText = convertView.findViewById(R.id.recommendation_text_view);
        affiliateIcon = convertView.findViewById(R.id.brand_img_view);
    }
}
