/*
 * Receives push messages and refreshed tokens from Firebase Cloud Messaging. Messages whose sender
 * matches the app's GCM sender id or a topic are dispatched on their notification_type value. The
 * two promotional codes go to the promotion controller for storage, and any other value, or a
 * missing one, becomes a KptFirebaseNotification template id. Each new token is handed to a
 * registration worker.
 */
package com.priroto.xploree.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.xploree.suggestionbar.ControllerOfPromotion;
import com.priroto.xploree.workers.PushIdRegistrationWorker;

import com.google.firebase.FirebaseApp;

import timber.log.Timber;

public class KptFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        ControllerOfPromotion controllerOfPromotion = ControllerOfPromotion.getInstance();
        Timber.d("FirebaseApp From: " + remoteMessage.getFrom());
        Timber.d("FirebaseApp GcmSenderId " + FirebaseApp.getInstance().getOptions().getGcmSenderId());
        // Any failure while dispatching, such as a non-numeric notification_type making parseInt
        // throw, is logged and the message is dropped.
        try {
            Timber.d(" else :SilentNotification");
            if (remoteMessage.getFrom() != null && shouldHandleMessage(remoteMessage)) {
                KptFirebaseNotification kptFirebaseNotification = new KptFirebaseNotification(getBaseContext(), remoteMessage);
                if (remoteMessage.getData().get(KptFirebaseConstants.TEMPLATE_TYPE) != null) {
                    int templateType = Integer.parseInt(remoteMessage.getData().get(KptFirebaseConstants.TEMPLATE_TYPE));
                    if (templateType == KptFirebaseConstants.PROMOTIONAL_TYPE) {
                        controllerOfPromotion.preservePromotionalContent(remoteMessage.getData(), this, KptFirebaseConstants.PROMOTIONAL_TYPE);
                    } else if (templateType == KptFirebaseConstants.PROMOTIONAL_NEW_TYPE) {
                        controllerOfPromotion.preservePromotionalContent(remoteMessage.getData(), this, KptFirebaseConstants.PROMOTIONAL_NEW_TYPE);
                    } else {
                        // Values other than 0, 1 or 2 match no case in generateNotification's
                        // switch, so nothing is shown for them.
                        kptFirebaseNotification.generateNotification(templateType);
                    }
                } else {
                    kptFirebaseNotification.generateNotification(KptFirebaseConstants.DEFAULT_NOTIFICATION);
                }
            }
        } catch (Exception e) {
            Timber.e(e, "Exception while handling received notification");
        }
    }

    /**
     * Accepts messages from the configured sender id (compared case-insensitively) or from any
     * sender string containing "/topics"; the caller has already checked getFrom() for null.
     */
    private boolean shouldHandleMessage(RemoteMessage remoteMessage) {
        return remoteMessage.getFrom().equalsIgnoreCase(FirebaseApp.getInstance().getOptions().getGcmSenderId()) || remoteMessage.getFrom().contains("/topics");
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Timber.d("Refreshed token: " + s);
        // Token registration is deferred to a work request built from the new token.
        XploreeWorkManager.addWorker(PushIdRegistrationWorker.getWorkRequest(s));
    }
}
