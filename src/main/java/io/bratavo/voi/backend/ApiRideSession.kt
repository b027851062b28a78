/*
 * One ride session from the backend; Gson maps vehicleId to scooterId and startTime to
 * startTimestamp, which stays a raw string.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase as ApiModel
import com.google.gson.annotations.SerializedName

@Keep
data class ApiRideSession(
    val id: String,
    val accountId: String,
    val vehicleShort: String,
    @SerializedName("vehicleId") val scooterId: String,
    @SerializedName("startTime") val startTimestamp: String,
    val startLoc: List<Double> = emptyList(),
    val zoneId: String,
    val lockCount: Int
): ApiModel()
