/*
 * Describes the JSON exchanged for the dorleNex setting through Gson: the response wraps the
 * current value, a ride count and an optional restriction, while the request carries only a new
 * value. @Keep preserves these classes and their fields for reflective mapping.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiDorleNexConfigInfo(
    val data: ApiDorleNexConfigResponse
) : ApiModelBase() {
    @Keep
    data class ApiDorleNexConfigResponse(
        @SerializedName("dorleNex") val dorleNex: String,
        @SerializedName("appliedRestriction") val appliedRestriction: ApiDorleNexRestriction? = null,
        @SerializedName("rideCount") val rideCount: Int
    )

    @Keep
    data class ApiDorleNexRestriction(
        @SerializedName("forcedDorleNex") val forcedDorleNex: String,
        @SerializedName("numberOfRidesRestriction") val restrictionByExperience: ApiExperienceRestrictionDetails? =
            null
    )

    @Keep
    data class ApiExperienceRestrictionDetails(
        @SerializedName("rideCount") val numberOfRidesTaken: Int?,
        @SerializedName("minRequiredRides") val requiredNumberOfRides: Int?,
        @SerializedName("ridesLeft") val ridesYetToTake: Int?
    )

    @Keep
    data class ApiDorleNexConfigRequest(
        @SerializedName("dorleNex") val dorleNex: String
    )
}
