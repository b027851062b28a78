/*
 * Bridges CameraX's image-saved callback to a suspended coroutine. On success it resumes with the
 * target file, and on failure it throws the ImageCaptureException, without reading the output
 * results.
 */
package app.camera2

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PictureCallback(val continuation: Continuation<File>, val file: File) : ImageCapture.OnImageSavedCallback {
    override fun onError(exception: ImageCaptureException) {
        continuation.resumeWithException(exception)
    }

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        continuation.resume(file)
    }
}
