/*
 * Chooses a mini-card view holder for a numeric view type and turns a list of AdditionalProperty
 * entries into label text, falling back to a given string. It also launches the presto cards
 * screen through an implicit intent. getAdditionalPropertyText does the label work, while
 * UpdateRecommendedText only supplies the fallback from a string resource and sets the result on a
 * TextView.
 */
package com.priroto.xploree.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.priroto.discoveryengine.model.AdditionalProperty;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.viewholder.searchholder.AdOrbitMiniCardHolder;
import com.priroto.xploree.viewholder.searchholder.ArticleMiniCardHolder;
import com.priroto.xploree.viewholder.searchholder.BannerMiniCardHolder;
import com.priroto.xploree.viewholder.searchholder.CricketMiniCardHolder;
import com.priroto.xploree.viewholder.searchholder.FlightReservationMiniCardHolder;
import com.priroto.xploree.viewholder.searchholder.ProductMiniCardHolder;
import com.priroto.xploree.viewholder.searchholder.ScreeningMiniCardHolder;
import com.priroto.xploree.viewholder.searchholder.SearchMiniCardHolder;
import com.priroto.xploree.viewholder.searchholder.WeatherForecastMiniCardHolder;

import java.util.Arrays;
import java.util.List;

public class MiniCardUtils {

    /**
     * Never returns null. The listed product types and any unlisted value, negative ones included,
     * get a ProductMiniCardHolder, and each other listed type gets its own holder class.
     */
    public static SearchMiniCardHolder getMiniCardViewHolder(int viewType, View view) {

        switch (viewType) {
            case 3:
            case 5:
            case 9:
            case 10:
            case 16:
            case 17:
            case 19:
            case 24:
            case 25:
                return new ProductMiniCardHolder(view);
            case 2:
                return new CricketMiniCardHolder(view);
            case 23:
                return new ArticleMiniCardHolder(view);
            case 18:
                return new AdOrbitMiniCardHolder(view);
            case 26:
                return new ScreeningMiniCardHolder(view);
            case 29:
                return new FlightReservationMiniCardHolder(view);
            case 27:
                return new WeatherForecastMiniCardHolder(view);
            case 28:
                return new BannerMiniCardHolder(view);
            default:
                return new ProductMiniCardHolder(view);
        }
    }

    /**
     * Names match ignoring case. A "Sponsored" entry wins wherever it sits because it ends the
     * scan; otherwise the last "Info" entry seen is used. Example: [Info→["A"],
     * Sponsored→["B","C"]] yields "B, C".
     */
    public static String getAdditionalPropertyText(List<AdditionalProperty> additionalProperty, String defaultReturnValue) {
        String sponsoredText = "Sponsored";
        String infoText = "Info";
        String[] mSponsoredTextArray = new String[0];
        String adText;
        if (additionalProperty != null && !additionalProperty.isEmpty()) {
            for (int count = 0; count < additionalProperty.size(); count++) {
                if (additionalProperty.get(count).getName().equalsIgnoreCase(sponsoredText)) {
                    mSponsoredTextArray = additionalProperty.get(count).getValue();
                    break;
                } else if (additionalProperty.get(count).getName().equalsIgnoreCase(infoText)) {
                    mSponsoredTextArray = additionalProperty.get(count).getValue();
                }
            }
            // A null or empty value array, no matching entry, or a null or empty list all give
            // defaultReturnValue. Otherwise Arrays.toString gives "[B, C]", and the regex strips
            // every square bracket, including any inside the values, leaving comma-space joined
            // text.
            if (mSponsoredTextArray != null && mSponsoredTextArray.length > 0)
                adText = Arrays.toString(mSponsoredTextArray).replaceAll("\\[|\\]", "");
            else
                adText = defaultReturnValue;
        } else {
            adText = defaultReturnValue;
        }
        return adText;
    }

    public static void UpdateRecommendedText(TextView sponsoredText, List<AdditionalProperty> additionalProperty, int res) {
        // res must be a string resource id; its text is looked up on every call but shown only
        // when no property supplies text.
        String adText = getAdditionalPropertyText(additionalProperty, sponsoredText.getContext().getResources().getString(res));
        sponsoredText.setText(adText);
    }

    public static void launchPrestoCardsActivity(Context context, int intentIconId) {
        // The implicit action is the package name plus ".prestocards", so the intent resolves to
        // whichever component declares that action.
        Intent prestoCardsIntent = new Intent(context.getPackageName() + ".prestocards");
        // NEW_TASK with CLEAR_TASK starts the target in a fresh task, and MULTIPLE_TASK allows a
        // new task even if one already exists. EXCLUDE_FROM_RECENTS keeps the target out of the
        // recents list.
        prestoCardsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        prestoCardsIntent.putExtra("intenticon_id_extra", intentIconId);
        prestoCardsIntent.putExtra("source", "Search");
        // The cap is read from DiscoveryCategoryStore at launch time, not cached here.
        prestoCardsIntent.putExtra("max_intents_to_show", DiscoveryCategoryStore.getMaxCategoriesToShow());
        context.startActivity(prestoCardsIntent);
    }


}
