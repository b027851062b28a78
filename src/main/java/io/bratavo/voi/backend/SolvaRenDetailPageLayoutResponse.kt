/*
 * Holds one detail page layout parsed from JSON. Every instance has an id, title and description
 * text lists, a price and specifications, and may also carry a banner, a badge, pricing extras, a
 * purchase action, a disclaimer, a footer and a title box color.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The nullable properties may be absent or null in the JSON. The non-null ones (id, title,
 * description, price, specifications) make the adapter throw when they are missing or null.
 */
@JsonClass(generateAdapter = true)
data class SolvaRenDetailPageLayoutResponse(

    @Json(name = "id") val id: String,

    @Json(name = "recurring") val recurring: Boolean?,

    @Json(name = "banner") val banner: BulletLayoutResponse?,

    @Json(name = "title") val title: List<TextLayoutResponse>,

    @Json(name = "titleBadge") val titleBadge: BadgeLayoutResponse?,

    @Json(name = "description") val description: List<TextLayoutResponse>,

    @Json(name = "price") val price: String,

    @Json(name = "strikethroughPrice") val strikethroughPrice: String?,

    @Json(name = "periodSuffix") val periodSuffix: String?,

    @Json(name = "specifications") val specifications: SolvaRenDetailSpecificationsLayoutResponse,

    @Json(name = "purchaseAction") val purchaseAction: SolvaRenDetailPurchaseActionResponse?,

    @Json(name = "disclaimer") val disclaimer: List<TextLayoutResponse>?,

    @Json(name = "footer") val footer: SolvaRenDetailFooterLayoutResponse?,

    @Json(name = "titleBoxBackgroundColor") val titleBoxBackgroundColor: String?
)
