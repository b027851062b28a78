/*
 * Holds charge details from a Pelsanix response: an integer amount, a charge id, a payment method
 * type and an optional verification pin.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPelsanixResponseData(
    @SerializedName("amount") val amount: Int,
    @SerializedName("charge_id") val chargeId: String,
    @SerializedName("payment_method_type") val paymentMethodType: String,
    @SerializedName("pelsanix_verification_pin") val verificationPin: String?
)
