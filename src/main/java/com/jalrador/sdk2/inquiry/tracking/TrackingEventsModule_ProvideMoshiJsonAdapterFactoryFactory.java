/*
 * Exposes the set of Moshi JsonAdapter.Factory objects returned by TrackingEventsModule through
 * the Factory interface. Each get asks the module again rather than storing the set.
 */
package com.jalrador.sdk2.inquiry.tracking;

import util.check.Preconditions2;

import app.di2.Factory;

import com.squareup.moshi.JsonAdapter;

import java.util.Set;

public final class TrackingEventsModule_ProvideMoshiJsonAdapterFactoryFactory implements Factory<Set<JsonAdapter.Factory>> {
    private final TrackingEventsModule module;

    private TrackingEventsModule_ProvideMoshiJsonAdapterFactoryFactory(TrackingEventsModule module) {
        this.module = module;
    }

    public static TrackingEventsModule_ProvideMoshiJsonAdapterFactoryFactory create(TrackingEventsModule module) {
        return new TrackingEventsModule_ProvideMoshiJsonAdapterFactoryFactory(module);
    }

    public static Set<JsonAdapter.Factory> provideMoshiJsonAdapterFactory(TrackingEventsModule module) {
        Set<JsonAdapter.Factory> set = module.provideMoshiJsonAdapterFactory();
        // The module's result goes through Preconditions2.checkNotNull before it is returned, and
        // the raw Set cast only restates the declared element type.
        Preconditions2.checkNotNull(set);
        return (Set) set;
    }

    @Override
    public Set<JsonAdapter.Factory> get() {
        return provideMoshiJsonAdapterFactory(module);
    }
}
