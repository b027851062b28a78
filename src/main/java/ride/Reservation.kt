/*
 * Links a reservation id to its vehicle; the expiry may be absent.
 */
package ride

import vehicles.Vehicle

data class Reservation(
    val id: String,
    val vehicle: Vehicle,
    val expiresAt: Long?,
)
