/*
 * Builds WelcomePresenter instances from three provider-backed dependencies plus
 * WelcomeScreenOptions that the caller supplies at creation time. This lets one factory serve
 * different options. Each get call pulls current values from the three providers and passes them,
 * with the options last, to newInstance, which calls the WelcomePresenter constructor.
 */
package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.ui.options.WelcomeScreenOptions;
import javax.inject.Provider;

public final class WelcomePresenter_Factory {
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<IxsafenAnalytics> analyticsProvider;
    private final Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider;

    /**
     * Parameter order is interactor, remote config, then analytics, which differs from the field
     * declaration order. create and newInstance use the same order, so callers must follow it.
     */
    public WelcomePresenter_Factory(Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider, Provider<IxsafenAnalytics> analyticsProvider) {
        this.analyticsInteractorProvider = analyticsInteractorProvider;
        this.ixsafenRemoteConfigProvider = ixsafenRemoteConfigProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public WelcomePresenter get(WelcomeScreenOptions welcomeScreenOptions) {
        // The providers are queried on every call. Whether two presenters share a dependency
        // instance therefore depends on how each provider is scoped.
        return newInstance(this.analyticsInteractorProvider.get(), this.ixsafenRemoteConfigProvider.get(), this.analyticsProvider.get(), welcomeScreenOptions);
    }

    public static WelcomePresenter_Factory create(Provider<AnalyticsInteractor> analyticsInteractorProvider, Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider, Provider<IxsafenAnalytics> analyticsProvider) {
        return new WelcomePresenter_Factory(analyticsInteractorProvider, ixsafenRemoteConfigProvider, analyticsProvider);
    }

    public static WelcomePresenter newInstance(AnalyticsInteractor analyticsInteractor, IxsafenRemoteConfig ixsafenRemoteConfig, IxsafenAnalytics ixsafenAnalytics, WelcomeScreenOptions welcomeScreenOptions) {
        return new WelcomePresenter(analyticsInteractor, ixsafenRemoteConfig, ixsafenAnalytics, welcomeScreenOptions);
    }
}
