package com.priroto.api.bus;

import io.reactivex.Flowable;
import io.reactivex.processors.AsyncProcessor;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.processors.ReplayProcessor;
import io.reactivex.processors.UnicastProcessor;

import java.util.HashMap;

import timber.log.Timber;

/**
 * RxFlowableEventBus lets you use multi-threading communication
 * between different modules of code while keeping them
 * un-coupled
 */
public class RxFlowableEventBus {
    /**
     * Plain HashMaps keyed by event class, then by Type. They are only read and written inside the
     * synchronized getPipeline, and the code shown never removes an entry.
     */
    private static HashMap<Class, HashMap<Type, Pipeline>> sFlowableClassPipelineMap;

    static {
        sFlowableClassPipelineMap = new HashMap<>();
    }

    /**
     * Create a Flowable for a certain type of Event using the given {@link Type}
     *
     * @param eventClass the Class of the type of the Object for which the Flowable has to be created
     * @param type       the {@link Type} for the Flowable to be created
     * @param <T>        a generic type for the expected Type of the Object
     * @return a Flowable of the expected type
     */
    public static <T> Flowable<T> flowableForEvent(final Class<T> eventClass, final Type type) {
        // Returns the shared processor for this class and Type. Every caller with the same pair
        // subscribes to the same instance.
        return getPipeline(eventClass, type).toFlowable();
    }

    /**
     * Static synchronized, so only one Pipeline is ever created per class and Type. Without the
     * lock, two threads could each build one, and events published on one would never reach
     * subscribers of the other.
     */
    private static synchronized <T> Pipeline<T> getPipeline(final Class<T> eventClass, final Type type) {
        Pipeline<T> pipeline;
        if (sFlowableClassPipelineMap.containsKey(eventClass)) {
            HashMap<Type, Pipeline> pipelineHashMap = sFlowableClassPipelineMap.get(eventClass);
            // An existing key with a null value is given a new inner map instead of failing.
            if (pipelineHashMap == null) {
                pipelineHashMap = new HashMap<>();
                sFlowableClassPipelineMap.put(eventClass, pipelineHashMap);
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
            sFlowableClassPipelineMap.put(eventClass, pipelineHashMap);
        }

        return pipeline;
    }

    /**
     * Publish an event for an Flowable subscribers
     *
     * @param eventObject the eventObject to be sent for the Flowable
     * @param type        the type of the Flowable that the eventObject has to be delivered to
     */
    public static <R> void publishEvent(final R eventObject, final Type type) {
        // The lookup uses the runtime class, so subscribers must register with the exact class of
        // the published object. A null eventObject throws NullPointerException here, before the
        // try.
        final Pipeline pipeline = getPipeline(eventObject.getClass(), type);
        // Any exception from delivery is only logged, and publishEvent returns normally.
        try {
            pipeline.send(eventObject);
        } catch (final Exception e) {
            Timber.e(e, "Exception while publishing event in RxFlowableEventBus");
        }
    }

    /**
     * Create a Flowable for a certain type of Event
     *
     * @param eventClass the Class of the type of the Object for which the Flowable has to be created
     * @param <T>        a generic type for the expected Type of the Object
     * @return a Flowable of the expected type
     */
    public static <T> Flowable<T> flowableForEvent(final Class<T> eventClass) {
        return flowableForEvent(eventClass, Type.Publish);
    }

    /**
     * Publish an event for an Flowable subscribers
     *
     * @param eventObject the eventObject to be sent for the Flowable
     */
    public static <R> void publishEvent(final R eventObject) {
        publishEvent(eventObject, Type.Publish);
    }

    /**
     * RxJava processor semantics: Behavior replays the latest item, Replay replays all items,
     * Async emits only the last item on completion, and Unicast accepts one subscriber.
     */
    public enum Type {
        Behavior, Replay, Publish, Async, Unicast
    }

    /**
     * Inner class for Pipeline Data Structure
     */
    private static class Pipeline<T> {
        Type type;
        private final FlowableProcessor<T> _bus;

        private void send(final T object) {
            _bus.onNext(object);
        }

        private FlowableProcessor<T> toFlowable() {
            return _bus;
        }

        private Pipeline(final Type t) {
            type = t;
            // Every processor is wrapped in SafeSerializedProcessor so that publishers on
            // different threads do not call it at the same time.
            switch (type) {
                case Publish:
                    _bus = new SafeSerializedProcessor<T>(PublishProcessor.<T>create());
                    break;
                case Behavior:
                    _bus = new SafeSerializedProcessor<T>(BehaviorProcessor.<T>create());
                    break;
                case Replay:
                    _bus = new SafeSerializedProcessor<T>(ReplayProcessor.<T>create());
                    break;
                case Async:
                    _bus = new SafeSerializedProcessor<T>(AsyncProcessor.<T>create());
                    break;
                case Unicast:
                    _bus = new SafeSerializedProcessor<T>(UnicastProcessor.<T>create());
                    break;
                default:
                    _bus = new SafeSerializedProcessor<T>(PublishProcessor.<T>create());
                    break;
            }
        }
    }
}
