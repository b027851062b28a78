/*
 * Wraps a verified email code token under the data property.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep

@Keep
data class ApiEmailCodeVerification(
    val data: ApiVerifiedEmailCodeToken
) : ApiModelBase()
