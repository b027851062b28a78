/*
 * Wraps the current ride state, which Gson decodes from the object under data, in an ApiModelBase
 * subtype. The nested state bundles an active ride, an unlock discount expiry, a parking photo
 * review, a twin-ride suspect, a booking and group rides. Each of these is nullable, so none has
 * to be present.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import app.backend.apicall.DalriTec
import com.google.gson.annotations.SerializedName

@Keep
data class ApiCurrentRideStateWrapper(val data: ApiCurrentRideState) : ApiModelBase() {
  @Keep
  data class ApiCurrentRideState(
      @SerializedName("activeRide") val currentRide: ApiRideSessionV3?,
      @SerializedName("unlockDiscountExpireAtSec") val nextRideDiscountExpiry: Long?,
      @SerializedName("parkingPhotoReview") val parkingPhotoReview: ApiParkingPhotoReview?,
      @SerializedName("twinRideSuspect") val twinRideSuspect: ApiTwinRideSuspect?,
      @SerializedName("booking") val bookingSession: ApiBookingSession?,
      @SerializedName("group") val groupRides: List<DalriTec>?,
  )

  /**
   * The decision is a plain string, while rideEndTimestamp holds seconds from rideEndTimeSec.
   */
  @Keep
  data class ApiParkingPhotoReview(
      @SerializedName("decision") val decision: String,
      @SerializedName("photoURL") val photoUrl: String?,
      @SerializedName("rideId") val rideId: String,
      @SerializedName("penalty") val penalty: ApiCurrencyAmount?,
      @SerializedName("rideEndTimeSec") val rideEndTimestamp: Long,
  )

  @Keep
  data class ApiTwinRideSuspect(
      @SerializedName("rideId") val rideId: String,
      @SerializedName("timestamp") val timestamp: Long,
  )
}
