/*
 * Reads the Play Install Referrer through an asynchronous InstallReferrerClient connection. When
 * the referrer string is non-empty, it is handed to AnalyticsManager as the attribution URL. The
 * result arrives later in the setup callback, which ends the connection for each response code it
 * handles. Exceptions while building or binding the client are logged and swallowed.
 */
package com.priroto.xploree.analytics;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.priroto.xploree.helper.AnalyticsManager;

import timber.log.Timber;

public class InstallReferrerHandler {

    public static void checkForInstallReferrer(Context context){
        try {
            InstallReferrerClient installReferrerClient;

            installReferrerClient = InstallReferrerClient.newBuilder(context).build();

            InstallReferrerClient referrerClient = installReferrerClient;
            installReferrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            Timber.i("InstallReferrer API not available on the current Play Store app");
                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established
                            Timber.i("InstallReferrerClient.InstallReferrerResponse.OK");

                            // Reading the referrer can throw; the exception is only logged, so
                            // endConnection below still runs.
                            try {
                                String installReferral = referrerClient.getInstallReferrer().getInstallReferrer();

                                // An empty or null referrer is treated like none, and
                                // setAttributionUrl is not called.
                                if (installReferral != null && !installReferral.isEmpty()) {
                                    AnalyticsManager.setAttributionUrl(installReferral);
                                }
                            }catch (Exception ex){
                                Timber.e("Exception while getting install referrer response" + ex);
                            }

                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            Timber.i("Connection couldn't be established.");
                            referrerClient.endConnection();
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    Timber.i("Install referrer connection disconnected");
                }
            });
        } catch (Exception exception) {
            Timber.e("Install Referrer BIND exception: " + exception);
        }
    }
}
