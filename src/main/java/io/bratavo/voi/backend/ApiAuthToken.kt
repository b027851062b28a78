/*
 * Wraps a single auth token string, read by Gson from "authToken".
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiAuthToken(@SerializedName("authToken") val authToken: String) : ApiModelBase()
