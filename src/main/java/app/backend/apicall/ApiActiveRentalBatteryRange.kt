package app.backend.apicall

import com.google.gson.annotations.SerializedName

/**
 * Carries a battery level and range, either of which may be null.
 */
data class ApiActiveRentalBatteryRange(

    @SerializedName("level")
    val level: String?,

    @SerializedName("range")
    val range: Double?

)
