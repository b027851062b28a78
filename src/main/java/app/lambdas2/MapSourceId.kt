/*
 * Gives each map data set its style source id string. There is one source per data set, with no
 * mini or cluster entries; StyleSourcesUpdater uses the RESERVED_PARKING_SPOT id.
 */
package app.lambdas2

public enum class MapSourceId(
     val sourceId: String,
) {
    RESERVED_PARKING_SPOT("reserved-parking-spot-source"),
    PARKING_SPOTS("parking-spots-source"),
    NO_PARKING_SPOTS("no_parking-spots-source"),
    GREAT_PARKING_SPOTS("great-parking-spots-source"),
    SLOW_ZONE("slow-zone-source"),
    NO_RIDE_ZONE("no-ride-zone-source"),
    SCOOTERS("scooters-source"),
    EBIKES("ebikes-source"),
    SUGGESTED_VEHICLE("suggested_vehicles-source"),
    PAUSED_VEHICLE("paused_vehicle-source"),
    SELECTED_VEHICLE("selected_vehicles-source"),
    GROUP_RIDE("group-ride-source"),
    INACTIVE_VEHICLE("inactive-vehicles-source"),
    HYRE_CARS("hyre-cars-source"),
}
