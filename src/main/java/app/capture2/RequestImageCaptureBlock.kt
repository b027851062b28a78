package app.capture2

import app.flows.firstResult
import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.camera.camera2.ImageCaptureAlreadyRequestedException
import fx.a0_2
import java.io.File

suspend fun requestImageCaptureBlock(manager: Camera2Manager): Result<File> {
    // Only one capture may be pending at a time, so a second request fails instead of waiting.
    if (manager.isImageCaptureRequested) {
        return Result.failure(ImageCaptureAlreadyRequestedException())
    }

    // Clear the previous result first so the wait below cannot return a stale file.
    manager.imageCaptureResult.value = null
    manager.isImageCaptureRequested = true
    // The flag is cleared once a result has arrived or the wait ends early
    try {
        return firstResult(a0_2(manager.imageCaptureResult))
    } finally {
        manager.isImageCaptureRequested = false
    }
}
