/*
 * Holds the views of an article search mini card: image, description, provider logo and the via
 * text. The superclass adds the shared recommendation text and brand icon. All lookups happen
 * once, when the superclass constructor calls findViews.
 */
package com.priroto.xploree.viewholder.searchholder;

import android.view.View;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;

public class ArticleMiniCardHolder extends SearchMiniCardHolder {
    public ArticleMiniCardHolder(View convertview) {
        super(convertview);
    }

    public UniversalImageView miniCardImageView;
    public TextView descriptionView;
    public UniversalImageView providerLogo;
    public TextView viaFrom;

    @Override
    protected void findViews(View convertView) {
        super.findViews(convertView);
        miniCardImageView = convertView.findViewById(R.id.minicard_img_view);
        descriptionView = convertView.findViewById(R.id.minicard_description_view);
        providerLogo =  convertView.findViewById(R.id.provider_logo);
        viaFrom = convertView.findViewById(R.id.via_through);
    }
}
