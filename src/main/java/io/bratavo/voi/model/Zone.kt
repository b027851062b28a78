/*
 * Holds one zone's pricing, locale and area data, filled from the JSON keys named in
 * @SerializedName. It adds two derived values: a fee scaled down by 100, and the midpoint of the
 * zone's Lo and Hi boundary corners.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Zone(
    @SerializedName("start_cost")
    val startCost: Double,
    val currency: String,
    val country: String,
    @SerializedName("default_locale")
    val defaultLocale: String,
    val vat: Double,
    @SerializedName("company_id")
    val companyId: String,
    @SerializedName("credits_exchange_rate")
    val creditsExchangeRate: Double,
    val boundaries: ZoneBoundaries,
    @SerializedName("minute_cost")
    val minuteCost: Double,
    @SerializedName("time_zone")
    val timeZone: String,
    @SerializedName("zone_id")
    val zoneId: String,
    @SerializedName("company_name")
    val companyName: String,
    val language: String,
    val name: String,
    val locales: String,
    @SerializedName("max_speed")
    val maxSpeed: Int,
    @SerializedName("fee_out_of_zone")
    private val outOfZoneFee: Int,
) {
    /**
     * Integer division drops the remainder, so a raw fee of 250 gives 2 and a fee of 99 gives 0.
     */
    val convertedOutOfZoneFee: Int get() = outOfZoneFee / 100

    // The stored value is never read; the getter always derives the midpoint of the boundaries.
    var center: ZoneLatitudeLongitude = ZoneLatitudeLongitude(0.0, 0.0)
        get() = ZoneLatitudeLongitude(
            lat = (boundaries.hi.lat + boundaries.lo.lat) / 2,
            lng = (boundaries.hi.lng + boundaries.lo.lng) / 2,
        )
        private set
}
