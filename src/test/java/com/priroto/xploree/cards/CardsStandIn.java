package com.priroto.xploree.cards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.utils.EditableConfigurations;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

/** The servers stand-in started and the discovery engine pointed at it, as the next app start would take the setting. */
public final class CardsStandIn {

    /**
     * The caller owns the returned server and must shut it down. The engine's base URL is read
     * back from EditableConfigurations so that it matches the stored setting exactly, trailing
     * slash included.
     */
    public static StandInServer start(Application app) throws Exception {
        StandInServer server = new StandInServer().start();
        EditableConfigurations.setDiscoveryServerUrl(app, server.url() + "/");
        DiscoveryEngine.init(app, new DiscoveryEngine.Configuration().appVersion("V5.2.1").serverVersion("v2.0.0")
                .environment("testing").userId("user-1").okHttpClient(new OkHttpClient())
                .baseUrl(EditableConfigurations.getDiscoveryServerUrl(app)));
        return server;
    }

    /**
     * Remote config as a new process starts it: the tests share one JVM, where an earlier test's app start may
     * have fetched the template and ended before its main looper ran the success that activates it (then no
     * fetch follows for the cache's hour). Dropped, the start's first read fetches again and activates.
     */
    public static void remoteConfigOfANewProcess(Application app) throws Exception {
        set(FirebaseRemoteConfig.class, null, "instance", null);
        // Clears the wrapper's cached remote config reference and zeroes both timestamps, so that
        // the next read counts as a first attempt.
        for (String name : new String[]{"mFirebaseRemoteConfig", "lastAttemptedTime", "lastCallbackTime"}) {
            set(KptFirebaseRemoteConfig.class, KptFirebaseRemoteConfig.getInstance(), name,
                    name.startsWith("last") ? (Object) 0L : null);
        }
        KptFirebaseRemoteConfig.init(app);
        // blockingFirst waits for the first value, which forces the fetch. Idling the main looper
        // then runs the callbacks that activate it.
        KptFirebaseRemoteConfig.getInstance().getRemoteConfigValue("emoticon_feature").blockingFirst();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a declared field by reflection; a null target means a static field.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
