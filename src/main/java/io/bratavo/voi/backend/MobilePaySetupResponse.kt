/*
 * Holds the redirect URL and setup intent id read from a JSON response; both keys are required and
 * non-null.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobilePaySetupResponse(
    @Json(name = "redirect_url") val redirectUrl: String,
    @Json(name = "setup_intent_id") val intentId: String
) : ApiModelBase()
