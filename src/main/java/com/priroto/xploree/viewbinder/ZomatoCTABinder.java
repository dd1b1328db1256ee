/*
 * Sets a card's option text and icon. The label from DiscoveryUtils is written first. It is then
 * overwritten by the name of a "ViewAction" potential action when one exists and its name is
 * non-null. The option icon always gets a fixed glyph when the icon view is present.
 */
package com.priroto.xploree.viewbinder;

import android.view.View;
import android.widget.TextView;

import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.List;

public class ZomatoCTABinder {

    public static void bindData(Thing thing, View view){

        XploreeFontTextView cardOptionIcon;
        TextView cardOptionText;

        cardOptionText = view.findViewById(R.id.card_option_text);

        List<PotentialAction> potentialActions = thing.getPotentialAction();

        String value = DiscoveryUtils.getZomatoCTALabel(thing, view.getContext());
        // Either view may be absent from the layout, so each write is guarded, and a null label
        // leaves the text unchanged.
        if (cardOptionText != null && value != null) {
            cardOptionText.setText(value);
        }

        if(potentialActions!=null && potentialActions.size()>0){

            PotentialAction potentialAction = null;
            String cta = null;

            // The loop does not break, so when several actions have type "ViewAction", the last
            // one wins.
            for(PotentialAction action : potentialActions){
                if(action.getType()!= null && action.getType().equals("ViewAction")){
                    potentialAction = action;
                }
            }

            if(potentialAction != null) {

                cta = potentialAction.getName();

                if (cta != null && cardOptionText != null) {
                    cardOptionText.setText(cta);
                }
            }
        }

        cardOptionIcon = view.findViewById(R.id.card_option_icon);
        if(cardOptionIcon != null){
            cardOptionIcon.setText("\u01b7");
        }
    }
}
