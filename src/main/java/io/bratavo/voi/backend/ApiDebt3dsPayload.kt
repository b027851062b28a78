/*
 * Values for a 3DS payment intent confirmation; every field is nullable, so each may be missing.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ApiDebt3dsPayload(
    @JsonField("client_secret") val clientSecret: String?,
    @JsonField("payment_intent_id") val paymentIntentId: String?,
    @JsonField("stripe_account") val stripeAccount: String?,
)
