/*
 * Reacts to lifecycle events of a host; on stop it removes permission observers tied to the
 * constructor's owner (not the event source) and closes both model assessors on the camera view
 * model.
 */
package app.photocapture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.camera.CameraViewModel

class CameraLifecycleObserver(
    val camera: CameraViewModel,
    val owner: LifecycleOwner,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_STOP triggers cleanup; every other event, ON_DESTROY included, is ignored.
        val unregister = when (event) {
            Lifecycle.Event.ON_STOP -> true
            else -> false
        }
        if (unregister) {
            camera.cameraPermissionsKeeper.permissionState().removeObservers(owner)
            camera.calvanoMlModelAssessor.close()
            camera.calvanoV2ModelAssessor.close()
        }
    }
}
