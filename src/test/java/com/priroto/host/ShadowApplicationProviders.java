/*
 * Shadows Application.onCreate so that each test's application start first sets up the host's
 * trust, then clears the static state a previous test's app left, and last creates the manifest's
 * content providers. Trust comes first so that clients built later reach the server; the statics
 * are cleared before any provider runs; the providers are created in descending initOrder. All
 * clearing works by reflection on private static fields, so a renamed field makes every start fail
 * with NoSuchFieldException.
 */
package com.priroto.host;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.google.firebase.FirebaseApp;
import com.priroto.api.bus.RxEventBus;
import com.priroto.ime.event.InputViewVisibilityEvent;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.standin.server.StandInServer;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.imeextensions.XploreeExtensionManager;
import com.priroto.xploree.smarttheme.cricket.CricketNotificationManager;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * On a device the content providers of the manifest are created before Application.onCreate
 * (FirebaseInitProvider sets up the FirebaseApp that XploreeApp.onCreate uses); Robolectric creates
 * none. Here they are created, highest initOrder first, when the Application's onCreate begins. Each test
 * being a process start, what an earlier test's Application left in statics (the FirebaseApp, the Timber
 * trees, the events that the bus keeps for later subscribers, the smart themes' listeners to the keyboard's window,
 * the extension manager, the text engine and the discovery categories it found, and the cricket notification
 * manager, which posts with its app's cricket manager, whose score polling ends with it) is let go first. The host's network and CA store come before
 * all that, as a device's do: the servers stand-in's host mapping and trust (StandInServer.trustThisRun), so the
 * clients the app builds at its start reach it.
 */
@Implements(Application.class)
public class ShadowApplicationProviders extends ShadowApplication {
    @RealObject
    private Application application;

    @Implementation
    @SuppressWarnings("unchecked")
    protected void onCreate() throws Exception {
        StandInServer.trustThisRun();
        // GET_PROVIDERS fills the providers array, and GET_META_DATA also loads each provider's
        // meta-data.
        ProviderInfo[] providers = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        // Without providers the method returns before any clearing, and the statics stay as they
        // are.
        if (providers == null) {
            return;
        }
        Timber.uprootAll();
        FirebaseApp.clearInstancesForTest();
        // classPipelineMap maps each event class to a map of its pipelines, keyed by pipeline
        // type.
        Field bus = RxEventBus.class.getDeclaredField("classPipelineMap");
        bus.setAccessible(true);
        // For each event class every pipeline type other than Publish is removed, which is how the
        // events kept for later subscribers are let go.
        for (Map<?, ?> pipelines : ((Map<?, Map<?, ?>>) bus.get(null)).values()) {
            pipelines.keySet().removeIf(type -> type != RxEventBus.Type.Publish);
        }
        // only an app's smart themes (its cricket and fitness managers) listen to the keyboard's window
        ((Map<?, ?>) bus.get(null)).remove(InputViewVisibilityEvent.class);
        Field engineSubscriptions = RxKptEngine.class.getDeclaredField("mCompositeDisposable");
        engineSubscriptions.setAccessible(true);
        // The engine's disposable may still be null; when it is set, it is disposed rather than
        // replaced.
        if (engineSubscriptions.get(null) != null) {
            ((io.reactivex.disposables.Disposable) engineSubscriptions.get(null)).dispose();
        }
        Field cricket = CricketNotificationManager.class.getDeclaredField("INSTANCE");
        cricket.setAccessible(true);
        if (cricket.get(null) != null) { // its app's score polling ends with that app's process
            // Follows INSTANCE, then cricketManager, then scorePoller, then scoreDisposable
            // through value(); a null poller or a null disposable leaves nothing to stop.
            Object poller = value(value(cricket.get(null), "cricketManager"), "scorePoller");
            Object polling = poller == null ? null : value(poller, "scoreDisposable");
            if (polling != null) ((io.reactivex.disposables.Disposable) polling).dispose();
        }
        // The singletons are nulled only after the disposals above, which need them to reach their
        // subscriptions.
        for (Field subscribed : new Field[]{XploreeExtensionManager.class.getDeclaredField("INSTANCE"),
                RxKptEngine.class.getDeclaredField("rxEngineInstance"),
                CricketNotificationManager.class.getDeclaredField("INSTANCE")}) { // they subscribed to those
            subscribed.setAccessible(true);
            subscribed.set(null, null);
        }
        for (String found : new String[]{"discoveryCategories", "categoryMap"}) {
            Field field = DiscoveryCategoryStore.class.getDeclaredField(found);
            field.setAccessible(true);
            Object value = field.get(null);
            // Each field holds either a List or a Map, and both are cleared in place, so the field
            // keeps its own object.
            if (value instanceof List) ((List<?>) value).clear(); else ((Map<?, ?>) value).clear();
        }
        // b - a sorts the highest initOrder first: a provider with initOrder 100 is created before
        // one with 0.
        Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
        for (ProviderInfo info : providers) {
            // Each provider class is loaded by its manifest name and created with its
            // ProviderInfo.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /**
     * Reads a field declared on the owner's own class; getDeclaredField does not find a field
     * inherited from a superclass.
     */
    private static Object value(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
