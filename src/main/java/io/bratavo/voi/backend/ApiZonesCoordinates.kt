/*
 * Response listing zone centers under the "data" key.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiZonesCoordinates(
    @SerializedName("data")
    val data: List<ApiZoneCoordinates>
) : ApiModelBase() {

    /**
     * Each entry maps "zone_id" to zoneId; center is a list of doubles with no fixed length.
     */
    @Keep
    data class ApiZoneCoordinates(
        @SerializedName("zone_id")
        val zoneId: String,
        @SerializedName("center")
        val center: List<Double>
    )
}
