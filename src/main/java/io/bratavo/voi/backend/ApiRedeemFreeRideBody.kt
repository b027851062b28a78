/*
 * Request body for redeeming a free ride; redeemCode is serialized under the name token.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiRedeemFreeRideBody(
    @SerializedName("token") val redeemCode: String
)
