/*
 * Performs the camera setup once the process camera provider future has completed. It builds
 * preview and still-capture use cases, plus optional analysis and video, binds them together to
 * the hosting activity's lifecycle, and publishes the handles on the CameraPreview controller. It
 * runs as the future's listener, so get() does not block. One executor serves both analysis and
 * recording and is shut down when the activity is destroyed.
 */
package app.camera2

import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import app.binding.BoundCamera
import app.camerax.UseBindingGroup
import app.concurrent.ListenableFuture
import app.lifecycle.activity
import app.util.Preconditions
import app.video.QualityFallback
import app.video.QualitySelector
import app.views.findActivity
import com.jalrador.sdk2.camera.NoSuitableCameraError
import java.util.concurrent.ExecutorService

class CameraBinder(
    val processProvider: ListenableFuture<ProcessCameraProvider>, val rotation: Int,
    val analyzer: ImageAnalysis.Analyzer?, val executor: ExecutorService,
    val recordVideo: Boolean, val previewView: PreviewView, val cameraSelector: CameraSelector,
    val controller: CameraPreview, val onError: (Throwable) -> Unit
) : Runnable {

    override fun run() {
        val provider = processProvider.get()
        val preview = Preview.Builder().apply {
            // The rotation is the display rotation read when binding was scheduled, so a rotation
            // after that point is not reflected here.
            a.X(androidx.camera.core.impl.p_2.p, rotation)
            a.X(androidx.camera.core.impl.p_2.q, rotation)
        }.c()

        val imageCapture = ImageCapture.Builder().apply {
            a.X(androidx.camera.core.impl.n_2.O, 1)
            a.X(androidx.camera.core.impl.p_2.p, rotation)
        }.c()

        // All use cases go into one group so that a single bindToLifecycle call binds them
        // together.
        val ubc = UseBindingGroup.UseBindingCollection().apply {
            add(preview)
            add(imageCapture)
        }


        // Analysis is added only when an analyzer was supplied, and its frames are delivered on
        // the same executor that the recorder is given.
        analyzer?.let {
            val builder = ImageAnalysis.Builder().apply {
                a.X(androidx.camera.core.impl.m_2.O, 0)
                a.X(androidx.camera.core.impl.p_2.s, Size(2000, 2000))
                a.X(androidx.camera.core.impl.p_2.p, rotation)
            }
            val config = androidx.camera.core.impl.m_2(androidx.camera.core.impl.s_2.T(builder.a))
            androidx.camera.core.impl.p_2.t(config)
            val analysis = ImageAnalysis(config)
            analysis.setAnalyzer(executor, it)
            ubc.add(analysis)
        }

        // videoCapture holds the Recorder, not the VideoCapture use case, and it is null when
        // recording is off. That value is what CameraBindings receives.
        val videoCapture = if (recordVideo) {
            val recorder = Recorder.Builder().apply {
                Preconditions.checkNotNull(executor, "The specified executor can't be null.")
                a = executor
                c(
                    QualitySelector.from(
                        Quality.c, QualityFallback(
                            Quality.c,
                            3
                        )
                    )
                )
            }.a()
            ubc.add(VideoCapture.withOutput(recorder))
            recorder
        } else null

        provider.h()
        // bindToLifecycle throws IllegalArgumentException when the selector cannot be met for this
        // group of use cases. That case reaches the caller as NoSuitableCameraError through
        // onError instead of propagating.
        try {
            provider.bindToLifecycle(
                requireNotNull(previewView.context.findActivity()),
                cameraSelector,
                ubc.build()
            ).let { camera ->
                controller.bindings = CameraBindings(
                    camera as BoundCamera,
                    imageCapture,
                    videoCapture,
                    controller.createCameraState(camera)
                )
            }
        } catch(e: IllegalArgumentException) {
            onError(NoSuitableCameraError())
            // Returning here leaves no lifecycle observer registered and no surface provider
            // attached.
            return
        }

        // Tied to the activity's destroy event, the executor then stops accepting new analysis or
        // recorder work.
        previewView.context.activity().lifecycle.a(
            ExecutorShutdownObserver(
                executor
            )
        )
        // The surface provider is attached last, only after the use cases are bound successfully.
        preview.setSurfaceProvider(previewView.surfaceProvider)
    }
}
