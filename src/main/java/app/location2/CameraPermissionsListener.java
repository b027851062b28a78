/*
 * Callback through which a CameraPermissionsFragment is handed to an implementer.
 */
package app.location2;

import io.bratavo.voi.permission.CameraPermissionsFragment;

public interface CameraPermissionsListener {

  void injectCameraPermissionsFragment(CameraPermissionsFragment cameraPermissionsFragment);
}
