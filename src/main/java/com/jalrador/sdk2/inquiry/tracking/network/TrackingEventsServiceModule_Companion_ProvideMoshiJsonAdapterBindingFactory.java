/*
 * Supplies the set of JsonAdapterBinding objects declared by
 * TrackingEventsServiceModule.Companion. The factory holds no state, so create returns one shared
 * instance from the holder class.
 */
package com.jalrador.sdk2.inquiry.tracking.network;

import util.check.Preconditions2;

import app.di2.Factory;

import com.jalrador.sdk2.inquiry.network.core.JsonAdapterBinding;

import java.util.Set;

public final class TrackingEventsServiceModule_Companion_ProvideMoshiJsonAdapterBindingFactory implements Factory<Set<JsonAdapterBinding<?>>> {
    @Override
    public Set<JsonAdapterBinding<?>> get() {
        return provideMoshiJsonAdapterBinding();
    }

    public static TrackingEventsServiceModule_Companion_ProvideMoshiJsonAdapterBindingFactory create() {
        return TrackingEventsServiceModule_Companion_ProvideMoshiJsonAdapterBindingFactory.InstanceHolder.INSTANCE;
    }

    /**
     * Each call asks the companion again and passes its result through
     * Preconditions2.checkNotNull, and nothing is cached between calls.
     */
    public static Set<JsonAdapterBinding<?>> provideMoshiJsonAdapterBinding() {
        Set<JsonAdapterBinding<?>> set = TrackingEventsServiceModule.Companion.provideMoshiJsonAdapterBinding();
        Preconditions2.checkNotNull(set);
        return (Set) set;
    }

    /**
     * INSTANCE is created on the holder's first access, such as the first create call.
     */
    public static final class InstanceHolder {
        static final TrackingEventsServiceModule_Companion_ProvideMoshiJsonAdapterBindingFactory INSTANCE = new TrackingEventsServiceModule_Companion_ProvideMoshiJsonAdapterBindingFactory();

        private InstanceHolder() {}
    }
}
