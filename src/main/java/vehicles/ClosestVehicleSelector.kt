package vehicles

/**
 * Picks the vehicle closest to the rider and narrows the map to it (the closest-vehicle deep link).
 */
interface ClosestVehicleSelector {
    fun selectClosestVehicle()
}
