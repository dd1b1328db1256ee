/*
 * Hosts a KPTSearchDiscoveryView as an extension that keeps the keyboard shown, and passes on
 * calls for visibility, theme, context reset and subscription. It can also inject a fixed cricket
 * intent: when the cricket conditions hold, the intent is added to the discovery category store
 * and published as a search discovery event. The cricket flag given to the view is worked out
 * once, in the constructor.
 */
package com.priroto.xploree.imeextensions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.priroto.adaptxt.core.coreapi.KPTIntent;
import com.priroto.api.helper.IncognitoModeHelper;
import com.priroto.gifex.utils.NetworkUtils;
import com.priroto.ime.model.ThemeModel;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.smarttheme.cricket.CricketPreferenceManager;
import com.priroto.xploree.view.KPTSearchDiscoveryView;

import java.util.ArrayList;

public class SearchDiscoveryExtension extends BaseExtension {

    private KPTSearchDiscoveryView mSearchDiscoveryView;
    /**
     * Fixed identifiers and names that getCricketIntent copies into the injected intent.
     */
    private static final int CRICKET_INTENTICON_ID = 8452;
    private static final int CRICKET_CATEGORY_ID = 787464;
    private static final String CRICKET_CATEGORY_NAME = "Sports & Fitness/Sports/Cricket";
    private static final String CRICKET_KEYWORD = "cricket";
    private final Context mContext;
    private int mHeight = 0;

    public SearchDiscoveryExtension(Context context) {
        mContext = context;

        if (mSearchDiscoveryView == null) {
            mSearchDiscoveryView = new KPTSearchDiscoveryView(context);
            // MATCH_PARENT in both directions lets the view fill whatever container the manager
            // places it in.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mSearchDiscoveryView.getSearchDiscoveryView().setLayoutParams(params);
            // This is fixed at construction, so later changes to settings or network do not reach
            // the view through this call.
            mSearchDiscoveryView.setShowCricketDiscoveries(shouldShowCricketSearchDiscoveries(context));
        }
    }

    /**
     * A new intent is built on each call, with an empty intent name and marked as latest.
     */
    private KPTIntent getCricketIntent() {
        KPTIntent intent = new KPTIntent();
        intent.setIntenticonId(CRICKET_INTENTICON_ID);
        intent.setCategoryId(CRICKET_CATEGORY_ID);
        intent.setCategoryName(CRICKET_CATEGORY_NAME);
        intent.setKeyword(CRICKET_KEYWORD);
        intent.setIntentName("");
        intent.setLatest(true);
        return intent;
    }

    // For online match specific discoveries
    private boolean shouldShowCricketSearchDiscoveries(Context context) {
        // All four must hold: the cricket setting on, stored match JSON that is not empty, a
        // network connection, and incognito mode off; evaluation stops at the first false.
        return CricketPreferenceManager.isCricketMainSettingOn(context) &&
                !TextUtils.isEmpty(CricketPreferenceManager.getMatchDetailsJson(context)) &&
                NetworkUtils.isConnectedToNetwork(context) &&
                !IncognitoModeHelper.isInCognitoMode();
    }

    @Override
    public int getHeight() {
        // A hidden view reports 0, even if it still has a measured height.
        if (mSearchDiscoveryView.getSearchDiscoveryView().getVisibility() == View.VISIBLE) {
            return mSearchDiscoveryView.getSearchDiscoveryView().getHeight();
        } else {
            return  0;
        }
    }

    @Override
    public boolean shouldShowKeyboard() {
        return true;
    }

    @Override
    public View getView() {
        return mSearchDiscoveryView.getSearchDiscoveryView();
    }

    @Override
    public void hideNow() {

    }

    public void resetContext() {
        mSearchDiscoveryView.resetContext();
    }

    public void setvisiblity(int visibility) {
        mSearchDiscoveryView.setVisibility(visibility);
    }

    /**
     * Subscribe and unsubscribe are passed straight through to the view; pairing them is up to the
     * caller.
     */
    public void subScribeToSearchDiscoveries() {
        mSearchDiscoveryView.subScribeToSearchDiscoveries();
    }

    public void unSubscribeToSearchDiscoveries() {
       mSearchDiscoveryView.unSubscribeToSearchDiscoveries();
    }

    public void updateTheme(ThemeModel themeModel) {
        mSearchDiscoveryView.updateViewBackground(themeModel);
    }

    public void checkAndInitiateSmartThemeCricket(Context context) {
        // The same checks as at construction are run again here, so this can publish even when the
        // view's flag was false.
        if (shouldShowCricketSearchDiscoveries(context)) {
            KPTIntent intent = getCricketIntent();
            DiscoveryCategoryStore.addTrendingIntentCategory(intent);
            // Double-brace initialisation makes an anonymous ArrayList subclass holding just this
            // one intent.
            EventPublisher.publishSearchDiscoveryEvent(new ArrayList<KPTIntent>() {{
                add(intent);
            }});
        }
    }
}
