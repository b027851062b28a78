/*
 * Holds the call-to-action text for a product cancellation, which is required.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToProductCancellationLayoutResponse(
    @Json(name = "callToAction") val callToAction: String,
)
