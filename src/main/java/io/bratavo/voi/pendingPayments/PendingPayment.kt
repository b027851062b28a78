/*
 * Models a payment the backend hands back for the app to complete. There is one variant per
 * provider: Stripe 3DS, Braintree 3DS, Adyen and Pelsanix. Each variant carries the identifiers
 * and amount that provider needs, plus the analytics flow the payment belongs to.
 */
package io.bratavo.voi.pendingPayments

import pendingpayments.AnalyticsFlow
import pendingpayments.PaymentMethod
import payment.AdyenPaymentMethod

sealed class PendingPayment {
    data class Stripe3dsPayment(
        val clientSecret: String,
        val stripeAccount: String?,
        val paymentUseCase: AnalyticsFlow,
        val paymentIntentId: String,
        val paymentMethod: PaymentMethod
    ) : PendingPayment()

    data class Braintree3dsPayment(
        val nonce: String,
        val amount: String?,
        val paymentMethod: PaymentMethod,
        val clientToken: String,
        val chargeId: String,
        val paymentUseCase: AnalyticsFlow,
        val uiType: String?,
        val renderTypes: List<String>
    ) : PendingPayment()

    data class AdyenPayment(
        val amount: String,
        val chargeId: String,
        val paymentAppUrl: String,
        val paymentUseCase: AnalyticsFlow,
        val paymentType: AdyenPaymentMethod?
    ) : PendingPayment()

    data class PelsanixPayment(
        val amount: String,
        val chargeId: String,
        val paymentUseCase: AnalyticsFlow,
        val paymentType: String
    ) : PendingPayment()

    /**
     * Marks an empty slot: the view model seeds each provider's LiveData with it and resets back
     * to it after a settled or refreshed payment.
     */
    object NoPayment : PendingPayment()
}
