/*
 * Holds a menu's title and its list of actions; both are required, though the list may be empty.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToMenuLayoutResponse(
    @Json(name = "title") val title: String,
    @Json(name = "actions") val actions: List<WelbeToMenuActionLayoutResponse>,
)
