/*
 * Holds a directions reply parsed by Gson: a nullable list of routes plus a nullable code string.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiGetDirectionsResponse(
    @SerializedName("data") val data: List<ApiRoute>?,
    @SerializedName("code") val code: String?
) : ApiModelBase()
