/*
 * Builds a Camera2Session from eight values pulled out of a shared CaptureDependencies holder plus
 * the six arguments given to create. Each create call calls get() on every provider again, in the
 * order the session constructor takes the values, and the call arguments are appended unchanged
 * and in their original order.
 */
package com.jalrador.sdk2.camera.camera2;

import android.content.Context;

import capture.BaseFeature;
import capture.CaptureConfig;
import app.capture2.CaptureDependencies;
import app.capture2.ViewportInfo;
import app.featureflags.FeatureFlagManager;
import app.webrtc.ElementPayload;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;
import dispatch.DispatcherHolder;
import ui.UiSettings;
import errors.ErrorReason;
import files.SdkFilesManager;
import cameras.CameraProvider;

public final class Camera2SessionFactory implements Camera2Session.Factory {

  public final CaptureDependencies dependencies;

  public Camera2SessionFactory(CaptureDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final Camera2Session create(
      ViewportInfo defaultOptions,
      Camera2PreviewView view,
      BaseFeature feature,
      ErrorReason operation,
      ElementPayload payload,
      boolean detachedOnly) {
    // The context, UI settings and files-manager providers return untyped values, so their results
    // are cast; a provider holding another type throws ClassCastException here, before any session
    // is built.
    Context context = (Context) dependencies.scope.get();
    UiSettings analytics = (UiSettings) dependencies.settings.get();
    SdkFilesManager webrtc = (SdkFilesManager) dependencies.analytics.get();
    // The remaining five providers are typed, so their values need no cast.
    CaptureConfig signaling = dependencies.sessionProvider.get();
    DispatcherHolder scope = dependencies.eventProvider.get();
    TrackingEventsLogger logger = dependencies.trackingLogger.get();
    CameraProvider tracker = dependencies.cameraProvider.get();
    FeatureFlagManager eventProvider = dependencies.permissionProvider.get();
    // Values are passed strictly by position: the eight injected values first, then
    // defaultOptions, view, feature, operation, payload and detachedOnly, so the local names only
    // mark the position each value fills.
    return new Camera2Session(
        context,
        analytics,
        webrtc,
        signaling,
        scope,
        logger,
        tracker,
        eventProvider,
        defaultOptions,
        view,
        feature,
        operation,
        payload,
        detachedOnly);
  }
}
