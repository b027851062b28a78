/*
 * Builds RealTrackingEventsLogger objects that need one runtime value, the inquiry id, alongside
 * eight dependencies drawn from providers. Because the constructor is private, the static create
 * method is the way to obtain this factory, and it only stores the eight providers. get(inquiryId)
 * reads every provider at call time and hands their values, together with the id, to newInstance.
 * newInstance forwards all nine arguments to the logger's constructor.
 * RealTrackingEventsLogger_Factory_Impl wraps this class to expose it through the logger's Factory
 * interface.
 */
package com.jalrador.sdk2.inquiry.tracking;

import app.di2.Provider2;

import android.content.Context;

import com.jalrador.sdk2.inquiry.network.core.NetworkStateManager;

import com.squareup.moshi.Moshi;

import kotlinx.coroutines.CoroutineScope;

import app.featureflags.FeatureFlagManager;

import files.SdkFilesManager;

/**
 * Unlike the other factories here, this class does not implement the no-argument Factory
 * interface, because building a logger needs the inquiry id passed to get.
 */
public final class RealTrackingEventsLogger_Factory {
    private final Provider2<Context> contextProvider;
    private final Provider2<TrackingEventsCache> cacheProvider;
    private final Provider2<Moshi> moshiProvider;
    private final Provider2<TrackingMetadataProvider> metadataProvider;
    private final Provider2<SdkFilesManager> sdkFilesManagerProvider;
    private final Provider2<FeatureFlagManager> featureFlagManagerProvider;
    private final Provider2<CoroutineScope> coroutineScopeProvider;
    private final Provider2<NetworkStateManager> networkStateManagerProvider;

    private RealTrackingEventsLogger_Factory(Provider2<Context> contextProvider, Provider2<TrackingEventsCache> cacheProvider, Provider2<Moshi> moshiProvider, Provider2<TrackingMetadataProvider> metadataProvider, Provider2<SdkFilesManager> sdkFilesManagerProvider, Provider2<FeatureFlagManager> featureFlagManagerProvider, Provider2<CoroutineScope> coroutineScopeProvider, Provider2<NetworkStateManager> networkStateManagerProvider) {
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.moshiProvider = moshiProvider;
        this.metadataProvider = metadataProvider;
        this.sdkFilesManagerProvider = sdkFilesManagerProvider;
        this.featureFlagManagerProvider = featureFlagManagerProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
    }

    public static RealTrackingEventsLogger_Factory create(Provider2<Context> contextProvider, Provider2<TrackingEventsCache> cacheProvider, Provider2<Moshi> moshiProvider, Provider2<TrackingMetadataProvider> metadataProvider, Provider2<SdkFilesManager> sdkFilesManagerProvider2, Provider2<FeatureFlagManager> featureFlagManagerProvider2, Provider2<CoroutineScope> coroutineScopeProvider, Provider2<NetworkStateManager> networkStateManagerProvider) {
        return new RealTrackingEventsLogger_Factory(contextProvider, cacheProvider, moshiProvider, metadataProvider, sdkFilesManagerProvider2, featureFlagManagerProvider2, coroutineScopeProvider, networkStateManagerProvider);
    }

    /**
     * Argument order matters: inquiryId sits seventh, between the feature flag manager and the
     * coroutine scope, matching the constructor call below.
     */
    public static RealTrackingEventsLogger newInstance(Context context, TrackingEventsCache cache, Moshi moshi, TrackingMetadataProvider metadataProvider, SdkFilesManager sdkFilesManager2, FeatureFlagManager featureFlagManager2, String inquiryId, CoroutineScope coroutineScope, NetworkStateManager networkStateManager) {
        return new RealTrackingEventsLogger(context, cache, moshi, metadataProvider, sdkFilesManager2, featureFlagManager2, inquiryId, coroutineScope, networkStateManager);
    }

    /**
     * Each provider's get is called in parameter order on every call, and the id is the only
     * argument not taken from a provider.
     */
    public RealTrackingEventsLogger get(String inquiryId) {
        return newInstance(contextProvider.get(), cacheProvider.get(), moshiProvider.get(), metadataProvider.get(), sdkFilesManagerProvider.get(), featureFlagManagerProvider.get(), inquiryId, coroutineScopeProvider.get(), networkStateManagerProvider.get());
    }
}
