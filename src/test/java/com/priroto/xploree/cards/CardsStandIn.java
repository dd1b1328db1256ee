package com.priroto.xploree.cards;

import android.app.Application;

import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.utils.EditableConfigurations;

import okhttp3.OkHttpClient;

/** The servers stand-in started and the discovery engine pointed at it, as the next app start would take the setting. */
public final class CardsStandIn {

    public static StandInServer start(Application app) throws Exception {
        StandInServer server = new StandInServer().start();
        EditableConfigurations.setDiscoveryServerUrl(app, server.url() + "/");
        DiscoveryEngine.init(app, new DiscoveryEngine.Configuration().appVersion("V5.2.1").serverVersion("v2.0.0")
                .environment("testing").userId("user-1").okHttpClient(new OkHttpClient())
                .baseUrl(EditableConfigurations.getDiscoveryServerUrl(app)));
        return server;
    }
}
