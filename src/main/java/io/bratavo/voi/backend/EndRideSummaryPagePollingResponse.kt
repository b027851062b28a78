package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * End ride summary polling configuration.
 */
@JsonClass(generateAdapter = true)
data class EndRideSummaryPagePollingResponse(
    @Json(name = "pollIntervalMs") val pollIntervalMs: Long,
)
