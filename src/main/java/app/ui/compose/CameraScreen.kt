/*
 * Builds the camera screen from the given state: a full-screen camera preview, the captured photo
 * shown on top when the state asks for it, and the flash overlay. The preview view comes from the
 * state, or is created here and reported back. Camera setup is started once, with that view.
 */
package app.ui.compose

import android.content.Context
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.camera.CameraViewModel.CameraState as CameraState2
import app.common2.CameraDialogState
import app.photocapture.ArtificialFlashScreen

@Composable
fun CameraScreen(
    state: CameraState2,
    onSetPreviewView: (PreviewView) -> Unit,
    onInitializeCameraProvider: (Context, LifecycleOwner, PreviewView) -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Uses the state's view when it has one. Otherwise one view is created, kept across
    // recompositions, and passed to onSetPreviewView so the state can hold it.
    val previewView = state.previewView ?: remember {
        PreviewView(context).also { onSetPreviewView(it) }
    }

    PreviewContent(previewView)

    val showFlash = state.dialogState is CameraDialogState.Idle
    if (state.showPhotoCapturedView) {
       ImagePreview(photoByteArray = state.imageData)
    }

    ArtificialFlashScreen(showFlash)

    // Keyed on Unit, so camera setup runs once when the screen enters composition, using the
    // preview view from that first composition.
    LaunchedEffect(Unit) {
        onInitializeCameraProvider(context, lifecycleOwner, previewView)
    }
}
