package app.geo

/**
 * The kind of an area on the map, as the backend's `area_type` names it ([value]). [layerId] is
 * the map layer the area's kind is drawn and listed under. Declaration order is the order areas
 * are grouped in; [defaultComparator] ranks them for picking the area that wins at a point.
 */
enum class ZoneType(val value: String, val layerId: String) {
    NO_PARKING("no-parking", "no-parking-layer"),
    NO_RIDING("no-riding", "no-ride-zone-layer"),
    GREAT_PARKING_SPOT("incentive", "great-parking-layer"),
    GREAT_PARKING_SPOT_OVERCROWDED("great-parking-spot-overcrowded", "great-parking-overcrowded-layer"),
    SLOW("slow-zone", "slow-zone-layer"),
    PARKING_SPOT("parking-spot", "parking-spot-layer"),
    PARKING_SPOT_OVERCROWDED("parking-spot-overcrowded", "parking-spot-overcrowded-layer"),
    SOFT_MPZ("soft-mpz", "soft-mpz-layer"),
    FREE_FLOATING("free-floating", "free-floating-layer"),
    UNKNOWN("unknown", "unknown-layer");

    fun value(): String = value

    companion object {
        /** Parking spots first (great before plain, each before its overcrowded variant), then the rest. */
        val defaultComparator: Comparator<ZoneType> = compareBy {
            when (it) {
                GREAT_PARKING_SPOT -> 0
                PARKING_SPOT -> 1
                GREAT_PARKING_SPOT_OVERCROWDED -> 2
                PARKING_SPOT_OVERCROWDED -> 3
                NO_RIDING -> 4
                NO_PARKING -> 5
                SLOW -> 6
                SOFT_MPZ -> 7
                FREE_FLOATING -> 8
                UNKNOWN -> 9
            }
        }
    }
}
