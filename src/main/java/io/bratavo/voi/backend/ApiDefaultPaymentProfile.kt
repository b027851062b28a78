/*
 * Default payment profile identified by id and type, with its default payment method nested as
 * ApiPaymentMethod.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase as ApiModel
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ApiDefaultPaymentProfile(
    @JsonField("profile_id") val profileId: String,
    @JsonField("profile_type") val profileType: String,
    @JsonField("default_payment_method") val defaultPaymentMethod: ApiPaymentMethod,
) : ApiModel()
