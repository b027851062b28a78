/*
 * Response wrapper whose data object carries the user's ride count, read from the rideCount JSON
 * key.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiUserRideCountResponse(
    val data: ApiUserRideCount
) : ApiModelBase() {
    /**
     * Nested so that the count sits under a data key in the JSON.
     */
    @Keep
    data class ApiUserRideCount(@SerializedName("rideCount") val rideCount: Int)
}
