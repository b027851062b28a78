/*
 * Supplies the untyped Set<Object> of adapters declared by TrackingEventsServiceModule.Companion,
 * using the same stateless shared-instance pattern as the JsonAdapterBinding factory beside it.
 */
package com.jalrador.sdk2.inquiry.tracking.network;

import util.check.Preconditions2;

import app.di2.Factory;

import java.util.Set;

public final class TrackingEventsServiceModule_Companion_ProvideMoshiJsonAdapterFactory implements Factory<Set<Object>> {
    @Override
    public Set<Object> get() {
        return provideMoshiJsonAdapter();
    }

    public static TrackingEventsServiceModule_Companion_ProvideMoshiJsonAdapterFactory create() {
        return TrackingEventsServiceModule_Companion_ProvideMoshiJsonAdapterFactory.InstanceHolder.INSTANCE;
    }

    /**
     * The companion is queried on every call, and its result passes Preconditions2.checkNotNull
     * and is returned without caching.
     */
    public static Set<Object> provideMoshiJsonAdapter() {
        Set<Object> set = TrackingEventsServiceModule.Companion.provideMoshiJsonAdapter();
        Preconditions2.checkNotNull(set);
        return (Set) set;
    }

    /**
     * create hands out this holder's single INSTANCE, so every caller shares one factory object.
     */
    public static final class InstanceHolder {
        static final TrackingEventsServiceModule_Companion_ProvideMoshiJsonAdapterFactory INSTANCE = new TrackingEventsServiceModule_Companion_ProvideMoshiJsonAdapterFactory();

        private InstanceHolder() {}
    }
}
