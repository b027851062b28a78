/*
 * Stores backend rental lists in the manager's shared state after converting each rental with the
 * current zone id and removing expired reservations measured against server time.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.toActiveRental
import io.bratavo.voi.ride.rides2.RideManagerImpl
import io.bratavo.voi.ride.rides2.removeExpiredReservations
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import ride.ActiveRental as BackendRental

internal class BackendRentalsSyncCollector(
  private val manager: RideManagerImpl,
) : FlowCollector<List<BackendRental>> {

  override suspend fun emit(value: List<BackendRental>) {
    val zoneId = manager.geoData.getState().value?.zoneId.orEmpty()

    // Rentals whose conversion returns null are dropped.
    val activeRentals = value.mapNotNull { it.toActiveRental(zoneId) }
    val rentals = removeExpiredReservations(
      rentals = activeRentals,
      nowSeconds = manager.getServerTime()
    )
    // Each emission replaces the whole active-rental list instead of merging with it.
    manager.state.update {
      it.copy(activeRentals = rentals)
    }
  }
}
