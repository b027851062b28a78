/*
 * Wraps the single client_secret string that a Stripe setup call returns.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiStripeSetupClientSecret(
    @SerializedName("client_secret")
    val clientSecret: String,
) : ApiModelBase()
