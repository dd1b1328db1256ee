/*
 * Fills the footer of an Adorbit product card from a Product: the name texts, a price line or a
 * terms text, the brand logo, and an optional personalized line. The personalized line takes the
 * text of a CommunicateAction and puts the user's account name in place of its first {...}
 * placeholder. bindData reads the holder from the root view's tag and calls bindAdorbitData.
 * bindSurveyData arranges the same fields for a survey layout, with the price hidden.
 */
package com.priroto.xploree.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.priroto.discoveryengine.model.AdditionalProperty;
import com.priroto.discoveryengine.model.Offer;
import com.priroto.discoveryengine.model.PotentialAction;
import com.priroto.discoveryengine.model.Product;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.helper.AccountsHelper;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.ImageObjectUtils;
import com.priroto.xploree.utils.ResourceUtils;
import com.priroto.xploree.viewholder.AdOrbitCardHolder;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class AdorbitCardFooterBinder {

    public static void bindData(Thing model, View rootView) {
        // The holder must have been tagged under std_card_layout when the card view was set up.
        AdOrbitCardHolder holder = (AdOrbitCardHolder) rootView.getTag(R.id.std_card_layout);
        bindAdorbitData(holder,model,rootView);
    }

    private static void bindAdorbitData(AdOrbitCardHolder holder,Thing model, View rootView){
        // The model must be a Product, otherwise the cast throws ClassCastException.
        Product product = (Product) model;
        String imageUrl;
        String encodingFormat;
        // 10 dp converted to pixels for the specs bottom padding.
        int tenDp = ResourceUtils.dpToPx(rootView.getContext(), 10);

        String communicateActionText = getCommunicateActionText(rootView.getContext(), product);
        // With a personalized line, the line is shown at 14sp and the specs shrink to 11sp with 5
        // pixels of padding. Without one, the line is hidden and the specs use 14sp with 10 dp of
        // padding.
        if (communicateActionText != null) {
            holder.productCommunicate.setVisibility(View.VISIBLE);
            holder.productCommunicate.setText(communicateActionText);
            holder.productCommunicate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.productSpecs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            holder.productSpecs.setPadding(0, 0, 0, 5);
        } else {
            holder.productCommunicate.setVisibility(View.GONE);
            holder.productSpecs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.productSpecs.setPadding(0, 0, 0, tenDp);
        }

        holder.productText.setText(product.getAlternateName());
        holder.productSpecs.setText(product.getName());

        Offer offer = product.getOffers();
        if (offer != null) {
            holder.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // For example, currency "INR" and price 499 give "INR 499/-".
            holder.productPrice.setText(offer.getCurrency() + " " + offer.getPrice() + "/-");
        } else {
            // Without an offer, the price view shows the terms text in a smaller, grey,
            // normal-weight style.
            holder.productPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.productPrice.setTypeface(null, Typeface.NORMAL);
            holder.productPrice.setTextColor(Color.parseColor("#666666"));
            holder.productPrice.setText(getTCText(product));
        }

        imageUrl = DiscoveryUtils.getAppropriateImage(product.getLogo(),
                holder.productLogo.getLayoutParams().width, holder.productLogo.getLayoutParams().height);

        // A null or empty logo URL hides the logo view instead of loading a placeholder.
        if (imageUrl == null || imageUrl.equals("")) {
            holder.productLogo.setVisibility(View.GONE);
        } else {
            holder.productLogo.setVisibility(View.VISIBLE);
            encodingFormat = ImageObjectUtils.getImageEncodingFormat(model.getLogo());
            holder.productLogo.loadImageFitCenter(imageUrl, encodingFormat, R.drawable.xploree_logo);
        }
    }

    private static void bindSurveyData(AdOrbitCardHolder holder,Thing model, View rootView){
        Product product = (Product) model;
        String imageUrl;
        String encodingFormat;
        imageUrl = DiscoveryUtils.getAppropriateImage(product.getLogo(),
                holder.productLogo.getLayoutParams().width, holder.productLogo.getLayoutParams().height);
        if (imageUrl == null || imageUrl.equals("")) {
            holder.productLogo.setVisibility(View.GONE);
        } else {
            holder.productLogo.setVisibility(View.VISIBLE);
            encodingFormat = ImageObjectUtils.getImageEncodingFormat(model.getLogo());
            holder.productLogo.loadImageFitCenter(imageUrl, encodingFormat, R.drawable.xploree_logo);
        }

        // In the survey layout, the personalized line goes into productText on one ellipsized
        // line; without it, a fixed survey string is shown.
        String communicateActionText = getCommunicateActionText(rootView.getContext(), product);
        if (communicateActionText != null) {
            holder.productText.setMaxLines(1);
            holder.productText.setEllipsize(TextUtils.TruncateAt.END);
            holder.productText.setText(communicateActionText);
        } else {
            holder.productText.setText(R.string.beta_survey_user_text);
        }

        String alternateName = product.getAlternateName();
        if (alternateName != null) {
            holder.productCommunicate.setVisibility(View.VISIBLE);
            holder.productCommunicate.setText(alternateName);
        } else {
            holder.productCommunicate.setVisibility(View.GONE);
        }
        holder.productSpecs.setText(product.getName());
        // Survey cards never show a price.
        holder.productPrice.setVisibility(View.GONE);
    }

    /**
     * Returns the values of the first additional property named "Info" (case ignored) that has at
     * least one value, joined by ", " with the brackets stripped. For example, ["Min 2", "Till
     * stock"] gives "Min 2, Till stock". A matching property with no values is skipped. Bracket
     * characters inside the values are removed as well. If nothing matches, "T&C apply" is
     * returned.
     */
    private static String getTCText(Product product) {
        List<AdditionalProperty> additionalProperties = product.getAdditionalProperties();
        if (additionalProperties != null && !additionalProperties.isEmpty()) {
            for (AdditionalProperty property : additionalProperties) {
                if (property.getName().equalsIgnoreCase("Info")) {
                    String[] values = property.getValue();
                    if (values != null && values.length > 0) {
                        return Arrays.toString(values).replaceAll("\\[|\\]", "");
                    }
                }
            }
        }
        return "T&C apply";
    }

    /**
     * Returns null unless every step succeeds: the product has a CommunicateAction, an account
     * name exists, the action's about text is non-null, and that text contains both braces.
     */
    private static String getCommunicateActionText(Context context, Product product) {
        if (isProductHasCommunicateAction(product)) {
            String accountName = AccountsHelper.getAccountName(context);
            if (accountName != null) {
                String str = getPersonalizedString(product);
                if (str != null) {
                    str = replaceString(str, accountName);
                    if (str != null) return str;
                }
            }
        }
        return null;
    }

    /**
     * True as soon as any potential action has the type "CommunicateAction"; the action list must
     * not be null.
     */
    private static boolean isProductHasCommunicateAction(Product model) {
        List<PotentialAction> actionsList = model.getPotentialAction();
        for (PotentialAction action : actionsList) {
            String type = action.getType();
            if (type.equals("CommunicateAction")) {
                return true;
            }

        }
        return false;
    }

    /**
     * Returns the about text of the first CommunicateAction, which may itself be null; null if
     * there is no such action.
     */
    private static String getPersonalizedString(Product model) {
        List<PotentialAction> actionsList = model.getPotentialAction();
        String tempText = null;
        for (PotentialAction action : actionsList) {
            String type = action.getType();
            if (type.equals("CommunicateAction")) {
                tempText = action.getAbout();
                return tempText;
            }
        }
        return null;
    }

    /**
     * Replaces the span from the first "{" through the first "}", inclusive, with the account
     * name. For example, "Hi {x}!" with "acct" gives "Hi acct!". A message without both braces
     * returns null, so it is not shown. If "}" comes before "{", the replace throws; the exception
     * is logged and null is returned.
     */
    private static String replaceString(String messageText, String accountInfo) {
        try {
            if (messageText.contains("{") && messageText.contains("}")) {
                StringBuilder builder = new StringBuilder(messageText);
                builder.replace(messageText.indexOf("{"), messageText.indexOf("}") + 1, accountInfo);
                return builder.toString();
            }
        } catch (Exception e) {
            Timber.e("Exception occured while Personalized String Replacing operation", e);
        }
        return null;
    }


}
