package app.geo

import app.resources.CurrencyAmount
import kotlin.math.roundToInt

/**
 * Credit amounts as money of a zone: credits times the zone's credits exchange rate, taken as minor
 * units (cents) of the zone's currency.
 */
object ZoneSpeedLimits {

    fun toSpeedLimit(zone: ZoneInfo, credits: Float): CurrencyAmount =
        CurrencyAmount((credits * zone.creditsExchangeRate).roundToInt(), zone.currencyCode)

    /** The same for a whole number of credits (a credit grant's amount). */
    fun toSpeedLimitFromKmh(zone: ZoneInfo, credits: Int): CurrencyAmount = toSpeedLimit(zone, credits.toFloat())
}
