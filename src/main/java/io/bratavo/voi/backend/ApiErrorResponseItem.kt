/*
 * Gson model of one error entry: a required code and optional detail text.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiErrorResponseItem(
    @SerializedName("code") val code: String,
    @SerializedName("detail") val detail: String?,
)
