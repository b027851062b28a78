/*
 * Holds an authentication token from "authenticationToken" plus an optional location, which
 * defaults to null when constructed in Kotlin without one.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiLocation
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiAuthenticationToken(
    @SerializedName("authenticationToken") val token: String,

    @SerializedName("location") val location: ApiLocation? = null
) : ApiModelBase()
