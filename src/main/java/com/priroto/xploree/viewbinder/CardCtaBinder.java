/*
 * Sets up a card's call-to-action area from the Thing's potential actions. If any action has the
 * exact type "AskAction", the ask layout is shown, its text filled and a floating chat icon
 * attached. Otherwise the view layout is shown and filled from the first "ViewAction". After a
 * bind with a non-empty list, only one of the two layouts is visible.
 */
package com.priroto.xploree.viewbinder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.pratique.ui.CircularImageView;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.Floater;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.view.PrestoCardLayout;
import com.priroto.xploree.view.XploreeFontTextView;

import java.util.List;

public class CardCtaBinder {

    public static void bindData(Thing thing, View cardView){
        View viewCtaLayout = cardView.findViewById(R.id.view_cta);
        View askCtaLayout = cardView.findViewById(R.id.ask_cta);

        List<PotentialAction> potentialActionList = thing.getPotentialAction();
        // A null or empty action list returns at once. Both layouts' visibility and any floater
        // stay as an earlier bind left them.
        if(potentialActionList != null && potentialActionList.size() > 0){
            if(hasAskAction(potentialActionList)){
                viewCtaLayout.setVisibility(View.GONE);
                askCtaLayout.setVisibility(View.VISIBLE);
                bindCTAWithViewAndAskActions(potentialActionList , cardView);
            }else{
                viewCtaLayout.setVisibility(View.VISIBLE);
                askCtaLayout.setVisibility(View.GONE);
                // The framework type is needed only on this path, to choose the default icon.
                int frameworkType = DiscoveryConstants.getFrameworkType(thing);
                bindCTAWithViewAction(potentialActionList , cardView , frameworkType);
            }
        }


    }


    /**
     * Removes any floater first, so a card that earlier showed a chat icon loses it when bound
     * with view-only actions.
     */
    private static void bindCTAWithViewAction(List<PotentialAction> potentialActionList, View cardView,int frameworkType){
        if ( cardView instanceof PrestoCardLayout ) {
            PrestoCardLayout layout = (PrestoCardLayout) cardView;
            layout.removeFloater();
        }

        // Walks the actions in order. Each action before the first ViewAction sets the default
        // icon, and the first ViewAction sets the text and ends the loop. Example: [Other,
        // ViewAction, Other] sets the icon once, then the text. With ViewAction first, the icon is
        // never set.
        for(PotentialAction action : potentialActionList){
            String actionTypeFromApi = action.getType();
            if(actionTypeFromApi !=null && actionTypeFromApi.equals("ViewAction")){
                String ctaString = action.getName();
                TextView ctaStringText = (TextView) cardView.findViewById(R.id.card_option_text);
                if(ctaString != null && ctaStringText != null){
                    ctaStringText.setText(ctaString);
                }
                break;
            }else{
               XploreeFontTextView cta_icon = (XploreeFontTextView) cardView.findViewById(R.id.card_option_icon);
                // framework type 29 is the flight reservation card
                int cta_default_icon = (frameworkType == 29) ?
                        R.string.flight_icon : R.string.cta_icon;
               if(cta_icon!=null){cta_icon.setText(cta_default_icon);}
            }
        }
    }

    /**
     * Unlike the view-only path, this one does not remove existing floaters, and each AskAction
     * inflates and adds its own chat icon.
     */
    private static void bindCTAWithViewAndAskActions(List<PotentialAction> potentialActionList, View cardView) {

        // Both text views are overwritten by each matching action, so when types repeat, the last
        // ViewAction and the last AskAction names are the ones shown.
        for(PotentialAction action : potentialActionList){
            String actionTypeFromApi = action.getType();
            if(actionTypeFromApi != null && actionTypeFromApi.equals("ViewAction")){
                String ctaString = action.getName();
                TextView ctaStringText = (TextView) cardView.findViewById(R.id.view_action_text_view);
                if(ctaString != null && ctaStringText != null){
                    ctaStringText.setText(ctaString);
                }
                // Continuing instead of breaking lets ViewAction and AskAction both be bound in
                // one pass, whatever their order.
                continue;
            }
            // Here the type is matched ignoring case. hasAskAction requires the exact case for
            // this path to be taken at all.
            if(action.getType() != null && action.getType().equalsIgnoreCase("AskAction")){
                if ( cardView instanceof PrestoCardLayout ) {
                    // Inflated with no parent, so the icon's size comes from the Floater builder's
                    // width and height rather than the layout's root params.
                    View chatIconPopUp = LayoutInflater.from(cardView.getContext()).inflate(R.layout.chat_icon_layout, null);
                    CircularImageView faceImageView = (CircularImageView) chatIconPopUp.findViewById(R.id.face_pic_image_view);
                    UniversalImageView chatIcon = (UniversalImageView) chatIconPopUp.findViewById(R.id.chat_icon_image_view);

                    int backgroundCol = cardView.getContext().getResources().getColor(R.color.ask_action);
                    faceImageView.setBorderColor(backgroundCol);

                    // The face image is picked to fit the float_chat_icon width and height, with a
                    // chat placeholder. The float dimensions are truncated to int.
                    faceImageView.loadImage(DiscoveryUtils.getAppropriateImage(
                            action.getImage(),(int) (cardView.getContext().getResources().getDimension(R.dimen.float_chat_icon_width)),
                            (int) cardView.getContext().getResources().getDimension(R.dimen.float_chat_icon_height) ),
                            ImageObjectUtils.getImageEncodingFormat(action.getImage()),R.drawable.chat_icon_placeholder );
                    chatIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    chatIcon.loadImage(R.drawable.chat_icon, R.drawable.chat_icon);

                    // Anchored to the bottom-right corner, with the same margin on the right and
                    // the bottom.
                    final Floater floatingView = new Floater.Builder()
                            .setWidth((int) (cardView.getContext().getResources().getDimension(R.dimen.float_chat_icon_width)))
                            .setHeight((int) (cardView.getContext().getResources().getDimension(R.dimen.float_chat_icon_height)))
                            .setGravity(Gravity.BOTTOM|Gravity.RIGHT)
                            .setRightMargin( (int) (cardView.getContext().getResources().getDimension(R.dimen.float_chat_icon_margin ) ))
                            .setBottomMargin((int) (cardView.getContext().getResources().getDimension(R.dimen.float_chat_icon_margin ) ))
                            .setView(chatIconPopUp).create();

                    PrestoCardLayout layout = (PrestoCardLayout) cardView;
                    layout.addFloater(floatingView);
                }
                String ctaString = action.getName();
                TextView ctaStringText = (TextView) cardView.findViewById(R.id.ask_action_text_view);
                if(ctaString != null && ctaStringText != null){
                    ctaStringText.setText(ctaString);
                }
            }
        }
    }

    /**
     * Case-sensitive scan that returns true on the first action typed exactly "AskAction", and
     * false when there is none.
     */
    private static boolean hasAskAction(List<PotentialAction> potentialActionList){
        for(PotentialAction action : potentialActionList){
            String actionTypeFromApi = action.getType();
            if(actionTypeFromApi != null && actionTypeFromApi.equals("AskAction")){
                return true;
            }
        }
        return false;
    }
}
