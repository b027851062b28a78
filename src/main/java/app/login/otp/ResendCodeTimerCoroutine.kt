package app.login.otp

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

// Counts the resend timer down from 15 to 0, one step per second.
internal suspend fun OTPVerificationViewModel.resendCodeTimer() {
    // The first value shows at once, so the countdown lasts 15 seconds and emits 16 values in all.
    secondsLeft.update { 15 }
    for (seconds in 14 downTo 0) {
        delay(1_000)
        secondsLeft.update { seconds }
    }
}
