/*
 * Decides what the Presto key opens and starts it. With a non-empty category list, it launches the
 * cards screen for a brand campaign, a marketing category or a category from the list, and reports
 * the click count. With no categories, it launches a valid running brand campaign or falls back to
 * the Meet Presto extension.
 */
package com.priroto.xploree.suggestionbar;

import android.content.Context;
import android.content.Intent;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.helper.BrandCampaignProvider;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.model.CategoryModel;

import java.util.ArrayList;

import timber.log.Timber;

public class PrestoKeyClickEventHandler {

    private Context context;

    public PrestoKeyClickEventHandler(Context context) {
        this.context = context;
    }

    private void showNewMeetPresto() {
        AnalyticsPublisher.publishEvent("MeetPresto", "Show", "Content");
        XploreeExtensionManager.getInstance().showMeetPrestoExtension();
    }

    public void handlePrestoClick(SuggestionStripView suggestionStripView, String preference, ArrayList<CategoryModel> categoryModelArrayList, int clickCount) {
        Timber.d("Presto Key clicked");
        BrandCampaignProvider brandCampaignProvider = BrandCampaignProvider.getInstance();
        // Order of choice: first click of the day during a brand campaign, then a marketing
        // category, then the list itself.
        if (categoryModelArrayList != null && categoryModelArrayList.size() > 0) {
            if (brandCampaignProvider.isBrandCampaignRunning() && brandCampaignProvider.isFirstPrestoClickOftheDay()) {
                launchPrestoCardsActivity(122890, preference);
            } else if (DiscoveryCategoryStore.hasMarketingCategory()) {
                launchPrestoCardsActivity(12289, preference);
            } else {
                // When the first entry carries the same id that the brand campaign branch
                // launches, the second entry is preferred. For example, ids [122890, 7] open 7,
                // while [122890] alone opens 122890.
                if (categoryModelArrayList.get(0).getIntenticonId() == 122890 && categoryModelArrayList.size() > 1) {
                    launchPrestoCardsActivity(categoryModelArrayList.get(1).getIntenticonId(), preference);
                } else {
                    launchPrestoCardsActivity(categoryModelArrayList.get(0).getIntenticonId(), preference);
                }
            }
            // Negative counts are reported as 0.
            if (clickCount <= 0) {
                clickCount = 0;
            }
            AnalyticsPublisher.publishScreenView("IME", "PrestoKey",
                    "Click", Integer.toString(clickCount), clickCount);
        } else if (brandCampaignProvider.isBrandCampaignRunning() && brandCampaignProvider.isValidCampaign()) {
            // Only this branch records the day's first click; the non-empty-list branch reads that
            // state but does not update it.
            brandCampaignProvider.updateFirstClickOfTheDay();
            launchPrestoCardsActivity(122890, preference);
        } else {
            showNewMeetPresto();
        }
    }

    public void launchPrestoCardsActivity(int category, String getSharedPreference) {
        // The activity is found by an action string. For example, the package
        // "com.priroto.xploree" gives "com.priroto.xploree.prestocards".
        Intent intent = new Intent(context.getPackageName() + ".prestocards");
        // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from a
        // non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // CLEAR_TASK is added only when the underlying app is given and differs from
        // "com.priroto.xploree.app".
        if (getSharedPreference != null && !getSharedPreference.equals("com.priroto.xploree.app")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra("intenticon_id_extra", category);
        intent.putExtra("source", "PrestoKey");
        intent.putExtra("max_intents_to_show", DiscoveryCategoryStore.getMaxCategoriesToShow());
        intent.putExtra("underlying_app_pkg", getSharedPreference);
        context.startActivity(intent);
    }
}
