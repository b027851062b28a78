package app.login.phoneverification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Counts the seconds left before a new code may be requested, from 15 down to 0, one per second.
 */
internal class ResendCodeTimerCoroutine(
  private val viewModel: PhoneNumberVerificationViewModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Starts at 15 before the first delay, so each run restarts the countdown and reaches 0 after
    // 15 seconds.
    viewModel.secondsLeft.update { 15 }
    for (remainingSeconds in 14 downTo 0) {
      delay(1000L)
      viewModel.secondsLeft.update { remainingSeconds }
    }
  }
}
