package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * Data class representing an error response from the API backend.
 *
 * @property errors An optional list of [ApiErrorResponseItem] objects associated with the error.
 * @property dialog An optional [JsonElement] object providing additional information about the
 * error.
 * @property error An optional [ApiErrorObject] object providing additional information about the
 * error.
 */
@Keep
data class ApiBackendErrorResponse(
    @SerializedName("errors") val errors: List<ApiErrorResponseItem>?,
    @SerializedName("dialog") val dialog: JsonElement?,
    @SerializedName("error") val error: ApiErrorObject? = null,
)
