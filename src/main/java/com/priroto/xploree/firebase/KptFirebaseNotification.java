/*
 * Turns one received push message into a system notification, either a plain one or a custom
 * RemoteViews layout with an optional call-to-action footer. generateNotification runs first. It
 * reads the title, description, campaign id and channel id from either the notification payload or
 * the data map into fields that every builder and the delete intent reuse, then checks that app
 * and channel notifications are enabled. The custom path builds a Bundle on the main thread via
 * RxJava, possibly after inserting a discovery card. It then posts the notification and lets Glide
 * targets load images into it afterwards. Taps, CTA clicks and dismissals are broadcast to
 * NotificationActionReceiver.
 */
package com.priroto.xploree.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.NotificationTarget;
import com.google.firebase.messaging.RemoteMessage;
import com.priroto.api.glide.ImageLoadingHelper;
import com.priroto.api.utils.ObservableUtils;
import com.priroto.xploree.R;
import com.priroto.xploree.activity.St_New_Settings_MainActivity;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.model.CategoryModel;
import com.priroto.xploree.notifications.NotificationChannelManager;
import com.priroto.xploree.notifications.NotificationUtil;
import com.priroto.xploree.utils.DiscoveryAnalyticsUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import timber.log.Timber;

public class KptFirebaseNotification {

    private RemoteMessage remoteMessage;
    private Context context;
    private String title ;
    private String description ;
    private String campaignId ;
    private String channelId;
    /**
     * Subscription for the current custom notification; each createCustomNotification call
     * disposes the previous one on this instance before subscribing again.
     */
    private Disposable customNtfSubscriber;
    /**
     * True when the message had no notification payload, so the title and description came from
     * the data map; createBundleFromNotificationData uses it to choose between these fields and
     * the payload's own title and body.
     */
    private boolean isAppBackground;
    private Map<String, String> dataMap;

    /**
     * Formats the posting time shown in the custom layout; in an English locale 14:05 becomes
     * "02:05 PM".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");

    KptFirebaseNotification(Context context, RemoteMessage remoteMessage) {
        this.remoteMessage = remoteMessage;
        this.context = context;
    }

    /**
     * ntfId is the notification_type value: 0 posts a plain notification, 1 and 2 post a custom
     * one without or with a CTA footer, and any other value posts nothing.
     */
    void generateNotification(int ntfId) {
        if(remoteMessage.getNotification()!=null)
        {
            fetchRemoteNotificationData();
            isAppBackground=false;
        }
        else if (remoteMessage.getData()!=null)
        {
            fetchRemoteMessageData();
            isAppBackground=true;
        }
        // Both the app-level notification setting and the channel named by channel_id must be
        // enabled; otherwise the message is dropped without notice.
        if (NotificationChannelManager.isAppNotificationSettingEnabled(context) && NotificationChannelManager.isChannelEnabled(context, channelId)) {
            switch (ntfId) {
                case KptFirebaseConstants.DEFAULT_NOTIFICATION:
                    createDefaultNotification();
                    break;
                case KptFirebaseConstants.CUSTOM_NTF_WITHOUT_CTA:
                    createCustomNotification(false);
                    break;
                case KptFirebaseConstants.CUSTOM_NTF_WITH_CTA:
                    createCustomNotification(true);
                    break;
            }
        }

    }


    private void createDefaultNotification() {

        try {
            // Milliseconds truncated to int, used as both the PendingIntent request code and the
            // notification id, so each plain notification gets its own entry and its own tap
            // intent.
            int id = (int) System.currentTimeMillis();
            NotificationManager notificationManager;
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(context, St_New_Settings_MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(KptFirebaseConstants.PUSH_CAMPAIGN_ID, campaignId);


            PendingIntent pIntent;
            try {
                // Requests FLAG_IMMUTABLE on API 23+; a failure here is rethrown and then caught
                // by the outer catch, so no notification is posted.
                pIntent = PendingIntent.getActivity(context , id, intent, KptFirebaseConstants.getPendingIntentFlag(false,0));
            }catch (Exception e){
                throw new RuntimeException(e);
            }
            /*  Send Google Analytics event on Display of Notification */
            DiscoveryAnalyticsUtils.sendGAEvents(context, campaignId, "PushNotification", "Displayed", "");
            // Auto-cancel removes the entry when it is tapped; the delete intent reports a
            // swipe-away together with the current campaignId.
            NotificationCompat.Builder builder = NotificationChannelManager.getNotificationBuilder(context, channelId).setAutoCancel(true).setContentTitle(title)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pIntent)
                    .setDeleteIntent(getDeleteIntent())
                    .setContentText(description);

            NotificationUtil.setSmallIconForBuilder(context,builder);

            // Build the notification and show it
            notificationManager.notify(id, builder.build());
        }catch (Exception e){
            Timber.e(e, "Exception in DefaultNofication");
        }
    }

