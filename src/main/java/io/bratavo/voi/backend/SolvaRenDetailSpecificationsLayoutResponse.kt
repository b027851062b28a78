/*
 * Holds a specifications block: a required title string and a required list of bullet layouts.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolvaRenDetailSpecificationsLayoutResponse(

    @Json(name = "title") val title: String,

    @Json(name = "bullets") val bullets: List<BulletLayoutResponse>
)
