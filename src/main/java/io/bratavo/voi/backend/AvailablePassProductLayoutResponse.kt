/*
 * Describes one purchasable pass product. id, title, price and bullets are non-null. Background
 * colour, styled title, strikethrough price, period suffix, banner and footer may be null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailablePassProductLayoutResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "backgroundColor")
    val backgroundColor: String?,
    @Json(name = "title")
    val title: String,
    @Json(name = "titleStyled")
    val titleStyled: List<TextLayoutResponse>?,
    @Json(name = "price")
    val price: String,
    @Json(name = "strikethroughPrice")
    val strikethroughPrice: String?,
    @Json(name = "periodSuffix")
    val periodSuffix: String?,
    @Json(name = "banner")
    val banner: BulletLayoutResponse?,
    @Json(name = "bullets")
    val bullets: List<BulletLayoutResponse>,
    @Json(name = "footer")
    val footer: BulletLayoutResponse?
)
