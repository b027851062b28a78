/*
 * Dependency factory that builds a new CameraScreenViewBinder on each get() call, taking its four
 * constructor arguments from the injected providers.
 */
package app.animation2;

import app.camera2.ApiResponseModel;
import app.camera2.CameraPreview2;
import app.camera2.SwitchProvider;
import app.camera2.TrackerFactory;
import app.di2.Factory;
import app.di2.Provider2;
import app.featureflags.FeatureFlagManager;

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

public final class TrackingPresenterProvider implements Factory {
    public final SwitchProvider firstProvider;
    public final TrackerFactory secondProvider;
    /**
     * Despite its name, this supplies the FeatureFlagManager argument.
     */
    public final Provider2<FeatureFlagManager> presenterProvider;
    public final Provider2<TrackingEventsLogger> loggerProvider;

    public TrackingPresenterProvider(SwitchProvider firstProvider, TrackerFactory secondProvider, Provider2 presenterProvider, Provider2 loggerProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.presenterProvider = presenterProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        // Every provider is asked again on each call. The first two results are cast, so a
        // provider returning another type fails here with ClassCastException.
        return new CameraScreenViewBinder((ApiResponseModel) this.firstProvider.get(), (CameraPreview2) this.secondProvider.get(), this.presenterProvider.get(), this.loggerProvider.get());
    }
}