    /**
     * Returns the share label for every actionId, so each CTA footer reads "Share" whatever cta_id
     * the message carries.
     */
    public String getCTAText(int actionId) {
        return KptFirebaseConstants.SHARE_CTA_TXT;
    }

    private void createCustomNotification(final boolean isCta) {
        if (customNtfSubscriber != null)
            customNtfSubscriber.dispose();
        // The Bundle arrives after getNotificationBundle has built it on the main thread; errors
        // from the observable, such as a bad display type, go to the generic error action instead
        // of this consumer.
        customNtfSubscriber = getNotificationBundle(isCta)
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(final Bundle bundle) throws Exception {
                        try {
                            // A missing SEND_NOTIFICATION defaults to true; the card path and the
                            // empty-prestotile path set it false, so only the card is stored and
                            // nothing is posted.
                            if (!bundle.getBoolean(KptFirebaseConstants.SEND_NOTIFICATION, true)) return;

                            Notification notification = buildNotification(bundle);
                            final RemoteViews remoteViews = buildNotificationView(bundle);

                            Intent onClick = new Intent(context.getApplicationContext(), NotificationActionReceiver.class);

                            // DEEP_LINK_ID is only put for non-prestotile deep links, so getInt
                            // yields 0 otherwise. Setting the action to the notification id makes
                            // this intent differ from other pending intents by action as well as
                            // by request code.
                            if (bundle.getInt(KptFirebaseConstants.DEEP_LINK_ID) > 0) {
                                onClick.setAction(String.valueOf(bundle.getInt(KptFirebaseConstants.NTF_ID_STR)));
                            }
                            onClick.putExtras(bundle);

                            try{
                                // The request code is the notification id, so each posted
                                // notification keeps its own one-shot tap broadcast, which carries
                                // the whole bundle as extras.
                                notification.contentIntent = PendingIntent.getBroadcast(context.getApplicationContext(), bundle.getInt(KptFirebaseConstants.NTF_ID_STR), onClick, KptFirebaseConstants.getPendingIntentFlag(false , PendingIntent.FLAG_ONE_SHOT));
                            }catch (Exception e){
                                android.util.Log.v("Exception","Exception:"+e);
                            }
                            String ntfImageUrl = bundle.getString(KptFirebaseConstants.NOTIFICATION_IMAGE_URL);
                            // A null image URL also passes this test; only an empty string keeps
                            // the collapsed-only view.
                            if (!"".equals(ntfImageUrl))
                                notification.bigContentView = remoteViews;

                            if (isCta) {
                                Intent onAction = new Intent(context.getApplicationContext(), NotificationActionReceiver.class);
                                onAction.putExtra(KptFirebaseConstants.NOTIFICATION_ACTION, "cta");

                                String ctaId = bundle.getString(KptFirebaseConstants.CTA_ID);
                                if (ctaId != null && !ctaId.equals("")) {
                                    // A non-numeric cta_id throws here; the surrounding catch logs
                                    // it, and the notification is not posted.
                                    onAction.putExtra(KptFirebaseConstants.CTA_ID, Integer.parseInt(ctaId));
                                } else {
                                    onAction.putExtra(KptFirebaseConstants.CTA_ID, 0);
                                }

                                // The "cta" action keeps this PendingIntent distinct from the tap
                                // intent even though both use the notification id as request code.
                                onAction.setAction("cta");

                                onAction.putExtra(KptFirebaseConstants.NTF_ID_STR, bundle.getInt(KptFirebaseConstants.NTF_ID_STR));
                                onAction.putExtra(KptFirebaseConstants.CMP_URL, bundle.getString(KptFirebaseConstants.CMP_URL));
                                onAction.putExtra(KptFirebaseConstants.CMP_DESC, bundle.getString(KptFirebaseConstants.BODY));

                                try {
                                    remoteViews.setOnClickPendingIntent(R.id.notification_footer,
                                            PendingIntent.getBroadcast(context, bundle.getInt(KptFirebaseConstants.NTF_ID_STR), onAction, KptFirebaseConstants.getPendingIntentFlag(false,PendingIntent.FLAG_ONE_SHOT)));
                                }catch (Exception e){
                                    android.util.Log.v("Exception","Exception:"+e);
                                }
                            }

                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // The notification is posted before the images load; the Glide targets
                            // below re-post it under the same id once their bitmaps arrive.
                            notificationManager.notify(bundle.getInt(KptFirebaseConstants.NTF_ID_STR), notification);

                            /*  Send Google Analytics event on Display of Notification */
                            DiscoveryAnalyticsUtils.sendGAEvents(context, bundle.getString(KptFirebaseConstants.PUSH_CAMPAIGN_ID), "PushNotification", "Displayed", "");

                            if (isCta) {
                                String ctaImageUrl = bundle.getString(KptFirebaseConstants.CTA_IMAGE_URL);
                                //Cta Image is Glide Target
                                NotificationTarget ctaTarget = new NotificationTarget(context, R.id.cta_image, remoteViews, notification, bundle.getInt(KptFirebaseConstants.NTF_ID_STR));
                                ImageLoadingHelper.loadImageIntoNotificationTarget(context.getApplicationContext(), ctaImageUrl, ctaTarget);
                            }

                            //Display Notification Template Target
                            NotificationTarget imgTarget = new NotificationTarget(context, R.id.notification_main_image_view, remoteViews, notification, bundle.getInt(KptFirebaseConstants.NTF_ID_STR));
                            ImageLoadingHelper.loadImageIntoNotificationTarget(context.getApplicationContext(), ntfImageUrl, imgTarget);
                        } catch (Exception e) {
                            Timber.e(e, "Exception in Custom Notification");
                        }
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION);
    }

