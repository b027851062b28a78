/*
 * Serializes a payment payload together with a provider name derived from the payload's subclass.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName
import payment.PaymentProvider

data class ApiPersonalPaymentMethod(@SerializedName("payload") private val payload: PaymentPayload) {

    /**
     * The provider name is set once at construction and serialized as its own key. The when has no
     * else branch, so PaymentPayload must be sealed, and a new subclass needs a branch here.
     */
    @SerializedName("payment_provider")
    private val paymentProvider: String = when (payload) {
        is StripePaymentPayload -> PaymentProvider.STRIPE.value
        is BraintreePaymentPayload -> PaymentProvider.BRAINTREE.value
        is PrimerPaymentPayload -> PaymentProvider.PRIMER.value
    }

}
