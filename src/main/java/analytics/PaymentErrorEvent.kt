/*
 * Payment failure event; only the transaction id may be null, the provider, use case and reason
 * may not.
 */
package analytics

import pendingpayments.AnalyticsFlow

class PaymentErrorEvent(
    val transactionId: String?,
    val paymentProvider: String,
    val paymentUseCase: AnalyticsFlow,
    val errorReason: String,
) : AnalyticsEvent
