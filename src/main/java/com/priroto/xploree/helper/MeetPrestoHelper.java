/*
 * Static helpers for the trending-intent screen. They load trending intents into a list, turn a
 * TrendingIntent into a KPTIntent, load its icon, launch the cards activity and publish click
 * analytics. The methods share no state, and each works only on its arguments and the stores it
 * calls.
 */
package com.priroto.xploree.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.view.UniversalImageView;
import com.priroto.discoveryengine.model.PropertyValue;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.TrendingCategoryRecyclerViewAdapter;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.model.TrendingIntent;
import com.priroto.xploree.utils.DiscoveryUtils;
import com.priroto.xploree.utils.StringUtils;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

public class MeetPrestoHelper {

    public static final String path = "file:///android_asset/xploree_run.gif";
    private static final String RESOURCE_TYPE_DRAWABLE = "drawable";
    private static final String RESOURCE_TYPE_RAW = "raw";
    private static final String PNG_ENCODING_FORMAT = "image/png";

    /**
     * Loads trending intents in the background and binds them on the main thread; an empty result
     * leaves the loading view showing, and an error hides it.
     */
    public static Disposable getTrendingIntentEventSubscription(Context context,
                                                                RecyclerView mTrendingCategoryRecyclerView,
                                                                TrendingCategoryRecyclerViewAdapter.ItemListener trendingIntentItemListener,
                                                                AVLoadingIndicatorView mTrendingLoadingView){
            // Component loading and the flatMap run on the io scheduler, and only the subscriber
            // runs on the main thread, which it needs because it touches views. The caller owns
            // the returned Disposable and must dispose it to stop delivery to views that are gone.
            return HomeScreenComponentProvider.getHomeScreenComponents(context)
                    .subscribeOn(Schedulers.io())
                    .flatMap(HomeScreenResponseHelper::getTrendingScreenResponse)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(trendingIntents -> {
                        if (!trendingIntents.isEmpty()) {
                            mTrendingCategoryRecyclerView.setAdapter(
                                    new TrendingCategoryRecyclerViewAdapter(trendingIntents,
                                            trendingIntentItemListener));
                            mTrendingCategoryRecyclerView.setVisibility(View.VISIBLE);
                            mTrendingLoadingView.setVisibility(View.GONE);
                            mTrendingCategoryRecyclerView.invalidate();
                        }
                    }, throwable -> {
                        Timber.e(throwable, "exception while showing trending intents");
                        mTrendingLoadingView.setVisibility(View.GONE);
                    });
    }

    public static void launchPrestoCardsActivity(int intenticonId, Context context){
        // The activity is reached through an implicit action built from the package name, so the
        // target must declare an intent filter for this package-prefixed action.
        Intent intent = new Intent(context.getPackageName()+".prestocards");
        // NEW_TASK allows starting from a non-Activity context, and EXCLUDE_FROM_RECENTS keeps the
        // cards screen out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("intenticon_id_extra", intenticonId);
        intent.putExtra("source","MeetPresto");
        intent.putExtra("max_intents_to_show", DiscoveryCategoryStore.getMaxCategoriesToShow());
        context.startActivity(intent);
    }

    public static KPTIntent getIntent(TrendingIntent trendingIntent) {
        KPTIntent mKptIntent = new KPTIntent();
        // A null input yields an empty KPTIntent rather than null, so callers need no null check.
        if (trendingIntent != null) {
            mKptIntent.setIntenticonId(trendingIntent.getIntenticonId());
            mKptIntent.setCategoryName(trendingIntent.getCategoryName());
            mKptIntent.setCategoryDisplayName(trendingIntent.getCategoryDisplayName());
            mKptIntent.setCategoryId(trendingIntent.getCategoryId());
        }
        return mKptIntent;
    }

    public static void loadResourceForTrendingIntent(UniversalImageView universalImageView, TrendingIntent trendingIntent) {
        // Only the first image is used for the local lookup, so the images list must hold at least
        // one entry.
        ArrayList<PropertyValue> identifier = trendingIntent.getImagesList().get(0).getIdentifier();
        Context context = universalImageView.getContext();
        String encodingFormat = trendingIntent.getImagesList().get(0).getEncodingFormat();

        int resourceId = 0;
        // The identifier's first value is treated as a resource name in this package. SVG images
        // are looked up among raw resources, and any other or missing format among drawables.
        // getIdentifier returns 0 when no resource of that name exists.
        if(identifier != null && identifier.size() > 0) {
            if (encodingFormat != null) {
                switch (encodingFormat.toLowerCase()) {
                    case "image/svg":
                        resourceId = context.getResources().getIdentifier(identifier.get(0).getValue(), RESOURCE_TYPE_RAW, context.getPackageName());
                        break;
                    default:
                        resourceId = context.getResources().getIdentifier(identifier.get(0).getValue(), RESOURCE_TYPE_DRAWABLE, context.getPackageName());
                        break;
                }
            } else {
                resourceId = context.getResources().getIdentifier(identifier.get(0).getValue(), RESOURCE_TYPE_DRAWABLE, context.getPackageName());
            }
        }

        // With no local resource, the loader falls back to the image DiscoveryUtils picks from the
        // list for the view's layout width and height.
        if(resourceId != 0) {
                universalImageView.loadImageCenterCrop(resourceId,encodingFormat,R.drawable.menu_placeholder);
        }else{
            universalImageView.loadImageCenterCrop(DiscoveryUtils.getAppropriateImage(trendingIntent.getImagesList(), universalImageView.getLayoutParams().width, universalImageView.getLayoutParams().height),encodingFormat,R.drawable.menu_placeholder);
        }
    }

    public static void postPrestoClickAnalyticalData(KPTIntent kptIntent, int position) {
        AnalyticsEvent event = AnalyticsPublisher.getEvent("MeetPresto", "IntenticonClick", Integer.toString(position));
        // The value is the intent name, or an empty string when it is null, followed by the
        // category name passed through formatOpenCloseSquareBracket.
        event.addCustomDimension(14,
                (kptIntent.getIntentName() != null ? kptIntent.getIntentName() : "")
                        + StringUtils.formatOpenCloseSquareBracket(kptIntent.getCategoryName()));
        AnalyticsPublisher.publishEvent(event);
    }
}
