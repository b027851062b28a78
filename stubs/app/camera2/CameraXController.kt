// A stand-in for the inquiry SDK's camera (the device, which the SDK drives through CameraX; no
// camera runs on the host): its preview is a plain view, and each picture it takes is the image
// in front of it, [CameraXController.scene] (a plain grey frame until something is put there),
// written to a JPEG file as a camera's capture is.
package app.camera2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

internal class CameraXController(private val context: Context) : CameraController {

    class Factory {
        fun create(context: Context): CameraController = CameraXController(context)
    }

    override val cameraState = MutableStateFlow<CameraState>(CameraState.Stopped)

    override val settings = CameraSettings()

    private var paused = false

    override fun prepare() {
        cameraState.value = CameraState.Preview(busy = false)
    }

    override fun getPreviewView(): View = View(context).apply { setBackgroundColor(Color.DKGRAY) }

    override fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    override fun isRunning(): Boolean = cameraState.value is CameraState.Preview && !paused

    override fun enableTorch(enabled: Boolean) = Unit

    override suspend fun takePicture(): Result<File> {
        if (!isRunning()) return Result.failure(IllegalStateException("The camera is not running"))
        cameraState.value = CameraState.Preview(busy = true)
        return try {
            withContext(Dispatchers.IO) {
                val frame = scene ?: Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                val file = File.createTempFile("capture", ".jpg", context.cacheDir)
                file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                Result.success(file)
            }
        } finally {
            cameraState.value = CameraState.Preview(busy = false)
        }
    }

    override suspend fun recordVideo(): Result<File> = Result.failure(UnsupportedOperationException("The camera stand-in records no video"))

    override fun stopPreview() {
        cameraState.value = CameraState.Stopped
    }

    override suspend fun awaitReady(): Result<Boolean> = Result.success(isRunning())

    override fun destroy() {
        stopPreview()
    }

    companion object {
        /** What is in front of the camera; a test (or the developer) puts an image here. */
        @Volatile
        var scene: Bitmap? = null
    }
}
