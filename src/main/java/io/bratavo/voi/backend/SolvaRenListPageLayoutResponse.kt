/*
 * Holds three optional page sections read from the JSON keys "available", "placeholder" and
 * "active". Each is null when its key is absent or null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolvaRenListPageLayoutResponse(
        @param:Json(name = "available") val available: AvailablePassPageLayoutResponse?,
        @param:Json(name = "placeholder") val placeholder: PlaceholderPassPageLayoutResponse?,
        @param:Json(name = "active") val active: WelbeToPageLayoutResponse?
)