    /**
     * Builds the Bundle that drives the custom notification. Extra keys are read from the field
     * remoteMessage's data, while the title and body come either from the fields or from
     * remoteMessageTemp's notification payload. Display type 0 stores a card and suppresses the
     * notification. Otherwise the deep link data decides the click handling, and a prestotile deep
     * link also inserts a card whose intenticon id replaces the notification id. The result is an
     * Observable because the card paths depend on an Observable from DiscoveryCategoryStore.
     */
    private Observable<Bundle> createBundleFromNotificationData(final boolean isCta, RemoteMessage remoteMessageTemp) {
        final Bundle bundle = new Bundle();
        Map<String, String> dataMap = remoteMessage.getData();
        Date day = new Date(System.currentTimeMillis());
        final String time = sdf.format(day);
        // The millisecond time truncated to int becomes the default notification id and request
        // code; the prestotile path may overwrite it.
        int id = (int) System.currentTimeMillis();
        // When isAppBackground is false, remoteMessageTemp must carry a notification payload,
        // which generateNotification checked before choosing that branch.
        String title=isAppBackground?this.title:remoteMessageTemp.getNotification().getTitle();
        String body=isAppBackground?description:remoteMessageTemp.getNotification().getBody();
        String ntfImageUrl = dataMap.get(KptFirebaseConstants.NOTIFICATION_IMAGE_URL);

        // notification_display_type is required: a missing or non-numeric value makes parseInt
        // throw inside flatMap, which ends the stream with an error and posts nothing.
        bundle.putInt(KptFirebaseConstants.NOTIFICATION_DISPLAY_TYPE, Integer.parseInt(dataMap.get(KptFirebaseConstants.NOTIFICATION_DISPLAY_TYPE)));
        bundle.putString(KptFirebaseConstants.TITLE, title);
        bundle.putString(KptFirebaseConstants.BODY, body);
        bundle.putString(KptFirebaseConstants.NOTIFICATION_IMAGE_URL, ntfImageUrl);
        bundle.putString(KptFirebaseConstants.CTA_ID, dataMap.get(KptFirebaseConstants.CTA_ID));

        bundle.putBoolean(KptFirebaseConstants.IS_CTA, isCta);
        bundle.putString(KptFirebaseConstants.TIME, time);
        bundle.putInt(KptFirebaseConstants.NTF_ID_STR, id);
        bundle.putString(KptFirebaseConstants.CTA_IMAGE_URL, dataMap.get(KptFirebaseConstants.CTA_IMAGE_URL));

        // Template Type
        if (dataMap.containsKey(KptFirebaseConstants.NOTIFICATION_DISPLAY_TYPE) && Integer.parseInt(dataMap.get(KptFirebaseConstants.NOTIFICATION_DISPLAY_TYPE)) == 0) {
            //Card
            return DiscoveryCategoryStore.insertCardFromNotification(dataMap.get(KptFirebaseConstants.CMP_URL), context, true).map(new Function<CategoryModel, Bundle>() {
                @Override
                public Bundle apply(CategoryModel categoryModel) throws Exception {
                    // Display type 0 means the message only feeds a discovery card built from
                    // cmp_url, so the notification itself is suppressed whatever the card result.
                    bundle.putBoolean(KptFirebaseConstants.SEND_NOTIFICATION, false);
                    return bundle;
                }
            });
        } else {

            //Default Notification
            bundle.putString(KptFirebaseConstants.PUSH_CAMPAIGN_ID, dataMap.get(KptFirebaseConstants.PUSH_CAMPAIGN_ID));

            // A deep link switches the receiver action to deep_link_action; a non-numeric
            // deep_link_id throws and ends the stream with an error.
            if (dataMap.get(KptFirebaseConstants.DEEP_LINK_ID) != null) {
                // Deep Linking
                int deepLinkId = Integer.parseInt(dataMap.get(KptFirebaseConstants.DEEP_LINK_ID));
                bundle.putString(KptFirebaseConstants.NOTIFICATION_ACTION, "deep_link_action");

                //Prestotile Creation if CTA is Prestotile
                if (deepLinkId == KptFirebaseConstants.PRESTOTILE) {
                    bundle.putString(KptFirebaseConstants.CMP_URL, dataMap.get(KptFirebaseConstants.CMP_URL));
                    return DiscoveryCategoryStore.insertCardFromNotification(dataMap.get(KptFirebaseConstants.CMP_URL), context, false).map(new Function<CategoryModel, Bundle>() {
                        @Override
                        public Bundle apply(CategoryModel categoryModel) throws Exception {
                            // An empty card result suppresses the notification; otherwise the
                            // card's intenticon id becomes the notification id, so the tap
                            // intent's request code and the posted id match the card. DEEP_LINK_ID
                            // is not put on this path.
                            if (!categoryModel.hasResults()) {
                                bundle.putBoolean(KptFirebaseConstants.SEND_NOTIFICATION, false);
                            } else {
                                int intenticonId = categoryModel.getIntenticonId();
                                bundle.putInt(KptFirebaseConstants.NTF_ID_STR, intenticonId);
                                bundle.putInt("notification_intenticon_id", categoryModel.getIntenticonId());
                            }

                            return bundle;

                        }
                    });
                }
                // Only web deep links copy cmp_url into the bundle on this path.
                if (deepLinkId == KptFirebaseConstants.WEB) {
                    bundle.putString(KptFirebaseConstants.CMP_URL, dataMap.get(KptFirebaseConstants.CMP_URL));
                }
                bundle.putInt(KptFirebaseConstants.DEEP_LINK_ID, deepLinkId);
            }
        }

        // Non-card paths, including messages without deep_link_id, complete at once with the
        // filled bundle.
        return Observable.just(bundle);
    }

