package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The link a rider shares so that others can follow the ride live; null when the ride can't be followed. */
@Keep
data class ApiRideShareLink(
    @SerializedName("deep_link") val deepLink: String?,
)
