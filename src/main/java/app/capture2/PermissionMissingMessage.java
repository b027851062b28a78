/*
 * Builds, when invoked, a message saying the camera was not started for the manager's current
 * choice because a permission is missing, including the audio flag. camera.choice is read at
 * invoke time, not when the object is constructed.
 */
package app.capture2;

import com.jalrador.sdk2.camera.camera2.Camera2Manager;

import kotlin.jvm.functions.Function0;

public final class PermissionMissingMessage implements Function0 {
  public final boolean audioPermissionMissing;
  public final Camera2Manager camera;

  public PermissionMissingMessage(Camera2Manager camera2Manager, boolean audioPermissionMissing) {
    this.camera = camera2Manager;
    this.audioPermissionMissing = audioPermissionMissing;
  }

  @Override public final Object invoke() {
    return "Camera not started for choice " + camera.choice + ": missing permission (audioPermissionMissing=" + audioPermissionMissing + ")";
  }
}
