/*
 * Gson response model for a zone's ride plans, which arrive grouped by category, plus zone pricing
 * that holds one currency and optional unlock and per-minute fees for scooters and e-bikes.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

/**
 * @see ApiRidePlanGroup
 * @see ApiRideZonePricingResponse
 */
@Keep
data class ApiRidePlansWrapper(
   @SerializedName("data")
   val data: List<ApiRidePlanGroup>,
   @SerializedName("zonePricing")
   val zonePricing: ApiRideZonePricingResponse,
) : ApiModelBase() {
   /**
    * @see ApiRidePlan
    */
   @Keep
   data class ApiRidePlanGroup(
      @SerializedName("category")
      val category: String,
      @SerializedName("isNew")
      val isNew: Boolean,
      @SerializedName("ridePlans")
      val ridePlansList: List<ApiRidePlan>,
   )

   /**
    * The currency here applies to every fee nested in vehiclePrices, since the fee objects carry
    * only bare integers.
    */
   data class ApiRideZonePricingResponse(
      @SerializedName("vehiclePrices")
      val vehiclePrices: ApiZonePricingResponse,
      @SerializedName("currency")
      val currency: String,
   )

   /**
    * Either vehicle type may be null, so callers must handle a zone priced for only one of them.
    */
   data class ApiZonePricingResponse(
      @SerializedName("scooter")
      val scooter: ApiZoneVehiclePricingResponse?,
      @SerializedName("ebike")
      val ebike: ApiZoneVehiclePricingResponse?,
   )

   data class ApiZoneVehiclePricingResponse(
      @SerializedName("unlockFee")
      val unlockFee: Int,
      @SerializedName("perMinuteFee")
      val perMinuteFee: Int,
   )
}
