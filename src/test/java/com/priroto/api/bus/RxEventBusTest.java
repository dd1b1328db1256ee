/*
 * Checks the static RxEventBus through its two pipelines, selected by class and by type. Events go
 * only to observers of their own class, and the default pipeline does not replay. The Behavior
 * pipeline gives a new observer the latest event already published. The bus is shared by both
 * tests, so each one publishes to a pipeline the other does not read.
 */
package com.priroto.api.bus;

import static org.junit.Assert.assertEquals;

import io.reactivex.observers.TestObserver;
import org.junit.Test;

public class RxEventBusTest {

    static class Ping {
        final int n;
        Ping(int n) { this.n = n; }
    }

    static class Pong {}

    @Test
    public void publishReachesObserversOfThatClassAndType() {
        TestObserver<Ping> publish = RxEventBus.observableForEvent(Ping.class).test();
        TestObserver<Pong> other = RxEventBus.observableForEvent(Pong.class).test();
        RxEventBus.publishEvent(new Ping(1));
        RxEventBus.publishEvent(new Ping(2));
        publish.assertValueCount(2);
        assertEquals(2, publish.values().get(1).n);
        // An observer of another event class sees nothing, even though it subscribed before both
        // publishes.
        other.assertNoValues();
    }

    @Test
    public void behaviorPipelineGivesLatestToNewObserverAndIsApartFromPublish() {
        RxEventBus.publishEvent(new Ping(7), RxEventBus.Type.Behavior);
        RxEventBus.publishEvent(new Ping(8), RxEventBus.Type.Behavior);
        TestObserver<Ping> late = RxEventBus.observableForEvent(Ping.class, RxEventBus.Type.Behavior).test();
        // Only the most recent Behavior event, 8, is replayed; 7 was replaced by it.
        late.assertValueCount(1);
        assertEquals(8, late.values().get(0).n);
        TestObserver<Ping> publishLate = RxEventBus.observableForEvent(Ping.class).test();
        // Behavior events don't reach default-pipeline observers, and the default pipeline keeps
        // nothing for late subscribers.
        publishLate.assertNoValues();
    }
}
