/*
 * Holds the four providers Camera2ControllerFactory reads when it builds a controller; the fields
 * are public and final, so they are set only here and read directly.
 */
package com.jalrador.sdk2.camera.camera2;

import capture.CaptureConfig;
import app.di2.InstanceFactory;
import app.di2.Provider2;
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;
import inquiry.ModuleProvider;

public final class Camera2Dependencies {

  public final InstanceFactory cameraFactory;
  public final Provider2<CaptureConfig> config;
  public final ModuleProvider coroutineScope;
  public final Provider2<TrackingEventsLogger> trackingEventsLogger;

  /**
   * Two parameters are raw Provider2, so their element types are not checked on assignment; a
   * wrong type shows up only where a caller assigns the result of get().
   */
  public Camera2Dependencies(
      InstanceFactory cameraFactory,
      Provider2 config,
      ModuleProvider coroutineScope,
      Provider2 trackingEventsLogger) {
    this.cameraFactory = cameraFactory;
    this.config = config;
    this.coroutineScope = coroutineScope;
    this.trackingEventsLogger = trackingEventsLogger;
  }
}
