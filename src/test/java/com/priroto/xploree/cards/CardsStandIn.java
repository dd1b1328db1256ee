package com.priroto.xploree.cards;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.discoveryengine.utils.DiscoveryEngineUtils;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.helper.FontfileProvider;
import com.priroto.xploree.listener.KptLocationObserver;
import com.priroto.xploree.utils.EditableConfigurations;

import org.robolectric.Robolectric;

import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/** The servers stand-in started and the app pointed at it, with what the app start sets up for the cards. */
final class CardsStandIn {

    static StandInServer start(Application app) throws Exception {
        StandInServer server = new StandInServer().start();
        FontfileProvider.init(app); // these as XploreeApp.onCreate
        KptFirebaseRemoteConfig.init(app);
        KptLocationObserver.init(app);
        DiscoveryEngineUtils.init(app);
        if (FirebaseApp.getApps(app).isEmpty()) { // started as Android starts the manifest's providers
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.priroto.xploree.firebaseinitprovider");
        }
        try {
            WorkManager.initialize(app, new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
        } catch (IllegalStateException madeByAnEarlierTest) {
            // one WorkManager for the test run
        }
        XploreeWorkManager.init(app);
        EditableConfigurations.setDiscoveryServerUrl(app, server.url() + "/");
        DiscoveryEngine.init(app, new DiscoveryEngine.Configuration().appVersion("V5.2.1").serverVersion("v2.0.0")
                .environment("testing").userId("user-1").okHttpClient(new OkHttpClient())
                .baseUrl(EditableConfigurations.getDiscoveryServerUrl(app)));
        return server;
    }
}
