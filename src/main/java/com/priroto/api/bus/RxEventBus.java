package com.priroto.api.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.UnicastSubject;

import java.util.HashMap;

import timber.log.Timber;

/**
 * RxEventBus lets you use multi-threading communication
 * between different modules of code while keeping them
 * un-coupled
 */
public class RxEventBus {
    /**
     * One pipeline per pair of event class and Type. Entries are added on first use, and the code
     * shown never removes them. These are plain HashMaps, so they are only touched inside the
     * synchronized getPipeline.
     */
    private static HashMap<Class, HashMap<Type, Pipeline>> classPipelineMap = new HashMap<>();

    /**
     * Static synchronized, so lookup and creation are atomic across threads. Two first callers for
     * the same pair get the same Pipeline; neither can create its own and overwrite the other.
     */
    private static synchronized <T> Pipeline<T> getPipeline(final Class<T> eventClass, final Type type) {
        Pipeline<T> pipeline;
        if (classPipelineMap.containsKey(eventClass)) {
            HashMap<Type, Pipeline> pipelineHashMap = classPipelineMap.get(eventClass);
            // A key whose value is null gets a fresh inner map here.
            if (pipelineHashMap == null) {
                pipelineHashMap = new HashMap<>();
                classPipelineMap.put(eventClass, pipelineHashMap);
            }
            if (pipelineHashMap.containsKey(type)) {
                pipeline = (pipelineHashMap.get(type));
            } else {
                pipeline = new Pipeline<>(type);
                pipelineHashMap.put(type, pipeline);
            }

        } else {
            HashMap<Type, Pipeline> pipelineHashMap = new HashMap<>();
            pipeline = new Pipeline<T>(type);
            pipelineHashMap.put(type, pipeline);
            classPipelineMap.put(eventClass, pipelineHashMap);
        }
        return pipeline;
    }

    /**
     * Create an Observable for a certain type of Event using the given {@link Type}
     *
     * @param eventClass the Class of the type of the Object for which the Observable has to be created
     * @param type       the {@link Type} for the Observable to be created
     * @param <T>        a generic type for the expected Type of the Object
     * @return an Observable of the expected type
     */
    public static <T> Observable<T> observableForEvent(final Class<T> eventClass, final Type type) {
        // An observer only sees events published with the same class and the same Type. For
        // example, the Publish and Behavior pipelines of one class never share events.
        return getPipeline(eventClass, type).toObservable();
    }

    /**
     * Create an Observable for a certain type of Event
     *
     * @param eventClass the Class of the type of the Object for which the Observable has to be created
     * @param <T>        a generic type for the expected Type of the Object
     * @return an Observable of the expected type
     */
    public static <T> Observable<T> observableForEvent(final Class<T> eventClass) {
        // Matches publishEvent(Object), which also defaults to Publish.
        return observableForEvent(eventClass, Type.Publish);
    }

    /**
     * Publish an event for an Observable subscribers
     *
     * @param eventObject the eventObject to be sent for the Observable
     * @param type        the type of the Observable that the eventObject has to be delivered to
     */
    public static <R> void publishEvent(final R eventObject, final Type type) {
        // Keyed by the runtime class, so a subclass instance reaches observers of that subclass,
        // not observers registered with a superclass. eventObject must not be null: getClass()
        // runs outside the try and throws NullPointerException.
        final Pipeline _pipeline = getPipeline(eventObject.getClass(), type);
        // A failure while sending is logged and swallowed, and the caller is not told.
        try {
            _pipeline.send(eventObject);
        } catch (final Exception e) {
            Timber.e(e, "Exception while publishing event in RxObservableEventBus");
        }
    }

    /**
     * Publish an event for an Observable subscribers
     *
     * @param eventObject the eventObject to be sent for the Observable
     */
    public static <R> void publishEvent(final R eventObject) {
        publishEvent(eventObject, Type.Publish);
    }


    /**
     * RxJava subject semantics: Behavior gives new observers the latest item, Replay gives them
     * every item, Async emits only the last item after completion, and Unicast allows a single
     * observer.
     */
    public enum Type {
        Behavior, Replay, Publish, Async, Unicast
    }

    /**
     * Inner class for Pipeline Data Structure
     */
    private static class Pipeline<T> {
        Type type;
        private final Subject<T> _bus;

        private void send(final T object) {
            _bus.onNext(object);
        }

        private Observable<T> toObservable() {
            return _bus;
        }

        private Pipeline(final Type t) {
            type = t;
            // Every Type is wrapped in Rx2SafeSerializedSubject. The default branch falls back to
            // Publish.
            switch (type) {
                case Publish:
                    _bus = new Rx2SafeSerializedSubject<T>(PublishSubject.<T>create());
                    break;
                case Behavior:
                    _bus = new Rx2SafeSerializedSubject<T>(BehaviorSubject.<T>create());
                    break;
                case Replay:
                    _bus = new Rx2SafeSerializedSubject<T>(ReplaySubject.<T>create());
                    break;
                case Async:
                    _bus = new Rx2SafeSerializedSubject<T>(AsyncSubject.<T>create());
                    break;
                case Unicast:
                    _bus = new Rx2SafeSerializedSubject<T>(UnicastSubject.<T>create());
                    break;
                default:
                    _bus = new Rx2SafeSerializedSubject<T>(PublishSubject.<T>create());
                    break;
            }
        }
    }
}
