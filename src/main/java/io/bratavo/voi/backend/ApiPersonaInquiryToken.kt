/*
 * Carries an inquiry id and a session token, each bound to its JSON key by @SerializedName.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPersonaInquiryToken(
    @SerializedName("inquiryId")
    val inquiryId: String,
    @SerializedName("sessionToken")
    val sessionToken: String
) : ApiModelBase()
