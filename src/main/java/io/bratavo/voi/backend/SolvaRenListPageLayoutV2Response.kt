/*
 * Holds the same three optional page sections as SolvaRenListPageLayoutResponse, except that
 * "active" is read as WelbeToPageLayoutV2Response.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SolvaRenListPageLayoutV2Response(
    @Json(name = "available")
    val available: AvailablePassPageLayoutResponse?,
    @Json(name = "placeholder")
    val placeholder: PlaceholderPassPageLayoutResponse?,
    @Json(name = "active")
    val active: WelbeToPageLayoutV2Response?
)
