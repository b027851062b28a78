/*
 * Holds one access token string as a backend API model.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase as ApiModel

@Keep
data class ApiAccessToken(val accessToken: String): ApiModel()
