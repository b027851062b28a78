package camera

/**
 * The camera choices of the parking photo kept for the app's run: whether the rider switched the
 * camera to its wide angle (null until a choice was made, which counts as off).
 */
object CameraSettings {
    @Volatile
    var isWideAngleEnabled: Boolean? = null
}
