/*
 * Gson model of one payment method, with its brand, hint, provider and method id, plus flags for
 * default and zone eligibility.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPaymentMethod(
    @SerializedName("brand") val brand: String,
    @SerializedName("default") val default: Boolean,
    @SerializedName("hint") val hint: String,
    @SerializedName("isEligibleInZone") val isEligibleInZone: Boolean,
    @SerializedName("payment_method_id") val paymentMethodId: String,
    @SerializedName("payment_provider") val paymentProvider: String
)
