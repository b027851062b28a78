package io.bratavo.voi.backend

import androidx.annotation.Keep
import r.h.c.z.b_2 as SerializedName

/**
 * Serialized under the key token, so renaming redeemCode leaves payloads unchanged.
 */
@Keep
data class ApiRedeemFreeRideBody(
    @SerializedName("token") val redeemCode: String
)
