/*
 * Builds a full-size CameraX PreviewView for Compose and starts camera setup on it. The preview's
 * stream state is observed for the lifecycle owner, so cameraReady turns true once frames stream.
 * When the camera provider future resolves, CameraPreviewSetup runs on the main thread with this
 * same view, the lifecycle owner, the scanner callback and the stream state.
 */
package app.camera3

import android.content.Context
import android.view.ViewGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.common.util.concurrent.ListenableFuture

/**
 * Creates a PreviewView for CameraX use and sets it up with the given parameters.
 */
class PreviewViewFactory(
    private val lifecycleOwner: LifecycleOwner,
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val cameraReady: MutableState<Boolean>,
    private val onScannerInitialized: Function1<Any?, Unit>,
    private val streamState: MutableState<Any?>
) : Function1<Context, PreviewView> {
    override fun invoke(context: Context): PreviewView {
        return PreviewView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // COMPATIBLE mode renders the preview through a TextureView, so it can be laid out and
            // transformed like other views inside Compose.
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
            previewStreamState.observe(lifecycleOwner, Observer<PreviewView.StreamState>(StreamStateListener(cameraReady, 0)))
            cameraProviderFuture.addListener(
                CameraPreviewSetup(cameraProviderFuture, lifecycleOwner, this@apply, onScannerInitialized, streamState),
                ContextCompat.getMainExecutor(context)
            )
        }
    }
}
