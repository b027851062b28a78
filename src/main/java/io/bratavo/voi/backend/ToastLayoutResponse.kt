/*
 * Toast message from the backend with an optional title and a required body.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToastLayoutResponse(
    @Json(name = "title") val title: String?,
    @Json(name = "body") val body: String
)
