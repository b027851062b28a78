/*
 * Footer layout for a detail view, made of a required title and a required list of bullet items.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolvaRenDetailFooterLayoutResponse(
    @Json(name = "title")
    val title: String,
    @Json(name = "bullets")
    val bullets: List<BulletLayoutResponse>
)
