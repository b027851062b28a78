/*
 * A Factory that builds a new StepHandler on every get call from nine injected providers. The
 * context, ContextHolder, tracker builder, feature flags and tracking logger are fetched through
 * get each time. The other four come from InstanceFactory instance fields and are cast to the
 * types that StepHandler takes.
 */
package inject2;

import android.content.Context;

import camera.FlowState;

import capture.ValueUpdateAction;

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

import app.di2.Factory;
import app.di2.InstanceFactory;
import app.di2.Provider2;

import flags.FeatureFlags;

import injection.ErrorReason;

import app.inquiry.di.AndroidDependencyProvider;

import permissions.ContextHolder;
import permissions.TrackingViewFactory;

import tracking.Tracker;
import tracking.TrackerProvider;

public final class InquiryRunnerFactory implements Factory {

    public final AndroidDependencyProvider contextProvider;
    public final TrackingViewFactory configProvider;
    public final InstanceFactory loggerProvider;
    public final InstanceFactory featureProvider;
    public final TrackerProvider trackerProvider;
    public final InstanceFactory cameraProvider;
    public final InstanceFactory productProvider;
    public final Provider2<FeatureFlags> serviceProvider;
    public final Provider2<TrackingEventsLogger> trackingLoggerProvider;

    /**
     * The constructor only stores the providers and fetches nothing. Values are read only when get
     * runs.
     */
    public InquiryRunnerFactory(AndroidDependencyProvider contextProvider,
        TrackingViewFactory configProvider,
        InstanceFactory loggerProvider,
        InstanceFactory featureProvider,
        TrackerProvider trackerProvider,
        InstanceFactory cameraProvider,
        InstanceFactory productProvider,
        Provider2 serviceProvider,
        Provider2 trackingLoggerProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.loggerProvider = loggerProvider;
        this.featureProvider = featureProvider;
        this.trackerProvider = trackerProvider;
        this.cameraProvider = cameraProvider;
        this.productProvider = productProvider;
        this.serviceProvider = serviceProvider;
        this.trackingLoggerProvider = trackingLoggerProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match the StepHandler constructor. A provider that yields an
        // object of the wrong type fails here with ClassCastException, at get time rather than at
        // construction.
        return new StepHandler(
            ((Context) contextProvider.get()),
            (ContextHolder) configProvider.get(),
            (ValueUpdateAction.Creator) loggerProvider.instance,
            (ErrorReason.Mapper) featureProvider.instance,
            ((Tracker.Builder) trackerProvider.get()),
            (FlowState.Listener) cameraProvider.instance,
            (com.jalrador.sdk2.camera.camera2.a_2.a_3) productProvider.instance,
            serviceProvider.get(),
            trackingLoggerProvider.get());
    }
}
