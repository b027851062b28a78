/*
 * Releases every camera use case bound through the process-wide CameraX provider.
 */
package app.camera2

import android.content.Context
import androidx.camera.core.ImageCaptureException
import androidx.camera.lifecycle.ProcessCameraProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

internal object CameraHelper {
    suspend fun unbind(context: Context) {
        // getInstance is called on the main thread. The blocking future.get() runs interruptibly
        // on IO, so cancelling the coroutine ends the wait.
        val future = withContext(context = Dispatchers.Main) {
            ProcessCameraProvider.getInstance(context)
        }
        val provider = runInterruptible(Dispatchers.IO) { future.get() }
        withContext(context = Dispatchers.Main) {
            try {
                // unbindAll is issued on the main thread, and an ImageCaptureException from it is
                // swallowed.
                provider.unbindAll()
            } catch (e: ImageCaptureException) {
                // Nothing to do.
            }
        }
    }
}
