/*
 * Identifies a ride session by its vehicle, zone and start time in seconds.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase

@Keep
data class ApiRideSessionV3(
   val id: String,
   val vehicleId: String,
   val startTimeInSec: Long,
   val zoneId: String,
) : ApiModelBase()
