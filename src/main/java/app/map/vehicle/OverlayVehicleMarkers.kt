/*
 * Gathers the vehicles drawn over the map by role, plus a flag, and at construction builds
 * markerCluster, the set of all their ids.
 */
package app.map.vehicle

data class OverlayVehicleMarkers(
    val selectedVehicle: VehicleMarker? = null,
    val reservedVehicles: List<VehicleMarker> = emptyList(),
    val suggestedVehicle: VehicleMarker? = null,
    val dalriTecVehicles: List<VehicleMarker> = emptyList(),
    val inRideMarkers: List<VehicleMarker> = emptyList(),
    val pausedVehicles: List<VehicleMarker> = emptyList(),
    val hideOtherVehicles: Boolean = false,
) {
    // Ids of every vehicle shown in this overlay
    val markerCluster = buildSet {
        // A set keeps one entry per id, so a vehicle that is both selected and reserved appears
        // once; null single slots add nothing.
        selectedVehicle?.let { vehicle ->
            add(vehicle.id)
        }
        reservedVehicles.forEach { vehicle ->
            add(vehicle.id)
        }
        suggestedVehicle?.let { vehicle ->
            add(vehicle.id)
        }
        dalriTecVehicles.forEach { vehicle ->
            add(vehicle.id)
        }
        inRideMarkers.forEach { vehicle ->
            add(vehicle.id)
        }
        pausedVehicles.forEach { vehicle ->
            add(vehicle.id)
        }
    }
}
