/*
 * Response with two required strings, the setup intent ID and a client token, read from
 * setup_intent_id and client_token.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrainTreeInitSetupResponse(
    @Json(name = "setup_intent_id") val setupIntentID: String,
    @Json(name = "client_token") val clientToken: String
) : ApiModelBase()
