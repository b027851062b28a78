package app.ar.vps

/**
 * How far the VPS scan has got in placing the camera: still scanning, placed, or given up.
 */
enum class LocalizationState {
    LOCALIZING,
    LOCALIZED,
    LOCALIZING_FAILED,
}
