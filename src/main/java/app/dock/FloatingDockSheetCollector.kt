package app.dock

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the dock's progress as a flow and forwards each value to the callback currently held in [state].
 */
internal class FloatingDockSheetCollector(
  private val dock: DockSheetState,
  private val state: MutableState<(Float) -> Unit>,
) {

  /**
   * Suspends until cancelled. The callback is read from state on every emission, so a swapped
   * callback gets later values.
   */
  suspend fun collectProgress() {
    snapshotFlow { dock.progressToExpanded() }
      .collect(FloatSink(state))
  }

  private class FloatSink(private val state: MutableState<(Float) -> Unit>) : FlowCollector<Number> {
    override suspend fun emit(value: Number) = state.value(value.toFloat())
  }

}
