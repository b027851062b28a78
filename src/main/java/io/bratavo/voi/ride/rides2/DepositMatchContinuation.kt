package io.bratavo.voi.ride.rides2

import pendingpayments.AnalyticsFlow
import pendingpayments.PaymentAttemptResult

/**
 * True if this result belongs to the deposit authorization started with [depositId], whether it succeeded or failed.
 */
internal fun PaymentAttemptResult.depositMatches(depositId: String): Boolean =
    requestId == depositId &&
        paymentUseCase == AnalyticsFlow.DEPOSIT
