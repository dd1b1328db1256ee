/*
 * Sets the CTA label and icon of a music album card by looking the views up by id under the root
 * view, not through a holder.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;
import android.widget.TextView;

import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.List;

public class MusicAlbumCardCtaBinder {

    public static void bindData(Thing thing, View root)
    {
        TextView optionText = (TextView) root.findViewById(R.id.card_option_text);
        List<PotentialAction> potentialActionList = thing.getPotentialAction();
        if(potentialActionList != null && potentialActionList.size() > 0)
        {
            // Takes the name of the first action typed exactly ViewAction and stops. With no such
            // action, or with a null name, the label keeps its old text.
            for(PotentialAction action : potentialActionList)
            {
                if(action.getType() != null && action.getType().equals("ViewAction"))
                {
                    String optionTextString = action.getName();
                    if(optionTextString != null && optionText != null)
                        optionText.setText(optionTextString);
                    break;
                }

            }

        }

        // The icon text comes from the music_album_cta_icon string and is set even when no
        // ViewAction exists; a layout lacking the icon view is skipped.
        XploreeFontTextView optionIcon = (XploreeFontTextView) root.findViewById(R.id.card_option_icon);
        String ctaIcon = root.getContext().getResources().getString(R.string.music_album_cta_icon);
        if(ctaIcon != null && optionIcon != null)
            optionIcon.setText(ctaIcon);
    }

}
