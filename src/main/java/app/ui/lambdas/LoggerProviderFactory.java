/*
 * Builds a new TrackedCameraController on each get call. It resolves the same context, camera
 * config, camera-facing object and feature flags as the untracked factory, plus a tracking events
 * logger. The dependencies are resolved in that order before construction. The config and
 * camera-facing values are read from the instance fields of prebuilt factories rather than through
 * get, so those fields must be populated beforehand and hold the cast types.
 */
package app.ui.lambdas;

import android.content.Context;

import app.camera2.FlowState;
import app.di2.Factory;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import flags.FeatureFlags;

public final class LoggerProviderFactory implements Factory {
    public final AndroidDependencyProvider contextProvider;

    public final InstanceFactory configProvider;

    public final InstanceFactory cameraProvider;

    public final Provider2<FeatureFlags> dependencyProvider;

    /**
     * The logger is fetched from its provider on every get, and its result is passed as the last
     * constructor argument.
     */
    public final Provider2<TrackingEventsLogger> loggerProvider;

    public LoggerProviderFactory(AndroidDependencyProvider contextProvider, InstanceFactory configProvider,
                                 InstanceFactory cameraProvider, Provider2<FeatureFlags> dependencyProvider,
                                 Provider2<TrackingEventsLogger> loggerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.cameraProvider = cameraProvider;
        this.dependencyProvider = dependencyProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.get();
        FlowState.CameraConfig cameraConfig = (FlowState.CameraConfig) configProvider.instance;
        com.jalrador.sdk2.camera.camera2.a_2.a_3 cameraFacingHasher =
                (com.jalrador.sdk2.camera.camera2.a_2.a_3) cameraProvider.instance;
        FeatureFlags dependencyProvider = this.dependencyProvider.get();
        TrackingEventsLogger logger = this.loggerProvider.get();

        return new TrackedCameraController(context, cameraConfig, cameraFacingHasher, dependencyProvider, logger);
    }
}
