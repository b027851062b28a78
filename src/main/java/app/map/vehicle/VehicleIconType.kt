/*
 * Names every map icon and pairs it with the string key held in value.
 */
package app.map.vehicle

enum class VehicleIconType(val value: String) {
    /**
     * Vehicle entries come in pairs; the selected key inserts -selected- before -icon, so
     * bike-icon becomes bike-selected-icon.
     */
    SCOOTER("scooter-icon"),
    SCOOTER_SELECTED("scooter-selected-icon"),
    SCOOTER_WITH_HELMET("scooter-with-helmet-icon"),
    SCOOTER_WITH_HELMET_SELECTED("scooter-with-helmet-selected-icon"),
    SCOOTER_WITH_GIFT("scooter-with-gift-icon"),
    SCOOTER_WITH_GIFT_SELECTED("scooter-with-gift-selected-icon"),
    BIKE("bike-icon"),
    BIKE_SELECTED("bike-selected-icon"),
    BIKE_WITH_GIFT("bike-with-gift-icon"),
    BIKE_WITH_GIFT_SELECTED("bike-with-gift-selected-icon"),
    VOI("voi-icon"),
    /**
     * Cluster backgrounds end in -bg rather than -icon.
     */
    VOI_CLUSTER_BG("voi-cluster-bg"),
    VOI_CLUSTER_SELECTED_BG("voi-cluster-selected-bg"),
    /**
     * Keys here read voi-hub, not the enum name, so lookups by string must use those keys.
     */
    GREAT_PARKING_SPOT("voi-hub-icon"),
    GREAT_PARKING_SPOT_MINI("voi-hub-mini-icon"),
    GREAT_PARKING_SPOT_DENIED("voi-hub-denied-icon"),
    PARKING_SPOT("parking-spot-icon"),
    PARKING_SPOT_MINI("parking-spot-mini-icon"),
    PARKING_SPOT_DENIED("parking-spot-denied-icon"),
    /**
     * Zones have full and -mini- icons but no selected or denied one.
     */
    SLOW_ZONE("slow-zone-icon"),
    SLOW_ZONE_MINI("slow-zone-mini-icon"),
    NO_PARKING_ZONE("no-parking-zone-icon"),
    NO_PARKING_ZONE_MINI("no-parking-zone-mini-icon"),
    NO_RIDING_ZONE("no-riding-zone-icon"),
    NO_RIDING_ZONE_MINI("no-riding-zone-mini-icon"),
    HYRE_CAR("hyre-car-icon"),
    HYRE_CAR_SELECTED("hyre-car-selected-icon"),
    ROUTE_DESTINATION_ICON("route-destination-icon"),
    GROUP_RIDE_SCOOTER_HOST_ICON("group-scooter-host-icon"),
    GROUP_RIDE_SCOOTER_GUEST_ICON("group-scooter-guest-icon"),
    GROUP_RIDE_BIKE_HOST_ICON("group-bike-host-icon"),
    GROUP_RIDE_BIKE_GUEST_ICON("group-bike-guest-icon");
}
