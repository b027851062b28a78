package com.telrofen.welcome_sdk.ui.camera

import android.content.Context
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.FrameAnalyzer
import com.telrofen.camera.analysis.FrameAnalyzerWrapper
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.AnalysisCallback
import org.koin.core.qualifier.named

/**
 * Builds the SDK's cameras (written from the calls of the ID capture's and the selfie's
 * dependency code): each with its preview and the analyzer its frames go to.
 */
object IncodeCameraProvider {

    /** The qualifier under which the document capture's camera is also registered. */
    @JvmField
    val QUALIFIER_DOCUMENT_ANALYSIS = named("documentAnalysis")

    /** Whether the camera library (CameraX) the cameras bind is there. */
    @JvmStatic
    fun doesCameraDependencyExist(): Boolean = try {
        Class.forName("androidx.camera.lifecycle.ProcessCameraProvider")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    /** The back camera of the ID capture, with a preview of its own; frames go to [analyzer] when there is one. */
    @JvmStatic
    fun generateIncodeCameraForDocumentCapture(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        analyzer: FrameAnalyzer<DocumentAnalysisEvent>?,
    ): IncodeCamera<DocumentAnalysisEvent> = create(context, lifecycleOwner, PreviewView(context), analyzer)

    /**
     * The front camera of the selfie, on the screen's [cameraPreview]; [flipCamera] mirrors the
     * preview as a mirror would.
     */
    @JvmStatic
    fun generateIncodeCameraForSelfieCaptureV2(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        cameraPreview: PreviewView,
        faceAnalyzer: FrameAnalyzer<FaceAnalysisEvent>?,
        flipCamera: Boolean,
    ): IncodeCamera<FaceAnalysisEvent> {
        if (flipCamera) cameraPreview.scaleX = -1f
        return create(context, lifecycleOwner, cameraPreview, faceAnalyzer)
    }

    private fun <T : AnalysisCallback> create(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        preview: PreviewView,
        analyzer: FrameAnalyzer<T>?,
    ): IncodeCamera<T> {
        lateinit var camera: IncodeCamera<T>
        val frames = FrameAnalyzerWrapper(analyzer) {
            camera.previewResolution?.let { it.width to it.height } ?: (0 to 0)
        }
        camera = IncodeCamera(context, lifecycleOwner, preview, frames)
        return camera
    }
}
