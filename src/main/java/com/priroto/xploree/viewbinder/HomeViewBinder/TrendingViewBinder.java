/*
 * Binds the trending strip: a horizontal RecyclerView whose adapter gets the model's trending
 * intents and a click listener. A click either opens a view-more list, runs the intent's CTA or
 * shows an offline toast, and then publishes an analytics event. trendingIconClickImplementQa
 * replaces that path with fixed activities for the Clips, Jokes and Memes categories. It is used
 * only when productFlavourQA holds exactly "com.priroto.xploree.app".
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_HoldingActivity;
import com.priroto.xploree.adapter.HomeTrendingAdapter;
import com.priroto.xploree.clipsVideo.activity.ST_PlayShortsActivity;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.model.TrendingIntent;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.ItemHeading;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.viewholder.homeholder.TrendingHomeHolder;

import java.util.ArrayList;

public class TrendingViewBinder {
    /**
     * This field is public, static and mutable, and it is compared with "com.priroto.xploree.app"
     * on each click. With its initial value that comparison fails, so the QA path runs only if the
     * field is reassigned.
     */
    public static String productFlavourQA = "com.priroto.xploree.app.qa";

    public static void bindData(HomeScreenViewModel model, View view) {
        Context context = view.getContext();
        TrendingHomeHolder holder = (TrendingHomeHolder)view.getTag(R.id.list_container_view);
        if (holder != null && model != null) {
            // A new horizontal layout manager is set on every bind, even when no adapter is set
            // below.
            holder.trendingList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ArrayList<TrendingIntent> intents = model.getIntents();
            // With null or empty intents, the list's existing adapter is left as it was.
            if (intents != null && !intents.isEmpty()) {
                HomeTrendingAdapter.ItemListener listener = new HomeTrendingAdapter.ItemListener() {
                    @Override
                    public void onItemSelected(int position, TrendingIntent intent) {
                        if ("com.priroto.xploree.app".equals(TrendingViewBinder.productFlavourQA)) {
                            TrendingViewBinder.trendingIconClickImplementQa(context, intent);
                        } else if (TextUtils.isEmpty(intent.getCta())) {
                            HomeScreenUtils.launchViewMoreActivity(context, intent.getCategoryName(), intent.getCategoryDisplayName(), intent.getIntenticonId(), intent.getCategoryId(), intent.getToolBarImagePath());
                        } else if (NetworkUtils.isConnectedToNetwork(context)) {
                            if (intent.isImmersive()) {
                                CTAPerformer.launchWebView(context, intent.getCta(), false);
                            } else {
                                CTAPerformer.launchAction(context, intent.getCta(), "", "HomeScreen");
                            }
                        } else {
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(context, context.getResources().getString(R.string.profile_no_network), 0).show();
                        }

                        // The click event is published after every branch, including the QA path
                        // and the offline toast.
                        TrendingViewBinder.sendIntenticonClickEvent(intent);
                    }
                };
                // The adapter receives the intents, the listener and two colors resolved from the
                // view's context.
                HomeTrendingAdapter adapter = new HomeTrendingAdapter(intents, listener, ContextCompat.getColor(view.getContext(), R.color.xploree_green), ContextCompat.getColor(view.getContext(), R.color.balck_color_text));
                holder.trendingList.setAdapter(adapter);
            }
        }

    }

    /**
     * Builds a "TrendingClick" screen view event and adds the intent's category name as custom
     * dimension 14 when the event exists. The publish call is made in both cases.
     */
    private static void sendIntenticonClickEvent(TrendingIntent intent) {
        AnalyticsEvent screenViewEvent = AnalyticsPublisher.getScreenViewEvent("HomeScreen", "HomeScreen", "TrendingClick");
        if (screenViewEvent != null) {
            screenViewEvent.addCustomDimension(14, intent.getCategoryName());
        }

        AnalyticsPublisher.publishEvent(screenViewEvent);
    }

    public static void trendingIconClickImplementQa(Context context, TrendingIntent intent) {
        String categoryDisplayName = intent.getCategoryDisplayName();
        Intent activityIntent;
        // Matching is exact and case-sensitive on the display name. Any other name falls through
        // to the same logic as the non-QA click path.
        switch(categoryDisplayName) {
            case "Clips":
                activityIntent = new Intent(context, ST_PlayShortsActivity.class);
                activityIntent.putExtra("item_heading", ItemHeading.CLIPS.getStringValues());
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
                // activity.
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
                break;
            case "Jokes":
                // Jokes and Memes both open St_HoldingActivity and differ only in the item_heading
                // extra.
                activityIntent = new Intent(context, St_HoldingActivity.class);
                activityIntent.putExtra("item_heading", ItemHeading.JOKES.getStringValues());
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
                break;
            case "Memes":
                activityIntent = new Intent(context, St_HoldingActivity.class);
                activityIntent.putExtra("item_heading", ItemHeading.MEMES.getStringValues());
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(activityIntent);
                break;
            default:
                // The break inside this branch and the one at the end of default have the same
                // effect, because default is the last case.
                if (TextUtils.isEmpty(intent.getCta())) {
                    HomeScreenUtils.launchViewMoreActivity(context, intent.getCategoryName(), intent.getCategoryDisplayName(), intent.getIntenticonId(), intent.getCategoryId(), intent.getToolBarImagePath());
                    break;
                } else if (NetworkUtils.isConnectedToNetwork(context)) {
                    if (intent.isImmersive()) {
                        CTAPerformer.launchWebView(context, intent.getCta(), false);
                    } else {
                        CTAPerformer.launchAction(context, intent.getCta(), "", "HomeScreen");
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.profile_no_network), 0).show();
                }
                break;
        }
    }
}
