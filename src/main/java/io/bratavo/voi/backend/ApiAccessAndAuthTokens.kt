package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase

/**
 * Access token and its corresponding Auth Token
 */
@Keep
data class ApiAccessAndAuthTokens(
    val accessToken: String,

    val authenticationToken: String
) : ApiModelBase()
