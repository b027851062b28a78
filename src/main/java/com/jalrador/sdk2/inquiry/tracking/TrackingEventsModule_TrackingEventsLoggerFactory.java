/*
 * Produces the TrackingEventsLogger by handing TrackingEventsModule a
 * RealTrackingEventsLogger.Factory from the stored provider, so the module decides how a logger
 * comes from that factory. On each get the provider is read first, then the module method runs,
 * and its result passes Preconditions2.checkNotNull before it is returned.
 */
package com.jalrador.sdk2.inquiry.tracking;

import util.check.Preconditions2;

import app.di2.Factory;
import app.di2.Provider2;

public final class TrackingEventsModule_TrackingEventsLoggerFactory implements Factory<TrackingEventsLogger> {
    private final TrackingEventsModule module;

    private final Provider2<RealTrackingEventsLogger.Factory> factoryProvider;

    private TrackingEventsModule_TrackingEventsLoggerFactory(TrackingEventsModule module, Provider2<RealTrackingEventsLogger.Factory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static TrackingEventsModule_TrackingEventsLoggerFactory create(TrackingEventsModule module, Provider2<RealTrackingEventsLogger.Factory> factoryProvider) {
        return new TrackingEventsModule_TrackingEventsLoggerFactory(module, factoryProvider);
    }

    /**
     * This method is static, so a caller that already holds a module and a factory can skip the
     * provider.
     */
    public static TrackingEventsLogger trackingEventsLogger(TrackingEventsModule module, RealTrackingEventsLogger.Factory factory) {
        TrackingEventsLogger trackingEventsLogger = module.trackingEventsLogger(factory);
        Preconditions2.checkNotNull(trackingEventsLogger);
        return trackingEventsLogger;
    }

    @Override
    public TrackingEventsLogger get() {
        return trackingEventsLogger(module, factoryProvider.get());
    }
}
