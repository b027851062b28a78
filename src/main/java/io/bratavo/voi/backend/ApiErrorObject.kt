/*
 * Gson model that pairs an error code with an optional dialog, kept as an unparsed JsonElement.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@Keep
data class ApiErrorObject(
    @SerializedName("code") val code: String,
    @SerializedName("dialog") val dialog: JsonElement?,
)
