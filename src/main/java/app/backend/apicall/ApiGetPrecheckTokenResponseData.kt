/*
 * Gson-mapped pair of a token and its "refresh_at" string.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiGetPrecheckTokenResponseData(
    @SerializedName("refresh_at") val refreshAt: String,
    @SerializedName("token") val token: String,
)
