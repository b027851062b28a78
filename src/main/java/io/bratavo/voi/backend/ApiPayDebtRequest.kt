/*
 * Gson request body for paying a debt; the Kotlin property names differ from the JSON keys, which
 * @SerializedName sets.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPayDebtRequest(
    @SerializedName("adyen_return_url") val adyenRedirectUrl: String,
    @SerializedName("device_data") val braintreeDeviceData: String?,
    @SerializedName("idempotency_key") val requestId: String
)
