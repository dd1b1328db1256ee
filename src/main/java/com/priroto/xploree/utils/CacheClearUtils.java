/*
 * Clears the core engine's intents asynchronously. Once the engine emits a result, it wipes the
 * stored feedback preferences, the discovery database and the in-memory category store.
 */
package com.priroto.xploree.utils;

import android.content.Context;

import com.priroto.discoveryengine.DiscoveryEngine;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.xploree.app.DiscoveryCategoryStore;
import com.priroto.xploree.controller.BasePrestoController;
import com.priroto.xploree.publish.EventPublisher;

import io.reactivex.observers.DisposableObserver;

import timber.log.Timber;

/**
 * CacheClearUtils clears the engine's intents and resets the cached discovery data.
 */

public class CacheClearUtils {

    public static void clearData(final Context context) {
        RxKptEngine.clearIntents()
                .subscribe(new DisposableObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean isSuccess) {
                        // Only the intent event depends on success; the three resets below run on
                        // every emission, even a false one.
                        if (isSuccess) {
                             Timber.d( "Successfully cleared intents from core engine");
                            EventPublisher.publishIntentEvent(null, false);
                        }
                        BasePrestoController.clearFeedbackPreference(context);
                        DiscoveryEngine.resetDatabase(context);
                        DiscoveryCategoryStore.clear();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e,"exception occurred in CacheClearUtils");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
