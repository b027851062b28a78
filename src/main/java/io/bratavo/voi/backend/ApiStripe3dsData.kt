/*
 * Carries four Stripe 3D Secure strings read from snake_case JSON keys, and unlike its neighbours
 * it does not extend ApiModelBase.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiStripe3dsData(
    @SerializedName("client_secret")
    val clientSecret: String,
    @SerializedName("payment_intent_id")
    val paymentIntentId: String,
    @SerializedName("stripe_account")
    val stripeAccount: String,
    @SerializedName("payment_method")
    val paymentMethod: String,
)
