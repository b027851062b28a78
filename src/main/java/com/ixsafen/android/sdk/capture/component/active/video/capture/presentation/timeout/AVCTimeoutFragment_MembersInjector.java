/*
 * Sets the analytics field of an AVCTimeoutFragment. injectMembers pulls the value from the stored
 * Provider, and the static injectAnalytics assigns a given instance directly.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.timeout;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AVCTimeoutFragment_MembersInjector implements MembersInjector<AVCTimeoutFragment> {
    private final Provider<IxsafenAnalytics> analyticsProvider;

    public AVCTimeoutFragment_MembersInjector(Provider<IxsafenAnalytics> provider) {
        this.analyticsProvider = provider;
    }

    public static MembersInjector<AVCTimeoutFragment> create(Provider<IxsafenAnalytics> provider) {
        return new AVCTimeoutFragment_MembersInjector(provider);
    }

    public static void injectAnalytics(AVCTimeoutFragment aVCTimeoutFragment, IxsafenAnalytics ixsafenAnalytics) {
        aVCTimeoutFragment.analytics = ixsafenAnalytics;
    }

    /**
     * get() is called afresh each time, so re-injecting a fragment replaces its analytics
     * reference with whatever the Provider returns then.
     */
    public void injectMembers(AVCTimeoutFragment aVCTimeoutFragment) {
        injectAnalytics(aVCTimeoutFragment, this.analyticsProvider.get());
    }
}
