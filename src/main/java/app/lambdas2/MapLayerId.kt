/*
 * Gives each map layer its style layer id string, covering parking, zones, vehicles, clusters and
 * group rides. The parking and great-parking layers each have a mini variant, and scooters and
 * e-bikes each have a separate cluster layer.
 */
package app.lambdas2

public enum class MapLayerId(
     val layerId: String,
) {
    RESERVED_PARKING_SPOT("reserved-parking-spot-layer"),
    PARKING_SPOT("parking-spot-layer"),
    PARKING_SPOT_MINI("parking-spot-mini-layer"),
    NO_PARKING_SPOT("no-parking-layer"),
    GREAT_PARKING_SPOT("great-parking-layer"),
    GREAT_PARKING_SPOT_MINI("great-parking-mini-layer"),
    SLOW_ZONE("slow-zone-layer"),
    NO_RIDE_ZONE("no-ride-zone-layer"),
    SCOOTERS("scooters-layer"),
    SCOOTERS_CLUSTER("scooters-cluster-layer"),
    EBIKES("ebikes-layer"),
    EBIKES_CLUSTER("ebikes-cluster-layer"),
    SUGGESTED_VEHICLE("suggested_vehicles-layer"),
    PAUSED_VEHICLE("paused_vehicle-layer"),
    SELECTED_VEHICLE("selected_vehicles-layer"),
    GROUP_RIDE("group-ride-layer"),
    INACTIVE_VEHICLE("inactive-vehicles-layer"),
    HYRE_CARS("hyre-cars-layer"),
}
