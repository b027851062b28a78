/*
 * Photo-step variants: ParkingPhoto carries a url, a ResolvedFeature and an optional header; Vps
 * carries an optional vpsConfigMode; RealtimeParkingPhoto wraps a ParkingPhoto with its
 * RealtimeConfig.
 */
package parking

sealed class ParkingPhotoState {
    data class ParkingPhoto(
        val url: String?,
        val config: ResolvedFeature,
        val header: HeaderInfo?,
    ) : ParkingPhotoState()

    data class Vps(
        val vpsConfigMode: GameLifecycleObserver? = null,
    ) : ParkingPhotoState()

    data class RealtimeParkingPhoto(
        val parkingPhoto: ParkingPhoto,
        val realtimeConfig: RealtimeConfig,
    ) : ParkingPhotoState()
}
