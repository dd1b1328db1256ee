/*
 * Static helpers for the card feed: a guarded dialog dismiss, a two-button reminder dialog for an
 * event, a mapping from integer tile type to the card view holder that binds it, and extraction of
 * sponsored text from a thing's additional properties. The reminder dialog handles its button
 * clicks through RxBinding and records analytics for either choice. It ties the lifetime of both
 * click subscriptions to the dialog by disposing them when the dialog is dismissed. The helpers
 * share no state, and each call builds what it needs.
 */
package com.priroto.xploree.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.priroto.discoveryengine.model.AdditionalProperty;
import com.priroto.discoveryengine.model.Thing;
import com.priroto.xploree.R;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.viewholder.AdOrbitCardHolder;
import com.priroto.xploree.viewholder.ArticleCardHolder;
import com.priroto.xploree.viewholder.BannerCardHolder;
import com.priroto.xploree.viewholder.CricbuzzNewsCardHolder;
import com.priroto.xploree.viewholder.CricketCardHolder;
import com.priroto.xploree.viewholder.DailyMotionCardHolder;
import com.priroto.xploree.viewholder.DefaultCardHolder;
import com.priroto.xploree.viewholder.EcommerceCardHolder;
import com.priroto.xploree.viewholder.ErrorCardHolder;
import com.priroto.xploree.viewholder.FlightReservationCardHolder;
import com.priroto.xploree.viewholder.FoodEstablishmentCardHolder;
import com.priroto.xploree.viewholder.HoroscopeCardHolder;
import com.priroto.xploree.viewholder.HumourCardHolder;
import com.priroto.xploree.viewholder.IxigoCardHolder;
import com.priroto.xploree.viewholder.MarketingCardHolder;
import com.priroto.xploree.viewholder.MarketingCtaCardHolder;
import com.priroto.xploree.viewholder.MeraEventCardHolder;
import com.priroto.xploree.viewholder.MusicAlbumCardHolder;
import com.priroto.xploree.viewholder.OrganizationCardHolder;
import com.priroto.xploree.viewholder.PrestoCardHolder;
import com.priroto.xploree.viewholder.ScreeningEventCardHolder;
import com.priroto.xploree.viewholder.WeatherForecastCardHolder;
import com.priroto.xploree.viewholder.ZomatoCardHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;
import com.jakewharton.rxbinding2.view.RxView;

public class CardUtils {

