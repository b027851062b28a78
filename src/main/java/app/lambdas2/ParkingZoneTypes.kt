/*
 * Collects the layer ids of seven ProfileUiState entries, built once on first access, which the
 * tap handler queries together for parking zones.
 */
package app.lambdas2

import app.camera6.ProfileUiState

internal object ParkingZoneTypes {
    val parkingZoneTypes by lazy {
        listOf(
            ProfileUiState.PARKING_SPOT.layerId,
            ProfileUiState.PARKING_SPOT_MINI.layerId,
            ProfileUiState.GREAT_PARKING_SPOT.layerId,
            ProfileUiState.GREAT_PARKING_SPOT_MINI.layerId,
            ProfileUiState.NO_PARKING_SPOT.layerId,
            ProfileUiState.SLOW_ZONE.layerId,
            ProfileUiState.NO_RIDE_ZONE.layerId
        )
    }

    /**
     * Evaluates to 0.0 and 2.0.
     */
    val zoomRange: List<Double> by lazy { listOf(3.0 - 3.0, 5.0 - 3.0) }
}
