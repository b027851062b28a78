/*
 * Describes a pre-ride reservation: whether it is required, an Int amount with its currency, and a
 * type read from reservation_type.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPreRideReservation(
    val required: Boolean,
    val amount: Int,
    val currency: String,
    @SerializedName("reservation_type")
    val type: String
) : ApiModelBase()
