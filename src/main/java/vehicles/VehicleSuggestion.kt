package vehicles

/**
 * Represents a vehicle suggestion
 */
data class VehicleSuggestion(
    val vehicleId: String,
    val distanceFromUser: Int,
    val walkingTime: Int
)
