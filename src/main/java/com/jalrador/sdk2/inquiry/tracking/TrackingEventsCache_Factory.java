/*
 * Supplies TrackingEventsCache objects, which need no dependencies, and one shared factory
 * instance serves every caller of create.
 */
package com.jalrador.sdk2.inquiry.tracking;

import app.di2.Factory;

public final class TrackingEventsCache_Factory implements Factory<TrackingEventsCache> {

    /**
     * INSTANCE is created when this holder class is first initialized, which relies on the JVM's
     * lazy class initialization.
     */
    public static final class InstanceHolder {
        static final TrackingEventsCache_Factory INSTANCE = new TrackingEventsCache_Factory();

        private InstanceHolder() {}
    }

    @Override
    public TrackingEventsCache get() {
        return newInstance();
    }

    public static TrackingEventsCache_Factory create() {
        return TrackingEventsCache_Factory.InstanceHolder.INSTANCE;
    }

    public static TrackingEventsCache newInstance() {
        return new TrackingEventsCache();
    }
}
