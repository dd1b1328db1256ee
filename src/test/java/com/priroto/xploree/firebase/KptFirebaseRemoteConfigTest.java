/*
 * Checks that KptFirebaseRemoteConfig answers from the bundled defaults, through its synchronous
 * getters and through its Rx stream alike, both before and after the main looper runs the pending
 * fetch work. It also checks what an unknown key yields and that the text from getInfo mentions a
 * known key.
 */
package com.priroto.xploree.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class KptFirebaseRemoteConfigTest {

    @Test
    public void theAppReadsBundledDefaultsThenTheFetchedConfig() {
        KptFirebaseRemoteConfig config = KptFirebaseRemoteConfig.getInstance();

        // firebase_default_config.xml; Firebase is up, its provider started before XploreeApp.
        assertEquals(Long.valueOf(1276), config.getLongValueForKey("base_update"));
        assertEquals("xploree-standin", FirebaseApp.getInstance().getOptions().getProjectId());
        // The first read (XploreeApp.onCreate's) created Firebase Remote Config with the same defaults and
        // started a fetch.
        assertEquals(Long.valueOf(1276), config.getRemoteConfigValueForLong("base_update").blockingFirst());
        // Idling the main looper lets the fetch started at the first read deliver its callbacks;
        // the values read afterwards must still match the defaults.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Long.valueOf(1276), config.getLongValueForKey("base_update"));
        assertTrue(config.getBooleanValueForKey("should_capture_ga", false));
        // Firebase answers an unknown key with its static default, which is no valid address.
        assertEquals("", config.getValueForKey("discovery_url"));
        assertTrue(KptFirebaseRemoteConfig.getInfo().blockingFirst().contains("base_update"));
    }
}
