/*
 * Holds a verification step name and an authToken that may be null.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase

@Keep
data class ApiPhoneNumberVerificationResponse(
    val verificationStep: String,
    val authToken: String?,
) : ApiModelBase()
