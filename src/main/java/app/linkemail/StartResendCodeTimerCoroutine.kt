package app.linkemail

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach

// Counts the resend timer down from 15 to 0, one step per second.
internal suspend fun LinkEmailViewModel.startResendCodeTimer() {
  (15L downTo 0L).asSequence().asFlow()
    .onEach { delay(1000L) }
    .collect(ResendTimerCollector(this))
}
