/*
 * Acts as a terminal collector that resets one flag in the manager's shared state.
 */
package app.rides.ui

import io.bratavo.voi.ride.rides2.RideManagerImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class GroupModeResetCollector(
  private val manager: RideManagerImpl,
) : FlowCollector<Boolean> {

  /**
   * The value is ignored; every emission clears dalriTecModeRequested.
   */
  override suspend fun emit(value: Boolean) {
    // update reapplies the copy if the state changes concurrently, so other fields are kept.
    manager.state.update { it.copy(dalriTecModeRequested = false) }
  }
}
