/*
 * Exercises the static RxEventBus. Events published reach only observers of that event class. The
 * Behavior pipeline replays its latest event to a late observer and stays apart from the default
 * pipeline. A back-pressure-safe subscriber keeps receiving after its consumer throws on one
 * event.
 */
package com.priroto.api.bus;

import static org.junit.Assert.assertEquals;

import com.priroto.api.utils.ObservableUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.reactivestreams.Subscriber;
import org.junit.Test;

public class RxEventBusTest {

    /**
     * Carries n so a test can tell which published event an observer got.
     */
    static class Ping {
        final int n;
        Ping(int n) { this.n = n; }
    }

    /**
     * A second event class, used to show that Ping events do not reach Pong observers.
     */
    static class Pong {}

    @Test
    public void publishReachesObserversOfThatClassAndType() {
        TestObserver<Ping> publish = RxEventBus.observableForEvent(Ping.class).test();
        TestObserver<Pong> other = RxEventBus.observableForEvent(Pong.class).test();
        RxEventBus.publishEvent(new Ping(1));
        RxEventBus.publishEvent(new Ping(2));
        publish.assertValueCount(2);
        assertEquals(2, publish.values().get(1).n);
        other.assertNoValues();
    }

    @Test
    public void behaviorPipelineGivesLatestToNewObserverAndIsApartFromPublish() {
        // Both events are published before anyone subscribes. The late observer gets exactly one,
        // n = 8, so only the latest is replayed.
        RxEventBus.publishEvent(new Ping(7), RxEventBus.Type.Behavior);
        RxEventBus.publishEvent(new Ping(8), RxEventBus.Type.Behavior);
        TestObserver<Ping> late = RxEventBus.observableForEvent(Ping.class, RxEventBus.Type.Behavior).test();
        late.assertValueCount(1);
        assertEquals(8, late.values().get(0).n);
        // The default pipeline hands a new observer nothing published earlier, including the
        // Behavior events above.
        TestObserver<Ping> publishLate = RxEventBus.observableForEvent(Ping.class).test();
        publishLate.assertNoValues();
    }

    @Test
    public void aBackPressureSafeSubscriberGetsTheNextEventAfterItsConsumerThrewOnOne() {
        List<Integer> handled = new ArrayList<>();
        Subscriber<Ping> subscriber = ObservableUtils.backPressureSafeSubscriber(event -> {
            // The consumer throws on n = 1. The expected list [2] shows the subscription survived
            // the throw and handled the next event.
            if (((Ping) event).n == 1) throw new IllegalStateException("bad event");
            handled.add(((Ping) event).n);
        });
        RxEventBus.observableForEvent(Ping.class).toFlowable(BackpressureStrategy.BUFFER).subscribe(subscriber);
        RxEventBus.publishEvent(new Ping(1));
        RxEventBus.publishEvent(new Ping(2));
        ((Disposable) subscriber).dispose();
        assertEquals(Arrays.asList(2), handled);
    }
}
