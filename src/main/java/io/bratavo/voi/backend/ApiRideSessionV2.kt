/*
 * Ride session response read by Gson, where property names are the JSON keys except
 * startTimestamp, which holds the raw startTime string unparsed.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase as ApiResponse
import com.google.gson.annotations.SerializedName

@Keep
data class ApiRideSessionV2(
    val id: String,
    val accountId: String,
    val vehicleShort: String,
    val vehicleId: String,
    @SerializedName("startTime") val startTimestamp: String,
    val startLocation: ApiLatLng,
    val zoneId: String,
    val lockCount: Int,
) : ApiResponse()
