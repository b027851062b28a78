/*
 * Adapts RealTrackingEventsLogger_Factory to the RealTrackingEventsLogger.Factory interface, so a
 * caller asks for a logger by inquiry id and the request goes straight to the delegate's get.
 */
package com.jalrador.sdk2.inquiry.tracking;

import app.di2.InstanceFactory;
import app.di2.Provider2;

import inject.Provider;

public final class RealTrackingEventsLogger_Factory_Impl implements RealTrackingEventsLogger.Factory {
    private final RealTrackingEventsLogger_Factory delegateFactory;

    public RealTrackingEventsLogger_Factory_Impl(RealTrackingEventsLogger_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public RealTrackingEventsLogger create(String inquiryId) {
        return delegateFactory.get(inquiryId);
    }

    /**
     * Both static methods wrap a new Impl in InstanceFactory.of and differ only in returning it as
     * a Provider or as a Provider2.
     */
    public static Provider<RealTrackingEventsLogger.Factory> create(RealTrackingEventsLogger_Factory realTrackingEventsLogger_Factory) {
        return InstanceFactory.of((new RealTrackingEventsLogger_Factory_Impl(realTrackingEventsLogger_Factory)));
    }

    public static Provider2<RealTrackingEventsLogger.Factory> createFactoryProvider(RealTrackingEventsLogger_Factory delegateFactory) {
        return InstanceFactory.of((new RealTrackingEventsLogger_Factory_Impl(delegateFactory)));
    }
}
