/*
 * Payment status event; the transaction id is optional and failureReason defaults to null when
 * omitted.
 */
package analytics

import pendingpayments.AnalyticsFlow

class PaymentStatusEvent(
    val transactionId: String?,
    val paymentProvider: String,
    val paymentUseCase: AnalyticsFlow,
    val status: String,
    val failureReason: String? = null,
) : AnalyticsEvent
