/*
 * With no SerializedName, Gson maps the JSON key by the property name token.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase as ApiModel

@Keep
data class ApiPaymentToken(
    val token: String,
) : ApiModel()
