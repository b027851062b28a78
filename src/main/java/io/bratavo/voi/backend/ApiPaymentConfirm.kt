/*
 * Body for confirming a charge; requestId is sent under the idempotency_key key, and deviceData,
 * nonce and adyenRedirectResult are nullable, so they may be left null.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPaymentConfirm(
    @SerializedName("charge_id")
    val chargeId: String,
    @SerializedName("device_data")
    val deviceData: String?,
    @SerializedName("nonce")
    val nonce: String?,
    @SerializedName("idempotency_key")
    val requestId: String,
    @SerializedName("adyen_redirect_result")
    val adyenRedirectResult: String?
)
