/*
 * Holds one required, non-null intentId taken from setup_intent_id, in a type extending
 * ApiModelBase.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PelsanixSetupResponse(
    @Json(
        name = "setup_intent_id"
    )
    val intentId: String
) : ApiModelBase()
