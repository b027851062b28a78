/*
 * Response holding the required redirect_url and setup_intent_id strings; extends ApiModelBase.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TwintSetupResponse(
    @Json(name = "redirect_url") val redirectUrl: String,
    @Json(name = "setup_intent_id") val intentId: String,
) : ApiModelBase()
