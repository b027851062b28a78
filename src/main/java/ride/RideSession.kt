/*
 * Records a ride's id, vehicle id, start timestamp and an optional active rental.
 */
package ride

data class RideSession(
    val id: String,
    val vehicleId: String,
    val startTimestamp: Long,
    val activeRental: ActiveRental?,
)
