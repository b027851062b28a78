/*
 * Creates a fresh GovIdCaptureRenderer on each get() from nine injected sources. The context,
 * recognizer factory, feature flags and tracking logger are fetched through get() at call time, so
 * each renderer receives whatever those providers supply at that moment. The session, style,
 * camera, camera configuration and permission factories are read from the instance field of their
 * InstanceFactory holders.
 */
package app.actions;

import android.content.Context;

import app.camera2.CameraController;
import app.connection.CaptureSession;
import app.di2.Factory;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import app.inquiry.di.AndroidDependencyProvider;

import com.jalrador.sdk2.camera.camera2.a_2;
import com.jalrador.sdk2.inquiry.permissions.permissionRequest.d_2;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import flags.BaseFeature;

import recognizer.Recognizer;
import recognizer.RecognizerProvider;

import styling.CaptureStyles;

public final class CaptureViewModelProvider implements Factory {
    public final AndroidDependencyProvider contextProvider;
    /**
     * Supplies the CaptureSession.Factory passed to the renderer, whatever the field name
     * suggests.
     */
    public final InstanceFactory paymentProvider;
    public final InstanceFactory styleProvider;
    public final RecognizerProvider recognizerProvider;
    public final InstanceFactory cameraProvider;
    public final InstanceFactory cameraConfigProvider;
    public final Provider2<BaseFeature> analyticsProvider;
    public final Provider2<TrackingEventsLogger> trackingLogger;
    public final InstanceFactory permissionProvider;

    /**
     * The arguments are positional. Swapping two InstanceFactory arguments compiles, because they
     * share a declared type, but it fails with ClassCastException at the first get().
     */
    public CaptureViewModelProvider(AndroidDependencyProvider contextProvider, InstanceFactory paymentProvider, InstanceFactory styleProvider, RecognizerProvider recognizerProvider, InstanceFactory cameraProvider, InstanceFactory cameraConfigProvider, Provider2 analyticsProvider, Provider2 trackingLogger, InstanceFactory permissionProvider) {
        this.contextProvider = contextProvider;
        this.paymentProvider = paymentProvider;
        this.styleProvider = styleProvider;
        this.recognizerProvider = recognizerProvider;
        this.cameraProvider = cameraProvider;
        this.cameraConfigProvider = cameraConfigProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackingLogger = trackingLogger;
        this.permissionProvider = permissionProvider;
    }

    @Override // app.di2.Factory
    public final Object get() {
        return new GovIdCaptureRenderer((Context) this.contextProvider.get(), (CaptureSession.Factory) this.paymentProvider.instance, (CaptureStyles.Factory) this.styleProvider.instance, (Recognizer.Factory) this.recognizerProvider.get(), (CameraController.Factory) this.cameraProvider.instance, (a_2.a_3) this.cameraConfigProvider.instance, (BaseFeature) this.analyticsProvider.get(), (TrackingEventsLogger) this.trackingLogger.get(), (d_2.a_2) this.permissionProvider.instance);
    }
}
