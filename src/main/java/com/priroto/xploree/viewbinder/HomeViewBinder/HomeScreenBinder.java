package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.adapter.ViewMoreAdapter;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.model.HomeScreenViewModel;

/**
 * HomeScreenViewBinder will take the data and then place it into Homescreen Views.
 * Here Swtich statements will have the cases which specified type which has unique
 * type of views (like Cricket,Temprature Views etc ).All these views will have their own binders.
 */
public class HomeScreenBinder {

    /**
     * bindData method will bind the data to the existing HomeScreen Views.
     *
     * @param homeScreenViewModel   universal holder of either Thing or List<Thing> which will be
     *                              used when bind the data according to view.
     * @param pos                   It is the position of the current Thing in the TYPE which has multiple things
     * @param type                  Type of the view which has to inflate bind the data.
     * @param homeViewHolder        HomeViewHolder will carry the view so that at every specified cases
     *                              it will not change the view to holder.
     * @param categoryitemSize      size of the item which has repeated as of each category.
     * @param isCategoryLevelAdView boolean flag to distinguish if it is a category level ad or not
     */
    public static void bindData(HomeScreenViewModel homeScreenViewModel, int pos, int type, RecyclerView.ViewHolder homeViewHolder,
                                int categoryitemSize, boolean isCategoryLevelAdView) {

        if (homeScreenViewModel != null) {

            // A null holder ends the call before any view is touched. A null model is ignored by
            // the outer check.
            if (null == homeViewHolder) {
                return;
            }

            View view = homeViewHolder.itemView;
            switch (type) {

                // Here the type comes from the caller, while bindViewMoreData derives it from the
                // thing; the two case lists must stay in step for shared types.
                case 2:
                    CricketFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;
                // Types 5 and 10 share one layout and binder.
                case 5:
                case 10:
                    FoodEstablishmentFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;
                // Types 32 and 1004 are deliberately left unbound; without these cases they would
                // fall to DefaultFeedBinder.
                case 32:
                    break;
                case 35:
                    // Type 35 is only bound when this is a category-level ad view; otherwise it is
                    // left untouched.
                    if (isCategoryLevelAdView) {
                        St_OttViewBinder.Companion.bindData(homeScreenViewModel.getThings(), view);
                    }
                    break;
                case 36:
                    St_GameViewBinder.Companion.bindData(homeScreenViewModel.getThings(), view);
                    break;
                case 16:
                    // The model maps pos to the thing and to its position within the feed; the
                    // latter is what the CTA and share events receive.
                    DailyMotionFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;
                case 17:
                case 18:
                    EcommerceFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;
                case 19:
                    MeraEventFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;
                case 23:
                    NewsFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;
                case 24:
                    MusicAlbumFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;
                case 25:
                    HumourFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;
                case 26:
                    ScreeningEventFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;
                case 27:
                    WeatherFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;
                // Types of 1000 and above bind section-level views from the whole model rather
                // than from a single thing.
                case 1000:
                    TitleViewBinder.bindData(homeScreenViewModel, view, isCategoryLevelAdView, categoryitemSize);
                    break;
                case 1001:
                    BannerViewBinder.bindData(homeScreenViewModel, view, categoryitemSize);
                    break;
                case 1002:
                    TrendingViewBinder.bindData(homeScreenViewModel, view);
                    break;
                case 1003:
                    ViewMoreBinder.bindData(homeScreenViewModel, view);
                    break;
                case 1004:
                    break;
                default:
                    // Any unlisted type, including 11 and 12 on this path, falls through to the
                    // default binder.
                    DefaultFeedBinder.bindData(homeScreenViewModel.getCurrentThingInFeed(pos), view, homeScreenViewModel.getCurrentThingsPosInFeed(pos), false);
                    break;

            }
        }
    }

    /**
     * bindData method will bind the data to the existing ViewMore Feed Views.
     *
     * @param currentThing current thing which has to be bind to the view.
     * @param holder       ViewHodler will carry the view which has to bind in every specified case without modifying the view.
     * @param position     position of the current Thing.
     */
    public static void bindViewMoreData(Thing currentThing, RecyclerView.ViewHolder holder, int position, ViewMoreAdapter.ViewMoreListener listener) {
        // currentThing may be null; each binder checks for that itself.
        if (holder != null) {

            View view = holder.itemView;
            // The type is derived from the thing, so a null or unknown thing lands in the default
            // case.
            int type = DiscoveryConstants.getFrameworkType(currentThing);
            switch (type) {
                case 2:
                    CricketFeedBinder.bindData(currentThing, view, position, true);
                    break;
                case 5:
                case 10:
                    FoodEstablishmentFeedBinder.bindData(currentThing, view, position, true);
                    break;
                // Types 11 and 12 are handled only on the view-more path.
                case 11:
                    NoNetworkFeedCardBinder.bindData(currentThing, view, true);
                    break;
                case 12:
                    // The listener is passed only to the error card, so its check button can close
                    // the activity.
                    ErrorFeedCardBinder.bindData(currentThing, view, listener, true);
                    break;
                case 16:
                    DailyMotionFeedBinder.bindData(currentThing, view, position, true);
                    break;
                case 17:
                case 18:
                    EcommerceFeedBinder.bindData(currentThing, view, position, true);
                    break;
                case 19:
                    MeraEventFeedBinder.bindData(currentThing, view, position, true);
                    break;
                case 23:
                    NewsFeedBinder.bindData(currentThing, view, position, true);
                    break;
                case 24:
                    MusicAlbumFeedBinder.bindData(currentThing, view, position, true);
                    break;
                case 25:
                    HumourFeedBinder.bindData(currentThing, view, position, true);
                    break;
                case 26:
                    ScreeningEventFeedBinder.bindData(currentThing, view, position, true);
                    break;
                case 27:
                    WeatherFeedBinder.bindData(currentThing, view, position, true);
                    break;
                // Types 30, 31 and 32 are left unbound here, unlike the home path, where only 32
                // is skipped.
                case 30:
                case 31:
                case 32:
                    break;
                default:
                    DefaultFeedBinder.bindData(currentThing, view, position, true);
                    break;

            }
        }

    }

}
