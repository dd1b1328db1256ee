/*
 * Puts the Thing's description into the default holder's offer text. A null description, or a
 * holder without that view, leaves the text as it was.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;
import android.widget.TextView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.viewholder.DefaultCardHolder;

public class CardFooterBinder {

    public static void bindData(Thing thing, View cardView){
        DefaultCardHolder viewHolder = (DefaultCardHolder) cardView.getTag(R.id.std_card_layout);

        String offerString = thing.getDescription();
        if(offerString != null){
            TextView offerText = viewHolder.offerText;
            if(offerText != null){
                offerText.setText(offerString);
            }
        }
    }
}
