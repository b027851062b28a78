/*
 * Supplies the analytics field of an AVCUploadErrorFragment. The value comes either from the held
 * Provider through injectMembers or directly through the static injectAnalytics. The analytics
 * field is the only one this injector sets.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.result;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AVCUploadErrorFragment_MembersInjector implements MembersInjector<AVCUploadErrorFragment> {
    private final Provider<IxsafenAnalytics> analyticsProvider;

    public AVCUploadErrorFragment_MembersInjector(Provider<IxsafenAnalytics> provider) {
        this.analyticsProvider = provider;
    }

    public static MembersInjector<AVCUploadErrorFragment> create(Provider<IxsafenAnalytics> provider) {
        return new AVCUploadErrorFragment_MembersInjector(provider);
    }

    public static void injectAnalytics(AVCUploadErrorFragment aVCUploadErrorFragment, IxsafenAnalytics ixsafenAnalytics) {
        aVCUploadErrorFragment.analytics = ixsafenAnalytics;
    }

    /**
     * The Provider is queried on every call rather than once at construction. Whether two
     * fragments share one analytics instance therefore depends on the Provider's binding.
     */
    public void injectMembers(AVCUploadErrorFragment aVCUploadErrorFragment) {
        injectAnalytics(aVCUploadErrorFragment, this.analyticsProvider.get());
    }
}
