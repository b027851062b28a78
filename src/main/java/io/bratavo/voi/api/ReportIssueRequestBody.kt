/*
 * Issue report body; Gson writes longitude and latitude under the short keys lng and lat.
 */
package io.bratavo.voi.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReportIssueRequestBody(
    @SerializedName("vehicleID") val vehicleID: String,
    @SerializedName("lng") val longitude: Double,
    @SerializedName("lat") val latitude: Double,
    @SerializedName("description") val description: String
)
