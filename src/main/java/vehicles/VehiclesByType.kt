package vehicles

/**
 * Represents vehicles state
 */
data class VehiclesByType(
    val scooters: List<VehicleWithPrice> = emptyList(),
    val ebikes: List<VehicleWithPrice> = emptyList()
) {
    /**
     * Recomputed on each access. Scooters come first, so a find returns a scooter before an ebike.
     */
    val all get() = scooters + ebikes
}
