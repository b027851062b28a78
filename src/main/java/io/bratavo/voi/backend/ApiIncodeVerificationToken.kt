/*
 * Holds the token and URL returned together for Incode verification, both declared as non-null
 * strings.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiIncodeVerificationToken(
    @SerializedName("token") val incodeToken: String,
    @SerializedName("url") val incodeUrl: String
) : ApiModelBase()
