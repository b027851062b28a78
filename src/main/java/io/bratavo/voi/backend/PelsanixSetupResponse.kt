package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import fi.Json
import fi.JsonClass

/**
 * The key setup_intent_id maps to intentId, and a missing or null value fails parsing.
 */
@JsonClass(generateAdapter = true)
data class PelsanixSetupResponse(
    @Json(
        name = "setup_intent_id"
    )
    val intentId: String
) : ApiModelBase()
