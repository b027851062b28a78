/*
 * Groups priced vehicles into scooters and e-bikes, both empty by default.
 */
package vehicles

/**
 * Represents vehicles state
 */
data class VehiclesByType(
    val scooters: List<VoiVehicleWithPrice> = emptyList(),
    val ebikes: List<VoiVehicleWithPrice> = emptyList()
) {
    /**
     * Builds a new list on each read, scooters first.
     */
    val all get() = scooters + ebikes
}
