/*
 * Holds the optional card-authentication render types and UI type from a response; either key may
 * be absent and stays null.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrainTreeCardinalConfigurationResponse(
    @Json(name = "cardinal_render_types") val cardinalRenderTypes: List<String>?,
    @Json(name = "cardinal_ui_type") val cardinalUiType: String?
) : ApiModelBase()
