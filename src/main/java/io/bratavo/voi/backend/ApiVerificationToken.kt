/*
 * Response model carrying a single verification token string; it inherits from ApiModelBase.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase

@Keep
data class ApiVerificationToken(val token: String) : ApiModelBase()
