/*
 * Page layout with a required header and product, plus an optional available-products link that is
 * null when the key is absent or its value is JSON null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToPageLayoutResponse(
    @Json(name = "header") val header: WelbeToHeaderLayoutResponse,
    @Json(name = "product") val product: WelbeToProductLayoutResponse,
    @Json(name = "availableProductsLink") val availableProductsLink: WelbeToAvailableProductsLinkLayoutResponse?,
)
