package app.camera3

import androidx.camera.core.CameraControl
import androidx.compose.runtime.MutableState

// Applies the current torch state to the camera, if one is available
suspend fun TorchToggleEffect(
    cameraControl: MutableState<CameraControl?>,
    torchEnabled: MutableState<Boolean>
) {
    // With no camera control set, this returns without touching the torch.
    val control = cameraControl.value ?: return
    control.enableTorch(torchEnabled.value)
}
