/*
 * Releases the camera by running ReleaseCameraBlock on the Default dispatcher, and suspends the
 * caller until the block returns.
 */
package app.capture2

import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.camera.camera2.ReleaseCameraBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun destroyAsync(
    manager: Camera2Manager
) {
    withContext(Dispatchers.Default, ReleaseCameraBlock(manager, null))
}
