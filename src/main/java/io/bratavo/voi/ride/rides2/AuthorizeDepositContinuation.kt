package io.bratavo.voi.ride.rides2

import androidx.lifecycle.asFlow
import flows.awaitFirstMatching

/**
 * Suspending step of the deposit authorization in `RideSheetViewModel.startRideGates`: waits for the
 * first payment attempt result that matches [depositId] and resumes with whether it succeeded.
 */
internal suspend fun RideSheetViewModel.authorizeDepositContinuation(
        depositId: String,
): Boolean = paymentAttemptManager.attemptResults().asFlow().awaitFirstMatching { it.depositMatches(depositId) }.isSuccess
