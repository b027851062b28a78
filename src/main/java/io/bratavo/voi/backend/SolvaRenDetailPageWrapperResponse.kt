/*
 * Wraps a detail page layout under a required data key of a response.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolvaRenDetailPageWrapperResponse(

    @Json(name = "data") val data: SolvaRenDetailPageLayoutResponse
) : ApiModelBase()
