/*
 * Holds the auth upgrade reply, reading the JSON key authenticationToken into token.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthUpgradeResponse(
    @SerializedName("authenticationToken") val token: String
)
