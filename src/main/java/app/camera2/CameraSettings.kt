package app.camera2

/** The settings a [CameraController] runs with; no caller in this build reads one. */
internal class CameraSettings
