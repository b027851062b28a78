/*
 * Wraps a response whose JSON key added lists payment methods as plain strings.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName
import app.backend.apicall.ApiModelBase as BaseApiModel

@Keep data class ApiSupportedPaymentResponse(@JsonName("added") val addedPaymentMethods: List<String>) : BaseApiModel()
