/*
 * Gson response to a debt payment; its only field, read from sca_payload, is an Api3dsData value.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.Api3dsData
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiPayDebtResponse(@SerializedName("sca_payload") val scaPayload: Api3dsData) : ApiModelBase()
