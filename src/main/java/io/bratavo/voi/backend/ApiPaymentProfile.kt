/*
 * Gson response model for a payment profile, pairing its id and type with the list of
 * ApiPaymentMethod entries it holds.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPaymentProfile(
    @SerializedName("profile_id") val profileId: String,
    @SerializedName("profile_type") val profileType: String,
    @SerializedName("payment_methods") val paymentMethods: List<ApiPaymentMethod>
) : ApiModelBase()
