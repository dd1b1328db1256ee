/*
 * Inflates the view-more tile and attaches its button handler. On a click, an empty CTA launches
 * the view-more screen with ids parsed from the view model. A non-empty CTA opens either a web
 * view, when the model is immersive, or a general action, but only while the network is connected;
 * otherwise a toast is shown. After any branch, the click publishes a view-more analytics event
 * carrying the thing's category.
 */
package com.priroto.xploree.viewbinder.HomeViewBinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.priroto.api.Analytics.AnalyticsPublisher;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.model.HomeScreenViewModel;
import com.priroto.xploree.utils.CTAPerformer;
import com.priroto.xploree.utils.HomeScreenUtils;
import com.priroto.xploree.utils.NetworkUtils;

import timber.log.Timber;

public class CarouselViewMoreBinder {

    public static View inflateAndBindData(ViewGroup parent, final Thing model,
                                          final HomeScreenViewModel viewModel ) {

        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        View viewMore = inflater.inflate(R.layout.carousel_view_more, parent, false);

        Button viewMoreButton = (Button) viewMore.findViewById(R.id.view_more_button);

        viewMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = v.getContext();

                // TextUtils.isEmpty treats both null and "" as empty, so a missing CTA also falls
                // back to the view-more screen.
                if (TextUtils.isEmpty(viewModel.getCta())) {

                    // Both ids default to 0. If the first parse fails, the second is never
                    // attempted and both stay 0. A failure on the second parse keeps the first
                    // parsed value: intenticonId "12" with categoryId "x" gives 12 and 0.
                    // Integer.parseInt(null) also throws NumberFormatException, so null ids end up
                    // here too.
                    int intenticonId = 0, categoryId = 0;

                    try {
                        intenticonId = Integer.parseInt(viewModel.getIntenticonId());
                        categoryId = Integer.parseInt(viewModel.getCategoryId());
                    } catch (NumberFormatException e) {
                        Timber.e(e, "exception while parsing ids");
                    }

                    HomeScreenUtils.launchViewMoreActivity(v.getContext(),
                            viewModel.getCategoryName(), viewModel.getTitleText(), intenticonId,
                            categoryId, viewModel.getToolBarImagePath());

                } else {
                    // Connectivity is checked only on the CTA path; the view-more launch above
                    // runs without it.
                    if (NetworkUtils.isConnectedToNetwork(context)) {

                        if(viewModel.isImmersive()){
                            CTAPerformer.launchWebView(context,viewModel.getCta(),false);
                        }else {
                            CTAPerformer.launchAction(context, viewModel.getCta(), "", "HomeScreen");
                        }


                    } else {

                        Toast.makeText(context, context.getResources().getString(R.string.profile_no_network), Toast.LENGTH_SHORT).show();

                    }
                }

                // This runs after whichever branch was taken, including the offline toast, so the
                // event is sent even when nothing was launched.
                sendViewMoreEvent(model.getCategory());

            }
        });

        return viewMore;

    }

    /**
     * Builds a screen-view event for the carousel view-more action and puts the thing's category
     * in custom dimension 14. When the publisher returns null, the dimension is skipped, and the
     * event, null or not, is then handed to publishEvent.
     */
    private static void sendViewMoreEvent(String thingCategory) {

        AnalyticsEvent viewMoreEvent = AnalyticsPublisher.getScreenViewEvent("HomeScreen",
                "HomeScreen", "Carousel",
                "ViewMore");

        if (viewMoreEvent != null) {
            viewMoreEvent.addCustomDimension(14, thingCategory);
        }

        AnalyticsPublisher.publishEvent(viewMoreEvent);
    }
}
