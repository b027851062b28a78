/*
 * Holds one payment attempt's request id, success flag and analytics use case.
 */
package pendingpayments

data class PaymentAttemptResult(
    val requestId: String,
    val isSuccess: Boolean,
    val paymentUseCase: AnalyticsFlow
)
