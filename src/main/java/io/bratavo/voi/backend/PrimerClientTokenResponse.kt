package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

/** The client token that opens a Primer checkout session for the rider. */
@Keep
data class PrimerClientTokenResponse(
    @SerializedName("client_token")
    val clientToken: String,
) : ApiModelBase()
