/*
 * Analytics event with a required attempt id, PaymentMethodType2, PaymentProvider and
 * PaymentAction, a return URL that may be null, and an autoConfirm flag that defaults to false.
 */
package analytics

import payment.PaymentMethodType2
import payment.PaymentProvider

class PaymentAttemptWithAction(
    val attemptId: String,
    val paymentMethodType: PaymentMethodType2,
    val paymentProviderType: PaymentProvider,
    val returnUrl: String?,
    val paymentActionType: PaymentAction,
    val autoConfirm: Boolean = false
) : AnalyticsEvent
