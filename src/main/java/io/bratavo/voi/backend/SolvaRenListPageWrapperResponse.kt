package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Top-level wrapper for the pass list page layout response.
 * It's used to pack a layout object under the field `data`.
 *
 * @param data Pass list page layout.
 */
@JsonClass(generateAdapter = true)
data class SolvaRenListPageWrapperResponse(
    @param:Json(name = "data")
    val data: SolvaRenListPageLayoutResponse
) : ApiModelBase()
