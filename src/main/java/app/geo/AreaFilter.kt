package app.geo

/** Which area types a point check looks at (GeoFencerKt.filterByAreaFilter). */
enum class AreaFilter {
    NO_FILTER,
    KNOWN,
    INCENTIVIZED,
    SLOW_ZONE,
}
