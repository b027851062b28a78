/*
 * Analytics event with a required attempt id and PaymentMethodType2, an optional PaymentProvider
 * and token, and an isSaveEnabled flag that defaults to false when it is omitted.
 */
package analytics

import payment.PaymentMethodType2
import payment.PaymentProvider

class PaymentAttemptStarted(
    val attemptId: String,
    val paymentMethodType: PaymentMethodType2,
    val paymentProviderType: PaymentProvider?,
    val paymentToken: String?,
    val isSaveEnabled: Boolean = false
) : AnalyticsEvent
