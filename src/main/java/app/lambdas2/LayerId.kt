/*
 * Holds the exact id strings of map style layers; getLayerAs finds a layer only when its string
 * matches the id the layer was added under, so renaming a value loses the lookup.
 */
package app.lambdas2

enum class LayerId(val layerId: String) {
    AREAS("areas-layer"),
    AREA_CENTERS("areas-centers-layer"),
    AREA_BORDERS("areas-borders-layer"),
    AREA_DASHED_BORDERS("areas-borders-dashed-layer"),
    INACTIVE_VEHICLES("inactive-vehicles-layer"),
    SCOOTERS("scooters-layer"),
    SCOOTERS_CLUSTER("scooters-cluster-layer"),
    EBIKES("ebikes-layer"),
    EBIKES_CLUSTER("ebikes-cluster-layer"),
    HYRE_CARS("hyre-cars-layer"),
    SUGGESTED_VEHICLES("suggested_vehicles-layer"),
    CITIES("cities-layer"),
    ROUTES_STROKE("routes-stroke-layer"),
    ROUTES("routes-layer"),
    ROUTES_COLOR("routes-color-layer"),
    ROUTE_ICONS("route-icons-layer"),
}
