/*
 * Builds a Camera2Controller by joining four values taken from a Camera2Dependencies holder with
 * the six arguments passed to create, which go through unchanged after them. The holder is fixed
 * at construction, so every controller made by one factory draws its values from the same four
 * providers; only the call arguments differ.
 */
package com.jalrador.sdk2.camera.camera2;

import capture.BaseFeature;
import capture.CaptureConfig;
import app.capture2.ViewportInfo;
import app.webrtc.ElementPayload;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;
import kotlinx.coroutines.CoroutineScope;
import errors.ErrorReason;

public final class Camera2ControllerFactory implements Camera2Controller.Factory {

  public final Camera2Dependencies dependencies;

  public Camera2ControllerFactory(Camera2Dependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final Camera2Controller create(
      ViewportInfo viewportInfo,
      Camera2PreviewView view,
      BaseFeature feature,
      ErrorReason operation,
      ElementPayload payload,
      boolean context) {
    // The session factory is read straight from the instance field rather than through get(), and
    // the cast throws ClassCastException if that field holds another type.
    Camera2Session.Factory factory = (Camera2Session.Factory) dependencies.cameraFactory.instance;
    CaptureConfig config = dependencies.config.get();
    CoroutineScope scope = (CoroutineScope) dependencies.coroutineScope.get();
    TrackingEventsLogger logger = dependencies.trackingEventsLogger.get();
    return new Camera2Controller(
        factory,
        config,
        scope,
        logger,
        viewportInfo,
        view,
        feature,
        operation,
        payload,
        context);
  }
}
