/*
 * Lists the precheck features the backend reports: reservation and escape durations in seconds, a
 * child-seat confirmation flag, and helmet selfie and reaction test settings.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a JSON key that is absent is read as null. Only
 * reservationDurationSec has no default and must be passed when building it in Kotlin.
 */
@Keep
data class ApiPrecheckFeatures(
    @SerializedName("reservation_duration_sec")
    val reservationDurationSec: Int?,

    @SerializedName("require_child_seat_safety_confirmation")
    val requireChildSeatSafetyConfirmation: Boolean? = null,

    @SerializedName("helmet_selfie")
    val helmetSelfie: ApiHelmetSelfie? = null,

    @SerializedName("escape_nrz_duration_sec")
    val escapeNrzDurationSec: Int? = null,

    @SerializedName("reaction_test")
    val reactionTest: ApiReactionTest? = null
)
