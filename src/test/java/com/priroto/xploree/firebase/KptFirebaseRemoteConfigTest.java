package com.priroto.xploree.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.priroto.api.bus.RxEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class KptFirebaseRemoteConfigTest {

    @Test
    public void theAppReadsBundledDefaultsThenTheFetchedConfig() {
        Context app = RuntimeEnvironment.getApplication();
        KptFirebaseRemoteConfig.init(app);
        KptFirebaseRemoteConfig config = KptFirebaseRemoteConfig.getInstance();

        // Before Firebase is up: firebase_default_config.xml, and null for a key it lacks
        // (KptServiceProvider keeps its stored server address on null).
        assertEquals(Long.valueOf(1276), config.getLongValueForKey("base_update"));
        assertNull(config.getValueForKey("discovery_url"));

        // Started as Android starts the manifest's providers (Robolectric installs none by itself).
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.priroto.xploree.firebaseinitprovider");
        }
        assertEquals("xploree-standin", FirebaseApp.getInstance().getOptions().getProjectId());
        TestObserver<KptFirebaseRemoteConfig.RemoteConfigUpdateEvent> updates =
                RxEventBus.observableForEvent(KptFirebaseRemoteConfig.RemoteConfigUpdateEvent.class).test();
        // The first read creates Firebase Remote Config with the same defaults and starts a fetch.
        assertEquals(Long.valueOf(1276), config.getRemoteConfigValueForLong("base_update").blockingFirst());
        shadowOf(Looper.getMainLooper()).idle();
        updates.awaitCount(1);
        updates.assertValueCount(1);

        assertEquals(Long.valueOf(1276), config.getLongValueForKey("base_update"));
        assertTrue(config.getBooleanValueForKey("should_capture_ga", false));
        // Firebase answers an unknown key with its static default, which is no valid address.
        assertEquals("", config.getValueForKey("discovery_url"));
        assertTrue(KptFirebaseRemoteConfig.getInfo().blockingFirst().contains("base_update"));
    }
}
