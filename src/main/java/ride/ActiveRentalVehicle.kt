/*
 * Describes a rental's vehicle, covering battery and range, latitude/longitude position, model and
 * feature list, with every field nullable and defaulting to null.
 */
package ride

data class ActiveRentalVehicle(
    val id: String? = null,
    val battery: Int? = null,
    val batteryRangeLevel: String? = null,
    val batteryRange: Double? = null,
    val category: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val model: String? = null,
    val short: String? = null,
    val features: List<String>? = null
)
