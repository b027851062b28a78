/*
 * Gson model of a finished rental whose four string fields map from snake_case JSON keys.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiFinishedRental(
  @SerializedName(value = "id")
  val id: String,
  @SerializedName(value = "zone_id")
  val zoneId: String,
  @SerializedName(value = "vehicle_id")
  val vehicleId: String,
  @SerializedName(value = "status")
  val status: String,
)
