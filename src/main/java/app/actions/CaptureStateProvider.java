/*
 * Builds a new ApiListModel on every get() call. The context, feature flags and tracking logger
 * are fetched through get() on their providers at call time, while the camera factory and camera
 * configuration are read from the instance field of their InstanceFactory holders.
 */
package app.actions;

import android.content.Context;

import app.camera2.CameraController;
import app.di2.Factory;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

import com.jalrador.sdk2.camera.camera2.a_2;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import flags.BaseFeature;

public final class CaptureStateProvider implements Factory {
    public final AndroidDependencyProvider contextProvider;
    public final InstanceFactory cameraProvider;
    public final InstanceFactory cameraConfigProvider;
    public final Provider2<BaseFeature> analyticsProvider;
    public final Provider2<TrackingEventsLogger> trackingLogger;

    public CaptureStateProvider(AndroidDependencyProvider contextProvider, InstanceFactory cameraProvider, InstanceFactory cameraConfigProvider, Provider2 analyticsProvider, Provider2 trackingLogger) {
        this.contextProvider = contextProvider;
        this.cameraProvider = cameraProvider;
        this.cameraConfigProvider = cameraConfigProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackingLogger = trackingLogger;
    }

    @Override // app.di2.Factory
    public final Object get() {
        // Each cast assumes its provider yields the type the constructor expects; a mismatch
        // throws ClassCastException here, when the object is built, not when the provider is
        // wired.
        return new ApiListModel((Context) this.contextProvider.get(), (CameraController.Factory) this.cameraProvider.instance, (a_2.a_3) this.cameraConfigProvider.instance, (BaseFeature) this.analyticsProvider.get(), (TrackingEventsLogger) this.trackingLogger.get());
    }
}
