/*
 * Maps each RideData from the state flow to a Boolean through a wrapping collector, giving one
 * value per state emission.
 */
package app.rides.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits whether there are any active rentals
internal class RentalsEndedFlow(
  private val stateFlow: MutableStateFlow<RideData>
) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    stateFlow.collect(RentalsEndedMapCollector(collector))
  }

  private class RentalsEndedMapCollector<T>(
    private val collector: FlowCollector<Boolean>
  ) : FlowCollector<T> {
    override suspend fun emit(value: T) {
      // True means at least one active rental remains, and an empty list gives false.
      val hasRental = (value as RideData).activeRentals.isNotEmpty()
      collector.emit(hasRental)
    }
  }
}
