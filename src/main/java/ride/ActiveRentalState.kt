/*
 * Wraps the active rentals in a list that is empty by default, not null.
 */
package ride

data class ActiveRentalState(
    val rentals: List<ActiveRental> = emptyList()
)
