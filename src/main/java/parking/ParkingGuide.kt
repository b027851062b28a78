package parking

/** The parking guide's rules. */
object ParkingGuide {
    /** One parking rule of the guide, as the backend's `parking_guide_*` flags name them. */
    enum class AddressFieldCategory {
        EDGE_OF_SIDEWALK,
        DO_NOT_CLUTTER,
        LIMITED_CAPACITY,
        PARKING_SPOT,
        PARK_IN_RACKS,
        MANDATORY_PARKING,
        PARALLEL_TO_WALL,
        RACKS_HYBRID,
        PARKING_SPOT_HYBRID,
    }
}
