package com.priroto.xploree.analytics;

import android.content.Context;

import com.priroto.api.bus.RxEventBus;
import com.priroto.api.event.AnalyticsEvent;
import com.priroto.api.worker.XploreeWorkManager;
import com.priroto.xploree.event.SessionAnalyticsEvent;
import com.priroto.xploree.publish.EventPublisher;
import com.priroto.xploree.utils.EventAggregator;
import com.priroto.xploree.workers.EventAggregatorWorker;
import com.priroto.xploree.workers.SessionAggregatorWorker;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Dispatches events for aggregation: session events are aggregated and published at once,
 * other aggregate events are handed to a worker.
 */
public class AggregateEventDispatcher {

    /**
     * listen for RxEvent of SessionAnalyticsEvent, debounced by 30 minutes
     */
    static {
        // The subscription is made once, when the class is loaded; the 30 * 60 * 1000 = 1,800,000
        // ms debounce means only the last session event of a burst with no 30-minute gap reaches
        // the worker.
        RxEventBus.observableForEvent(SessionAnalyticsEvent.class).observeOn(Schedulers.computation())
                .debounce((long) (30 * 60 * 1000), TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<SessionAnalyticsEvent>() {
                    @Override
                    public void accept(SessionAnalyticsEvent sessionAnalyticsEvent) throws Exception {
                        AnalyticsEvent analyticsEvent = sessionAnalyticsEvent.event;
                        // Category and label are joined with no separator, so "ab"+"c" and
                        // "a"+"bc" give the same ids string.
                        String ids = analyticsEvent.category + analyticsEvent.label;
                        XploreeWorkManager.addWorker(SessionAggregatorWorker.getWorkRequest(analyticsEvent, ids));
                    }
                });
    }

    /**
     * Dispatch event based on its flags: session event or aggregate event.
     * @param context Context
     */
    public static void dispatch(Context context, AnalyticsEvent event) {

        // A session event is handled here even if it is also flagged as aggregate; the aggregate
        // flag is only checked for non-session events.
        if(event.isSessionEvent){
            EventPublisher.publishSessionAnalytics(EventAggregator.aggregateSessionEvent(context, event));
        } else {
            // Events that are neither session nor aggregate are dropped by this dispatcher.
            if (event.isAggregate) {
                XploreeWorkManager.addWorker(EventAggregatorWorker.getWorkRequest(event));
            }
        }
    }
}
