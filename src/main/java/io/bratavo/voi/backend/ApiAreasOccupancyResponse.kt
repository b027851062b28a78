/*
 * Wraps the backend's list of areas, where each entry pairs an area id with its capacity and
 * current occupancy as integer counts.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiAreasOccupancyResponse(val areas: List<ApiAreaOccupancy>) : ApiModelBase() {
    @Keep
    data class ApiAreaOccupancy(
        @SerializedName("areaId") val areaId: String,
        @SerializedName("capacity") val capacity: Int,
        @SerializedName("occupancy") val occupancy: Int
    )
}
