/*
 * Supplies TrackingMetadataProvider objects, each built from the Context that the stored provider
 * returns when get is called.
 */
package com.jalrador.sdk2.inquiry.tracking;

import app.di2.Factory;
import app.di2.Provider2;

import android.content.Context;

public final class TrackingMetadataProvider_Factory implements Factory<TrackingMetadataProvider> {
    private final Provider2<Context> contextProvider;

    private TrackingMetadataProvider_Factory(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public TrackingMetadataProvider get() {
        return newInstance(contextProvider.get());
    }

    public static TrackingMetadataProvider_Factory create(Provider2<Context> contextProvider) {
        return new TrackingMetadataProvider_Factory(contextProvider);
    }

    /**
     * newInstance only calls the constructor, so a caller that already holds a Context can build a
     * metadata provider without a provider.
     */
    public static TrackingMetadataProvider newInstance(Context context) {
        return new TrackingMetadataProvider(context);
    }
}
