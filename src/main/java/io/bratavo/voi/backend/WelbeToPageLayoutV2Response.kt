/*
 * Second page layout shape: a required header and list of stacks, plus optional available products
 * and an optional available-products link, each null when absent or JSON null.
 */
package io.bratavo.voi.backend

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelbeToPageLayoutV2Response(
    @Json(name = "header") val header: WelbeToHeaderLayoutResponse,
    @Json(name = "stacks") val stacks: List<WelbeToStackLayoutResponse>,
    @Json(name = "availableProducts") val availableProducts: AvailablePassCategoryLayoutResponse?,
    @Json(name = "availableProductsLink") val availableProductsLink: WelbeToAvailableProductsLinkLayoutResponse?,
)
