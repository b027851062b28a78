/*
 * Passes only false values to the downstream collector, and true values are dropped.
 */
package app.rides.ui

import kotlinx.coroutines.flow.FlowCollector

internal class GroupModeResetFilter<T>(
  private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

  override suspend fun emit(value: T) {
    if (!(value as Boolean)) {
      downstream.emit(value)
    }
  }
}
