/*
 * Envelope around the cancellation page layout, which must be present under the data key.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolvaRenCancellationPageWrapperResponse(
    @Json(name = "data")
    val data: SolvaRenCancellationPageLayoutResponse
) : ApiModelBase()
