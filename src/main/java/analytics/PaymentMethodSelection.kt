/*
 * Analytics event with a required attempt id and PaymentMethodType2, a PaymentProvider that may be
 * null, and an isRetry flag that defaults to false.
 */
package analytics

import payment.PaymentMethodType2
import payment.PaymentProvider

class PaymentMethodSelection(
    val attemptId: String,
    val paymentMethodType: PaymentMethodType2,
    val paymentProviderType: PaymentProvider?,
    val isRetry: Boolean = false
) : AnalyticsEvent
