/*
 * Moshi model of a pass category layout; generateAdapter makes Moshi's code generator build its
 * JSON adapter, and @JvmField exposes each property as a plain field.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailablePassCategoryLayoutResponse(
    @Json(name = "name")
    @JvmField val name: String,
    @Json(name = "description")
    @JvmField val description: List<TextLayoutResponse>,
    @Json(name = "products")
    @JvmField val products: List<AvailablePassProductLayoutResponse>,
    @Json(name = "orientation")
    @JvmField val orientation: String?
)
