/*
 * Gson body that confirms a charge. chargeId and requestId, which is sent under the
 * idempotency_key name, are required. Device data, nonce, redirect result and verification pin may
 * be null.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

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
    val adyenRedirectResult: String?,
    @SerializedName("pelsanix_verification_pin")
    val pelsanixVerificationPin: String?,
)
