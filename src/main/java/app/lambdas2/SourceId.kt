/*
 * Holds map style source ids as exact strings. A source is found only by its full string, so these
 * values must match the ids the sources were added under.
 */
package app.lambdas2

enum class SourceId(val sourceId: String) {
    INACTIVE_VEHICLES("inactive-vehicles-source"),
    SCOOTERS("scooters-source"),
    EBIKES("ebikes-source"),
    HYRE_CARS("hyre-cars-source"),
    SUGGESTED_VEHICLE("suggested_vehicles-source"),
    PAUSED_VEHICLE("paused_vehicle-source"),
    SELECTED_VEHICLE("selected_vehicles-source"),
    GROUP_RIDE("group-ride-source"),
    AREAS("areas-source"),
    AREA_CENTERS("areas-centers-source"),
    CITIES("cities-source"),
    ROUTES("routes"),
    ROUTE_ICONS("route-icons"),
}
