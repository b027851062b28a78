/*
 * Models an analytics event as a required name and an optional string-to-string payload, keyed
 * "name" and "payload" for both Gson and Moshi.
 */
package io.bratavo.voi.backend

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnalyticsEventResponse(
    @SerializedName("name")
    @Json(name = "name")
    val name: String,
    @SerializedName("payload")
    @Json(name = "payload")
    val payload: Map<String, String>?
)
