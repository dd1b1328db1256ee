/*
 * Inserts placeholder ad items into home screen component models in place, at one-based positions
 * read from EditableConfigurations, and can append a footer ad component. A single shared instance
 * is created on first request.
 */
package com.priroto.xploree.adapter;

import android.content.Context;

import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.constants.DiscoveryConstants;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.utils.EditableConfigurations;

import java.util.ArrayList;

public class HomeScreenAdViewManager {

    private static HomeScreenAdViewManager homeScreenAdViewManager;

    private HomeScreenAdViewManager() {

    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static HomeScreenAdViewManager getInstance() {
        if (homeScreenAdViewManager == null) {
            synchronized (HomeScreenAdViewManager.class) {

                if (homeScreenAdViewManager == null) {
                    homeScreenAdViewManager = new HomeScreenAdViewManager();
                }
            }
        }
        return homeScreenAdViewManager;
    }

    /**
     * Mutates the given lists directly. Nothing checks for ads already present, so each call
     * inserts again.
     */
    public void updateViewModelsWithAdThings(ArrayList<HomeScreenViewModel> componentsList, Context context) {
        for (HomeScreenViewModel componentModel : componentsList) {
            // Type 0 trays with at least two things get one ad: a carousel ad when the first
            // thing's framework type is 2, otherwise a banner ad.
            if (componentModel.getComponentType() == 0) {
                ArrayList<Thing> things = componentModel.getThings();
                if (things != null && things.size() > 1) {
                    int trayType = DiscoveryConstants.getFrameworkType(things.get(0));
                    Thing adThingData = new Thing();
                    int carouselAdPosition = EditableConfigurations.getHomeCarouselAdPosition(context);
                    int bannerAdPosition = EditableConfigurations.getHomeBannerAdPosition(context);
                    // Positions are one-based and run from 1 to size. With 5 things, position 3
                    // inserts at index 2 and becomes the third item, and position 5 lands before
                    // the last item, so the ad never goes after it. A value of 0 or above 5 adds
                    // nothing.
                    if (trayType == 2 && (carouselAdPosition > 0 && carouselAdPosition <= things.size())) {
                        adThingData.setType("HomeCarouselAd");
                        adThingData.setName("Carousel Ad View");
                        things.add(carouselAdPosition - 1, adThingData);
                    } else if (trayType != 2 && (bannerAdPosition > 0 && bannerAdPosition <= things.size())) {
                        adThingData.setType("HomeBannerAd");
                        adThingData.setName("Banner Ad View");
                        things.add(bannerAdPosition - 1, adThingData);
                    }
                    componentModel.setThings(things);
                }

            } else if (componentModel.getComponentType() == 3) {
                ArrayList<Thing> orginalThings = componentModel.getThings();
                ArrayList<Thing> currentThings = componentModel.getCurrentThings();
                if (orginalThings != null && orginalThings.size() > 1) {

                    Thing adThingData = new Thing();
                    int feedAdPosition = EditableConfigurations.getHomeFeedAdPosition(context);
                    if (feedAdPosition > 0 && feedAdPosition <= currentThings.size()) {
                        adThingData.setType("HomeFeedAd");
                        adThingData.setName("Feed Ad View");
                        currentThings.add(feedAdPosition - 1, adThingData);
                        orginalThings.add(feedAdPosition - 1, adThingData);
                    }
                    componentModel.setThings(orginalThings);
                    componentModel.setCurrentThings(currentThings);
                    // Rebuilds the feed's per-item types so the inserted ad rows get their own
                    // view type.
                    componentModel.updateTypesListForFeed();
                }
            }
        }

        if(EditableConfigurations.isHomeScreenFooterAdEnabled(context)) {
            // Component type 4, added after every other component so it renders last.
            HomeScreenViewModel footerAdModel = new HomeScreenViewModel("Ad", 4);
            componentsList.add(footerAdModel);
        }
    }
}
