/*
 * Request body whose token field Gson serializes under its own name, token.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep

@Keep
data class RedeemFreeRideRequestBody(
    val token: String
)
