/*
 * Splits vehicle markers into three lists by kind, each empty by default.
 */
package app.map.vehicle

data class VehicleMarkersByType(
    val scooters: List<VehicleMarker> = emptyList(),
    val ebikes: List<VehicleMarker> = emptyList(),
    val hyreCars: List<VehicleMarker> = emptyList(),
)
