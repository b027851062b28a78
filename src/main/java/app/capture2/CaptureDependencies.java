/*
 * Holds the dependencies the capture code is built from: a scope, camera settings, analytics and
 * five providers. The providers cover sessions, events, tracking logging, the camera and
 * permissions.
 */
package app.capture2;

import Ij.AndroidDependencyProvider;

import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger;

public final class CaptureDependencies {
   public final Yl.Provider<xk.CameraController> cameraProvider;
   public final Yl.Provider<dispatch.EventReporter> eventProvider;
   public final Yl.Provider<app.featureflags.PermissionsManager> permissionProvider;
   public final AndroidDependencyProvider scope;
   public final Yl.Provider<NumberUpdateAction> sessionProvider;
   public final Oi.CameraStatsProvider settings;
   public final yk.Analytics analytics;
   public final Yl.Provider<TrackingEventsLogger> trackingLogger;

   /**
    * The providers arrive as raw Yl.Provider and are stored unchecked into the typed fields.
    * Nothing is fetched from them here, so no dependency is created by constructing this object.
    */
   public CaptureDependencies(AndroidDependencyProvider scope, Oi.CameraStatsProvider settings, yk.Analytics analytics, Yl.Provider sessionProvider, Yl.Provider eventProvider, Yl.Provider trackingLogger, Yl.Provider cameraProvider, Yl.Provider permissionProvider) {
      this.scope = scope;
      this.settings = settings;
      this.analytics = analytics;
      this.sessionProvider = sessionProvider;
      this.eventProvider = eventProvider;
      this.trackingLogger = trackingLogger;
      this.cameraProvider = cameraProvider;
      this.permissionProvider = permissionProvider;
   }
}
