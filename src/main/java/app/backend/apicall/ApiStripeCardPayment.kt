/*
 * Gson model for a card payment payload extending ApiPaymentPayload, with three non-null string
 * fields read from snake_case JSON keys.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiStripeCardPayment(
    @SerializedName(value = "client_secret")
    private val clientSecret: String,
    @SerializedName(value = "payment_method_id")
    private val paymentMethodId: String,
    @SerializedName(value = "setup_intent_id")
    private val setupIntentId: String,
) : ApiPaymentPayload()
