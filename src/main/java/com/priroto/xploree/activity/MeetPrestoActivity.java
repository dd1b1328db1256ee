/*
 * Shows an animated GIF and a horizontal list of trending intents that MeetPrestoHelper loads,
 * with a loading indicator; the cancel text closes the screen. Picking an item records click
 * analytics, then either opens category cards when the item has no CTA or acts on the CTA, and
 * always finishes the activity afterwards. The helper's subscription is kept in a
 * CompositeDisposable that onDestroy disposes.
 */
package com.priroto.xploree.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.view.UniversalImageView;
import com.priroto.xploree.R;
import com.priroto.xploree.adapter.TrendingCategoryRecyclerViewAdapter;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.helper.MeetPrestoHelper;
import com.priroto.xploree.model.TrendingIntent;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.NetworkUtils;
import com.priroto.xploree.view.XploreeFontTextView;
import com.priroto.xploree.viewbinder.HomeViewBinder.TrendingViewBinder;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MeetPrestoActivity extends BaseAppCompatActivity {

    private CompositeDisposable compositeSubscription;
    private RecyclerView mTrendingCategoryRecyclerView;
    private AVLoadingIndicatorView mTrendingLoadingView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeSubscription = new CompositeDisposable();

        setContentView(R.layout.meet_presto);

        mTrendingCategoryRecyclerView = (RecyclerView) findViewById(R.id.trending_recycler_view);
        mTrendingLoadingView = (AVLoadingIndicatorView) findViewById(R.id.trending_loading_view);

        XploreeFontTextView cancelTv = findViewById(R.id.cancel_meet_presto);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mTrendingCategoryRecyclerView.setLayoutManager(layoutManager);

        UniversalImageView universalImageView = (UniversalImageView) findViewById(R.id.xploree_gif_image);
        universalImageView.loadImage("file:///android_asset/" + "xploree_run.gif", "image/gif", R.drawable.xploree_logo);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The helper fills the recycler view, drives the loading indicator and wires item clicks
        // to trendingIntentItemListener; its Disposable is kept so onDestroy can stop it.
        Disposable subscription = MeetPrestoHelper.getTrendingIntentEventSubscription(this, mTrendingCategoryRecyclerView, trendingIntentItemListener, mTrendingLoadingView);
        compositeSubscription.add(subscription);

    }

    TrendingCategoryRecyclerViewAdapter.ItemListener trendingIntentItemListener = new TrendingCategoryRecyclerViewAdapter.ItemListener() {
        @Override
        public void onItemSelected(int pos, TrendingIntent trendingIntent) {
            KPTIntent intent = MeetPrestoHelper.getIntent(trendingIntent);
            // Positions are reported 1-based, so the first item (pos 0) is sent as 1.
            MeetPrestoHelper.postPrestoClickAnalyticalData(intent, pos + 1);
            Context mContext = MeetPrestoActivity.this;
            // TextUtils.isEmpty covers both null and "", so either opens the cards screen for the
            // intent's trending category.
            if (TextUtils.isEmpty(trendingIntent.getCta())) {
                MeetPrestoHelper.launchPrestoCardsActivity(DiscoveryCategoryStore.addTrendingIntentCategory(intent), MeetPrestoActivity.this);
            } else {
                // Start immersive xploree card activity for trending intents
                if ("com.priroto.xploree.app".equals(TrendingViewBinder.productFlavourQA)) {
                    TrendingViewBinder.trendingIconClickImplementQa(mContext, trendingIntent);
                } else if (NetworkUtils.isConnectedToNetwork(mContext)) {
                    // Immersive items open the CTA in a web view; others run it as an action with
                    // "MeetPresto" as its source.
                    if (trendingIntent.isImmersive()) {
                        CTAPerformer.launchWebView(mContext, trendingIntent.getCta(), false);
                    } else {
                        CTAPerformer.launchAction(mContext, trendingIntent.getCta(), "", "MeetPresto");
                    }
                } else {
                    // Offline: only a toast is shown and nothing is launched.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.profile_no_network), Toast.LENGTH_SHORT).show();
                }
            }
            // Runs on every branch, including the offline one, so the screen always closes after a
            // selection.
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null && !compositeSubscription.isDisposed()) {
            compositeSubscription.dispose();
        }
    }

}
