/*
 * Gson-mapped communities response: each community holds price rules, each with an id and per-day
 * and per-hour prices kept as an amount string plus currency code.
 */
package io.bratavo.voi.hyre.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ApiHyreCommunitiesResponse(@SerializedName("results") val results: List<ApiHyreCommunity>) {

    @Keep
    data class ApiHyreCommunity(
        @SerializedName("prices_and_rules") val priceModels: List<ApiHyrePriceModel>,
    )

    /**
     * Price rule whose integer id is what a vehicle's prices_and_rules value refers to.
     */
    @Keep
    data class ApiHyrePriceModel(
        @SerializedName("id") val id: Int,
        @SerializedName("price_per_day") val pricePerDay: ApiHyrePrice,
        @SerializedName("price_per_hour") val pricePerHour: ApiHyrePrice,
    )

    @Keep
    data class ApiHyrePrice(
        @SerializedName("amount") val amount: String,
        @SerializedName("currency") val currency: String,
    )
}
