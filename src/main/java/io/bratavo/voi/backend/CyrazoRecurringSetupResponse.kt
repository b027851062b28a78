/*
 * Response carrying a redirect URL and a setup intent id, both required strings read from
 * snake_case keys.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CyrazoRecurringSetupResponse(
    @Json(name = "redirect_url")
    val redirectUrl: String,
    @Json(name = "setup_intent_id")
    val intentId: String
) : ApiModelBase()