    /**
     * Hops to the main thread before building the bundle. As a result,
     * createBundleFromNotificationData and, for the Observable.just paths, the subscriber run
     * there rather than on the messaging service's background thread.
     */
    private Observable<Bundle> getNotificationBundle(final boolean isCta) {
        return Observable.just(remoteMessage).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<RemoteMessage, ObservableSource<Bundle>>() {
                    @Override
                    public ObservableSource<Bundle> apply(RemoteMessage remoteMessage) throws Exception {
                        return createBundleFromNotificationData(isCta, remoteMessage);
                    }
                });
    }

    private Notification buildNotification(final Bundle bundle) {
        NotificationCompat.Builder builder = NotificationChannelManager.getNotificationBuilder(context.getApplicationContext(), channelId)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(bundle.getString(KptFirebaseConstants.TITLE))
                .setContentText(bundle.getString(KptFirebaseConstants.BODY))
                .setDeleteIntent(getDeleteIntent());

        // A null channel or "xpl_silent" keeps the channel's defaults; any other channel adds the
        // default sound and maximum priority.
        if(channelId!=null && !channelId.equalsIgnoreCase("xpl_silent")) {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setPriority(NotificationCompat.PRIORITY_MAX);
        }

        NotificationUtil.setSmallIconForBuilder(context,builder);

        return builder.build();
    }

    private RemoteViews buildNotificationView(final Bundle bundle) {
        // Reads cta_id from the raw message data rather than the bundle; a non-numeric value
        // throws here before the notification is built.
        Map<String, String> dataMap = getNotificationData();
        final RemoteViews remoteViews = new RemoteViews(context.getApplicationContext().getPackageName(), R.layout.custom_notification_template);
        remoteViews.setTextViewText(R.id.notification_title, bundle.getString(KptFirebaseConstants.TITLE));
        remoteViews.setTextViewText(R.id.notification_time, bundle.getString(KptFirebaseConstants.TIME));
        remoteViews.setTextViewText(R.id.notification_description, bundle.getString(KptFirebaseConstants.BODY));


        // The footer holding the CTA label and image is shown only for CTA templates and is
        // removed from the layout otherwise.
        if (bundle.getBoolean(KptFirebaseConstants.IS_CTA)) {
            remoteViews.setViewVisibility(R.id.notification_footer, View.VISIBLE);

            if (dataMap.get(KptFirebaseConstants.CTA_ID) != null && !dataMap.get(KptFirebaseConstants.CTA_ID).equals("")) {
                remoteViews.setTextViewText(R.id.cta_name, getCTAText(Integer.parseInt(dataMap.get(KptFirebaseConstants.CTA_ID))));
            } else {
                remoteViews.setTextViewText(R.id.cta_name, getCTAText(0));
            }

        } else
            remoteViews.setViewVisibility(R.id.notification_footer, View.GONE);
        return remoteViews;
    }

    /**
     * Used when the message has a notification payload; the campaign and channel ids still come
     * from the data map.
     */
    private void fetchRemoteNotificationData() {
        title = remoteMessage.getNotification().getTitle();
        description = remoteMessage.getNotification().getBody();
        campaignId = remoteMessage.getData().get(KptFirebaseConstants.PUSH_CAMPAIGN_ID);
        channelId=remoteMessage.getData().get(KptFirebaseConstants.PUSH_CHANNEL_ID);
    }

    /**
     * Used for data-only messages; the title and description come from notification_title and
     * notification_description.
     */
    private void fetchRemoteMessageData(){
        dataMap=remoteMessage.getData();
        title=dataMap.get(KptFirebaseConstants.NTF_TITLE);
        description =dataMap.get(KptFirebaseConstants.NTF_DESC);
        campaignId = dataMap.get(KptFirebaseConstants.PUSH_CAMPAIGN_ID);
        channelId=dataMap.get(KptFirebaseConstants.PUSH_CHANNEL_ID);
    }

    private Map<String,String> getNotificationData(){
        return remoteMessage.getData();
    }

    /**
     * Every call shares request code 0 and the same action, so FLAG_CANCEL_CURRENT replaces any
     * earlier delete PendingIntent and its extras carry the current campaignId. On failure the
     * builder receives null.
     */
    protected PendingIntent getDeleteIntent() {
        Intent deleteIntent = new Intent(context, NotificationActionReceiver.class);
        deleteIntent.setAction(KptFirebaseConstants.PUSH_NOTIFICATION_CANCELLED);
        deleteIntent.putExtra(KptFirebaseConstants.PUSH_CAMPAIGN_ID, campaignId);
        try{
            return PendingIntent.getBroadcast(context, 0, deleteIntent, KptFirebaseConstants.getPendingIntentFlag(false,PendingIntent.FLAG_CANCEL_CURRENT));
        }catch (Exception e){
            android.util.Log.v("Exception","Exception:"+e);
            return null;
        }

    }

}
