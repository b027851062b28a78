package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The token of the sign-in link the rider opened, sent as the code. */
@Keep
data class ApiEmailTokenVerificationRequest(
    @SerializedName("code") val code: String,
)
