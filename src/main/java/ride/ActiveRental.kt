/*
 * Describes a rental in progress; every field defaults to null, so a rental can be built from any
 * subset of its data.
 */
package ride

data class ActiveRental(
    val id: String? = null,
    val vehicle: ActiveRentalVehicle? = null,
    val status: String? = null,
    val rideType: String? = null,
    val groupId: String? = null,
    val expiresAt: Long? = null,
    val startedAt: Long? = null,
    val pricePromise: PricePromise? = null,
    val extra: ActiveRentalExtra? = null,
)
