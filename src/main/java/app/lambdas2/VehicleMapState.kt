package app.lambdas2

import app.map.vehicle.VehicleMarker
import app.map.vehicle.VehicleType
import map.geo.GeoPoint
import mapscreen.MapScreen
import model.FilterMode
import model.VehicleSelection

/** What VehicleMapViewModel shows: the vehicles, the selection, the filter mode and the map set-up. */
data class VehicleMapState(
    val config: MapScreen.Config,
    val vehicles: List<VehicleMarker> = emptyList(),
    val filterMode: FilterMode = FilterMode.Default,
    val selectedId: String? = null,
    val vehicleType: VehicleType? = null,
    val vehicleSelection: VehicleSelection? = null,
    val batteryState: Boolean? = null,
    val rangeState: Boolean? = null,
    val clusters: List<Cluster> = emptyList(),
) {
    /** A group of vehicles drawn as one marker with a count label. */
    data class Cluster(val location: GeoPoint, val label: String)
}
