/*
 * Schedules or cancels contacts learning in response to LearnContactsEvent posts on the event bus.
 * init creates the single instance once, stores the context and subscribes. Events are debounced,
 * so in a burst only the last one is handled, and it can trigger learn, unLearn or both in that
 * order. learn queues a worker timed from remote config values. unLearn cancels the tagged work
 * and, when a stored flag is set, clears the saved contacts and an engine buffer.
 */
package com.priroto.xploree.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.utils.XploreeUtils;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.kptengine.core.RxKptEngine;
import com.priroto.xploree.event.LearnContactsEvent;
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig;
import com.priroto.xploree.workers.ContactsLearningWorker;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ContactsLearnManager implements LearnManager {

    /**
     * Debounce window in milliseconds: an event is handled only after this long with no newer
     * event.
     */
    private static final int LEARN_DELAY = 100; //ms

    private static ContactsLearnManager contactsLearnManager;
    private Context mContext;

    /**
     * The two flags are checked independently; when both are true, learn runs before unLearn.
     */
    private Consumer<LearnContactsEvent> contactsEventAction = new Consumer<LearnContactsEvent>() {
        @Override
        public void accept(LearnContactsEvent learnContactsEvent) throws Exception {
            if (learnContactsEvent.shouldLearn) {
                learn();
            }

            if (learnContactsEvent.shouldUnlearn) {
                unLearn();
            }
        }
    };

    private ContactsLearnManager() {
    }

    /**
     * Reads a target time of day and a day count from remote config and converts them, through
     * XploreeUtils, into the value passed to the learning worker request.
     */
    private Long getAutoUpdateTime() {
        KptFirebaseRemoteConfig kptFirebaseRemoteConfigSingleton = KptFirebaseRemoteConfig.getInstance();
        Long targetHhMmss = kptFirebaseRemoteConfigSingleton.getLongValueForKey("contacts_update_time");
        Long targetDay = kptFirebaseRemoteConfigSingleton.getLongValueForKey("contacts_update_days");
        return XploreeUtils.getTimeUptoTargetTime(targetHhMmss, targetDay);
    }

    /**
     * Each call replaces the stored context and subscribes again.
     */
    public static synchronized void init(Context context) {
        if (contactsLearnManager == null) {
            contactsLearnManager = new ContactsLearnManager();
        }

        contactsLearnManager.setContext(context);
        contactsLearnManager.registerObservers();
    }

    /**
     * The error handler resubscribes because an error ends the stream, and later events would
     * otherwise go unhandled.
     */
    private void registerObservers() {
        RxEventBus.observableForEvent(LearnContactsEvent.class)
                .debounce(LEARN_DELAY, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(contactsEventAction, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Timber.e("Unable to perform contacts event action, hence resubscribing");
                        registerObservers();
                    }
                });
    }

    private void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void learn() {
        XploreeWorkManager.addWorker(ContactsLearningWorker.getWorkRequest(getAutoUpdateTime()));
    }

    @Override
    public void unLearn() {
        // Runs whether or not the flag below is set.
        XploreeWorkManager.cancelWork("TagForContactsLearnUpdatedJob");

        SharedPreferences preferences = mContext.getSharedPreferences("learn_preference", Context.MODE_PRIVATE);
        boolean isLearnt = preferences.getBoolean("pref_unlearn_contacts", false);
        // Only when the flag is true are the stored contacts removed (putStringSet with null
        // removes the key) and engine buffer 1 dropped.
        if (isLearnt) {
            preferences.edit().putStringSet("pref_contacts_set", null).commit();
            RxKptEngine.removeBuffer(1);
        }
    }
}
