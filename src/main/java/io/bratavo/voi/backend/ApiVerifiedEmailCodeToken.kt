/*
 * Holds the token read from the JSON key sms_token, although the property is named token.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiVerifiedEmailCodeToken(
    @SerializedName("sms_token")
    val token: String
)
