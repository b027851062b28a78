/*
 * Gson model for an active rental's extra data. Each property reads a snake_case JSON key and
 * defaults to null, so a missing key leaves that property null.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName
import io.bratavo.voi.backend.PricingLayout

data class ApiActiveRentalExtra(
    @SerializedName("pricing_layout")
    val pricingLayout: PricingLayout? = null,

    @SerializedName("require_child_seat_safety_confirmation")
    val requireChildSeatSafetyConfirmation: Boolean? = null,

    @SerializedName("escape_nrz_duration_sec")
    val escapeNrzDurationSec: Int? = null,

    @SerializedName("reaction_test")
    val reactionTest: ApiActiveRentalReactionTest? = null,

    @SerializedName("reserved_parking_spot_id")
    val reservedParkingSpotId: String? = null,
)
