/*
 * Moshi models for a feature flag response: a list of flags, each carrying a string id, a string
 * type and whether it is enabled.
 */
package com.jalrador.sdk2.inquiry.featureflag.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class FeatureFlagResponse(
    val flags: List<FeatureFlagDataResponse>
) {
    @JsonClass(generateAdapter = true)
    internal class FeatureFlagDataResponse(
        @Json(name = "id")
        val id: String,

        @Json(name = "type")
        val type: String,

        @Json(name = "enabled")
        val enabled: Boolean
    )
}
