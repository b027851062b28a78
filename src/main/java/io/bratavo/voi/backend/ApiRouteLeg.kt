/*
 * One route leg parsed from JSON: travel mode, path points, and an optional cost estimate.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiRouteLeg(
    @SerializedName("travelMode")
    val travelMode: String?,
    @SerializedName("path")
    val path: List<ApiLatLng>,
    @SerializedName("costEstimate")
    val costEstimate: ApiCostEstimate?,
)
