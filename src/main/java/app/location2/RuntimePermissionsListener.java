/*
 * Callback through which a RuntimePermissionsFragment is handed to an implementer.
 */
package app.location2;

import io.bratavo.voi.permission.RuntimePermissionsFragment;

public interface RuntimePermissionsListener {

  void injectRuntimePermissionsFragment(RuntimePermissionsFragment runtimePermissionsFragment);
}
