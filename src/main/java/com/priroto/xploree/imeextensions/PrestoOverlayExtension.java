/*
 * Overlay that shows an animated banner and a horizontal strip of trending intents, filled by a
 * subscription that MeetPrestoHelper creates. Tapping an item or cancel only records the choice
 * and asks the manager to dismiss the overlay. The choice is acted on later in dismiss, which
 * disposes the subscription, releases the touch guard and, if an item was picked, posts analytics
 * and opens cards, a web view or a CTA action. Height and keyboard visibility follow the current
 * extension underneath.
 */
package com.priroto.xploree.imeextensions;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.priroto.xploree.viewbinder.HomeViewBinder.TrendingViewBinder;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.disposables.CompositeDisposable;

public class PrestoOverlayExtension extends BaseOverlayExtension {

    private CompositeDisposable compositeSubscription;
    private final Context mContext;
    private final XploreeExtensionManager mXploreeExtensionManager;
    private final RelativeLayout mParentLayout;
    private final AVLoadingIndicatorView mTrendingLoadingView;
    private final RecyclerView mTrendingCategoryRecyclerView;
    /**
     * The value -1 means no item was chosen, and dismiss then skips every launch step.
     */
    private int mClickedPosition = -1;
    private TrendingIntent trendingIntent = null;

    public PrestoOverlayExtension(Context context, XploreeExtensionManager xploreeExtensionManager) {
        mXploreeExtensionManager = xploreeExtensionManager;
        mContext = context;
        compositeSubscription = new CompositeDisposable();
        mParentLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.meet_presto, null);
        mTrendingCategoryRecyclerView = mParentLayout.findViewById(R.id.trending_recycler_view);
        mTrendingLoadingView = mParentLayout.findViewById(R.id.trending_loading_view);
        View cancel = mParentLayout.findViewById(R.id.cancel_meet_presto);
        mTrendingCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        UniversalImageView universalImageView = mParentLayout.findViewById(R.id.xploree_gif_image);
        // The GIF is loaded from the app assets, with the logo drawable given as the fallback
        // image.
        universalImageView.loadImage("file:///android_asset/xploree_run.gif", "image/gif", R.drawable.xploree_logo);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the selection before dismissing ensures that the dismiss path launches
                // nothing for a cancel.
                mClickedPosition = -1;
                trendingIntent = null;
                mXploreeExtensionManager.dismissOverlayExtension();
            }
        });

        // Consuming all touches keeps taps from reaching the keyboard underneath the overlay.
        mParentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The listener is already set here, because Java runs field initialisers before the
        // constructor body, even when they are written below it.
        compositeSubscription.add(MeetPrestoHelper.getTrendingIntentEventSubscription(context, mTrendingCategoryRecyclerView,
                trendingIntentItemListener, mTrendingLoadingView));
    }

    @Override
    public void dismiss() {
        // The subscription exists only from the constructor, so after disposal the strip of this
        // instance stops receiving updates.
        if (compositeSubscription != null && !compositeSubscription.isDisposed()) {
            compositeSubscription.dispose();
        }

        if(mParentLayout != null) {
            mParentLayout.setOnTouchListener(null);
        }

        if (mClickedPosition != -1 && trendingIntent != null) {
            KPTIntent intent = MeetPrestoHelper.getIntent(trendingIntent);
            // Positions start at 0, so the first item is reported as 1.
            MeetPrestoHelper.postPrestoClickAnalyticalData(intent, mClickedPosition + 1);
            // With an empty CTA, the intent's category is registered and the cards activity is
            // opened, and the network is not checked.
            if (TextUtils.isEmpty(trendingIntent.getCta())) {
                MeetPrestoHelper.launchPrestoCardsActivity(DiscoveryCategoryStore.addTrendingIntentCategory(intent), mContext);
            } else {
                // For the flavour name compared here, the QA click handling replaces the normal
                // CTA path.
                if ("com.priroto.xploree.app".equals(TrendingViewBinder.productFlavourQA)) {
                    TrendingViewBinder.trendingIconClickImplementQa(mContext, trendingIntent);
                } else if(NetworkUtils.isConnectedToNetwork(mContext)) {
                    // Immersive items open the CTA in a web view, and other items go through
                    // launchAction with the "MeetPresto" source.
                    if (trendingIntent.isImmersive()) {
                        CTAPerformer.launchWebView(mContext, trendingIntent.getCta(), false);
                    } else {
                        CTAPerformer.launchAction(mContext, trendingIntent.getCta(), "", "MeetPresto");
                    }
                } else {
                    // Without a network, only a short toast is shown and the choice is dropped.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.profile_no_network), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public int getHeight() {
        return mXploreeExtensionManager.getCurrentExtension().getHeight();
    }

    @Override
    public boolean shouldShowKeyboard() {
        return mXploreeExtensionManager.getCurrentExtension().shouldShowKeyboard();
    }

    @Override
    public View getView() {
        return mParentLayout;
    }

    @Override
    public void hideNow() {

    }

    /**
     * This only records the position and the item, then asks for dismissal; dismiss reads both
     * fields.
     */
    TrendingCategoryRecyclerViewAdapter.ItemListener trendingIntentItemListener = new TrendingCategoryRecyclerViewAdapter.ItemListener() {
        @Override
        public void onItemSelected(int position, TrendingIntent trendingIntentObj) {
            mClickedPosition = position;
            trendingIntent = trendingIntentObj;
            mXploreeExtensionManager.dismissOverlayExtension();
        }
    };
}
