/*
 * Gson model of a Stripe payment confirmation: client secret, payment intent id and stripe account
 * are required, while payment method and device data default to null.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPaymentConfirmStripe(
    @SerializedName("client_secret") val clientSecret: String,
    @SerializedName("payment_intent_id") val paymentIntentId: String,
    @SerializedName("stripe_account") val stripeAccount: String,
    @SerializedName("payment_method") val paymentMethod: String? = null,
    @SerializedName("device_data") val deviceData: String? = null
)
