/*
 * Builds a new f_2 object from four providers each time get is called. Each provider is asked once
 * per call, in the order presenter, remote config, schedulers, tracker, and the results reach the
 * f_2 constructor in that same order. Nothing is cached, so repeated calls build separate objects
 * from whatever the providers return at that moment.
 */
package app.coroutines.util;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.WaitingScreenTracker;
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

import app.provider.ScopedProvider;
import app.provider2.Presenter;
import sdk.di.SdkComponentImpl;

public final class WaitingScreenFactory implements ScopedProvider {
    public final Provider<Presenter> presenterProvider;
    public final SdkComponentImpl.RemoteConfigProvider remoteConfigProvider;
    public final SdkComponentImpl.SchedulersProviderDelegate schedulersProvider;
    public final SdkComponentImpl.WaitingScreenTrackerProvider trackerProvider;

    /**
     * presenterProvider arrives as a raw javax.inject.Provider and is stored as a Provider of
     * Presenter; get assigns its result to a Presenter, so it must supply one or that line throws
     * ClassCastException.
     */
    public WaitingScreenFactory(Provider presenterProvider, SdkComponentImpl.RemoteConfigProvider remoteConfigProvider, SdkComponentImpl.SchedulersProviderDelegate schedulersProvider, SdkComponentImpl.WaitingScreenTrackerProvider trackerProvider) {
        this.presenterProvider = presenterProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.schedulersProvider = schedulersProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override // app.provider.ScopedProvider
    public final Object get() {
        Presenter presenter = this.presenterProvider.get();
        IxsafenRemoteConfig ixsafenRemoteConfig = (IxsafenRemoteConfig) this.remoteConfigProvider.get();
        SchedulersProvider schedulersProvider = (SchedulersProvider) this.schedulersProvider.get();
        WaitingScreenTracker waitingScreenTracker = (WaitingScreenTracker) this.trackerProvider.get();
        return new com.ixsafen.workflow.internal.ui.f_2(presenter, ixsafenRemoteConfig, schedulersProvider, waitingScreenTracker);
    }
}