    /**
     * This method closes the dialog
     */
    public static void closeDialog(Dialog dialog) {
        // Dismissing only a showing dialog makes the call a no-op for a null or already hidden
        // dialog, so it can be called repeatedly from teardown paths.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * This method opens the add to calendar dialog to allow user to put the reminder in the calendar
     * for the event.
     */
    public static void displayAddToCalendarEventDialog(final Context context, final Thing model) {
        // Collects both click subscriptions so the dismiss listener can release them together; one
        // container is created per dialog.
        final CompositeDisposable compSubscription = new CompositeDisposable();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because setContentView makes the dialog the view's container.
        View checkBoxLayout = inflater.inflate(R.layout.calendar_event_dialog_layout, null);
        final Dialog builder = new Dialog(context, android.R.style.Theme_Material_Dialog_Alert);
        builder.setContentView(checkBoxLayout);
        builder.setTitle(context.getResources().getString(R.string.calendar_event_title));
        Button no = (Button) checkBoxLayout.findViewById(R.id.event_no);
        Button yes = (Button) checkBoxLayout.findViewById(R.id.event_yes);
        // Declining only records analytics with the answer No and closes the dialog, and nothing
        // is sent for the calendar. Errors from the click stream are logged rather than rethrown.
        Disposable d1 = RxView.clicks(no).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                DiscoveryAnalyticsUtils.publishPrestoTileCalendarEvent(model, "PrestoTile", "Remind", "No", PreservedConfigurations.getPrestoLayoutType(context));
                builder.dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, "error  : no : ");
            }
        });

        Disposable d2 = RxView.clicks(yes).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Accepting publishes the calendar event for the model before recording the Yes
                // analytics and dismissing, so the event is sent even though the dialog then
                // closes.
                EventPublisher.publishCalendarEvent(model);
                DiscoveryAnalyticsUtils.publishPrestoTileCalendarEvent(model, "PrestoTile", "Remind", "Yes", PreservedConfigurations.getPrestoLayoutType(context));
                builder.dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Timber.e(throwable, "error : yes : ");
            }
        });
        // Both buttons dismiss the dialog, and cancelling it dismisses it as well, so this
        // listener is the single place where the click subscriptions end. After dispose, the
        // buttons emit nothing further.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (compSubscription != null && !compSubscription.isDisposed()) {
                    compSubscription.dispose();
                }
            }
        });
        // The subscriptions are registered before show, so neither is outside the container once
        // the dialog can be dismissed.
        compSubscription.add(d2);
        compSubscription.add(d1);
        builder.show();
    }


    /**
     * This method is used to return view holder based on tile type
     */
    public static PrestoCardHolder findsViewsGetViewHolder(int tileType, View itemView) {
        PrestoCardHolder prestoCardHolder = null;
        // Unknown types, including the gaps 7, 14, 15 and 21, fall through to the default holder,
        // so the method never returns null. For example, tile type 22 shares the marketing holder
        // with 1, and 20 shares the marketing CTA holder with 6.
        switch (tileType) {
            case 0:
                prestoCardHolder = new DefaultCardHolder(itemView);
                break;
            case 1:
            case 22:
                prestoCardHolder = new MarketingCardHolder(itemView);
                break;
            case 2:
                prestoCardHolder = new CricketCardHolder(itemView);
                break;
            case 3:
                prestoCardHolder = new HoroscopeCardHolder(itemView);
                break;
            case 4:
                prestoCardHolder = new CricbuzzNewsCardHolder(itemView);
                break;
            case 5:
                prestoCardHolder = new ZomatoCardHolder(itemView);
                break;
            case 6:
            case 20:
                prestoCardHolder = new MarketingCtaCardHolder(itemView);
                break;
            // Types 8, 11 and 12 each map to the error holder.
            case 8:
                prestoCardHolder = new ErrorCardHolder(itemView);
                break;
            case 9:
                prestoCardHolder = new IxigoCardHolder(itemView);
                break;
            case 10:
                prestoCardHolder = new FoodEstablishmentCardHolder(itemView);
                break;
            case 11:
                prestoCardHolder = new ErrorCardHolder(itemView);
                break;
            case 12:
                prestoCardHolder = new ErrorCardHolder(itemView);
                break;
            case 13:
                prestoCardHolder = new OrganizationCardHolder(itemView);
                break;
            case 16:
                prestoCardHolder = new DailyMotionCardHolder(itemView);
                break;
            case 17:
                prestoCardHolder = new EcommerceCardHolder(itemView);
                break;
            case 18:
                prestoCardHolder = new AdOrbitCardHolder(itemView);
                break;
            case 19:
                prestoCardHolder = new MeraEventCardHolder(itemView);
                break;
            case 23:
                prestoCardHolder = new ArticleCardHolder(itemView);
                break;
            case 24:
                prestoCardHolder = new MusicAlbumCardHolder(itemView);
                break;
            case 25:
                prestoCardHolder = new HumourCardHolder(itemView);
                break;
            case 26:
                prestoCardHolder = new ScreeningEventCardHolder(itemView);
                break;
            case 27:
                prestoCardHolder = new WeatherForecastCardHolder(itemView);
                break;
            case 28:
                prestoCardHolder = new BannerCardHolder(itemView);
                break;
            case 29:
                prestoCardHolder = new FlightReservationCardHolder(itemView);
                break;
            default:
                prestoCardHolder = new DefaultCardHolder(itemView);
                break;
        }
        return prestoCardHolder;
    }

    /**
     * This method is used to get sponsored string from the additional properties.
     * Returns null if there is no non-empty Sponsored property.
     */
    public static String getSponsoredText(List<AdditionalProperty> additionalProperties) {

        // Returns the first property whose name matches Sponsored, ignoring case, and that has a
        // non-empty value. A match with a null or empty value is skipped, and the search continues
        // with later properties.
        if (additionalProperties != null && !additionalProperties.isEmpty()) {

            for (AdditionalProperty additionalProperty : additionalProperties) {
                if (additionalProperty.getName().equalsIgnoreCase("Sponsored")) {
                    String[] value = additionalProperty.getValue();
                    if (value != null && value.length > 0) {
                        // Arrays.toString renders the array with brackets and comma-space
                        // separators, and the regex strips every bracket, so values a and b yield
                        // "a, b". Brackets inside a value are removed too.
                        return Arrays.toString(value).replaceAll("\\[|\\]", "");
                    }

                }
            }
        }
        // Null also covers a null or empty property list.
        return null;

    }

}
