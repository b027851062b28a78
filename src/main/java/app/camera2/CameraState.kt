package app.camera2

/** What the SDK's camera is doing; [CameraController.cameraState] holds the current one. */
internal sealed class CameraState {
    /** Not showing a preview: before [CameraController.prepare] and after [CameraController.stopPreview]. */
    object Stopped : CameraState()

    /** Showing a preview; [busy] while a picture is being taken. */
    data class Preview(val busy: Boolean) : CameraState()
}
