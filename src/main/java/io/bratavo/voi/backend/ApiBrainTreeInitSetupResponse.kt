/*
 * Braintree setup-init response carrying a setup intent ID and a client token, parsed from JSON
 * and typed as an ApiModelBase response.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.backend.apicall.ApiModelBase as ApiResponse

@Keep
data class ApiBrainTreeInitSetupResponse(
    @SerializedName("setup_intent_id")
    val setupIntentID: String,
    @SerializedName("client_token")
    val clientToken: String
): ApiResponse()
