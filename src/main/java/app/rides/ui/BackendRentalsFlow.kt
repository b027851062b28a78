/*
 * Turns each collected ride state into its backend rental list through a wrapping collector, so
 * the mapping runs separately for every collection of this flow.
 */
package app.rides.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ride.ActiveRental as BackendRental
import ride.CurrentRideState

internal class BackendRentalsFlow(
  private val source: Flow<CurrentRideState>
) : Flow<List<BackendRental>> {

  override suspend fun collect(collector: FlowCollector<List<BackendRental>>) {
    source.collect(BackendRentalsMapCollector(collector))
  }

  private class BackendRentalsMapCollector<T>(
    private val collector: FlowCollector<List<BackendRental>>
  ) : FlowCollector<T> {
    override suspend fun emit(value: T) {
      // A state without an active-rental state yields an empty list, so an emission is still made.
      val activeRentals = (value as CurrentRideState).activeRentalState?.rentals ?: emptyList()
      collector.emit(activeRentals)
    }
  }
}
