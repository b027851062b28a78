/*
 * Payment event with an optional transaction id, a provider and a use-case flow.
 */
package analytics

import pendingpayments.AnalyticsFlow

class PaymentEvent(
    val transactionId: String?,
    val paymentProvider: String,
    val paymentUseCase: AnalyticsFlow,
) : AnalyticsEvent
