/*
 * Wraps the end-ride summary page layout in a required, non-null "data" property and extends
 * ApiModelBase.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndRideSummaryWrapperResponse(
    @Json(name = "data")
    val data: EndRideSummaryPageLayoutResponse
) : ApiModelBase()
