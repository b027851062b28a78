/*
 * Copies each Long it collects, such as the countdown values, into the view model state's
 * resendTimer.
 */
package app.linkemail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ResendTimerCollector(
  private val viewModel: LinkEmailViewModel,
) : FlowCollector<Long> {
  override suspend fun emit(value: Long) {
    viewModel.state.update {
      it.copy(resendTimer = value)
    }
  }
}
