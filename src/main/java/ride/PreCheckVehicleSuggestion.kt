/*
 * Carries a suggested vehicle id with a reason text and a distance in meters.
 */
package ride

data class PreCheckVehicleSuggestion(
    val suggestionReason: String,
    val distanceMeters: Int,
    val suggestedVehicleId: String,
)
