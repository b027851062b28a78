/*
 * Schedules camera binding for a preview view. It returns early if the view is detached, calls g()
 * on the activity's action bar when there is one, and reads the current display rotation. It then
 * creates a fresh single-thread executor and registers a CameraBinder to run on the main executor
 * once the camera provider future completes.
 */
package app.camera2

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.common.ColorCompat
import app.views.findActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class PreviewBinder(
    val previewView: PreviewView,
    val analyzer: ImageAnalysis.Analyzer?,
    val recordVideo: Boolean,
    val cameraSelector: CameraSelector,
    val controller: CameraPreview,
    val onError: (Throwable) -> Unit
) : Runnable {

    override fun run() {
        // A detached view has no display, so binding is skipped entirely and no executor is
        // created.
        if (!previewView.isAttachedToWindow) return

        val ab = requireNotNull(previewView.context.findActivity()).supportActionBar
        if (ab != null) {
            ab.g()
        }

        val rotation = previewView.display.rotation
        // A new executor is created on each run, and CameraBinder ties its shutdown to the
        // activity's destruction.
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        val processProvider = ProcessCameraProvider.getInstance(previewView.context)

        processProvider.addListener(
            CameraBinder(
                processProvider, rotation, analyzer, executor, recordVideo,
                previewView, cameraSelector, controller, onError
            ), ColorCompat.getMainExecutor(previewView.context)
        )
    }
}
