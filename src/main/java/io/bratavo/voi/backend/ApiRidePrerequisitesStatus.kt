/*
 * Models a zone's ride prerequisites: the vehicle types the zone supports, and named checks that
 * each carry a status, the vehicle types needing it and an optional reason.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys: supportedVehicleTypes maps to
 * zoneSupportedVehicleTypes and incompletionReason to errorReason.
 */
@Keep
data class ApiRidePrerequisitesStatus(
   @SerializedName("supportedVehicleTypes")
   val zoneSupportedVehicleTypes: List<String>,
   @SerializedName("items")
   val items: List<ApiRidePrerequisitesItem>,
) : ApiModelBase() {
   /**
    * The actual prerequisite items.
    */
   @Keep
   data class ApiRidePrerequisitesItem(
      @SerializedName("name")
      val name: String,
      @SerializedName("status")
      val status: String,
      @SerializedName("requiredForVehicleTypes")
      val requiredForVehicleTypes: List<String>,
      @SerializedName("incompletionReason") // Optional
      val errorReason: String?,
   )
}
