/*
 * Maps a start-booking reply to its id and an expiresAt Long, read from the JSON key expires_at.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiStartBookingResponse(
    @SerializedName("expires_at")
    val expiresAt: Long,
    @SerializedName("id")
    val id: String,
) : ApiModelBase()
