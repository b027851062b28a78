/*
 * Turns one PriceComponent into a PriceRow for display and picks the units used to describe an
 * unlock fee. formatComponent looks up a localized label by component type, formats the amount as
 * a count of minutes or as currency, and, for a discounted monetary component, builds HTML with
 * the old price struck through and the new one coloured, which SpanFormatter turns into styled
 * text.
 */
package ride

import app.resources.CurrencyAmount
import app.ride.PricePromiseType
import io.bratavo.voi.R
import app.resources.ResourceProvider
import app.ui.text.SpanFormatter

fun PriceComponent.formatComponent(
    pricePromiseType: PricePromiseType,
    resourceProvider: ResourceProvider,
    spannableUtils: SpanFormatter,
    currency: String?
): PriceRow {
    // Labels keyed by component type; a type missing from this map falls back to the raw type
    // string when the row is built.
    val l18nMap = mapOf(
        "unlock_fee" to R.string.unlock_fee_text,
        "minutes_included" to when (pricePromiseType) {
            PricePromiseType.PERIOD_PASS -> R.string.minutes_included_in_hours_params_text
            else -> R.string.minutes_included_params_text
        },
        "minutes_left" to R.string.minutes_left_params_text,
        "per_minute_cost" to R.string.per_minute_text,
        "per_distance_cost" to when (units) {
            "miles" -> R.string.per_mile_params_text
            else -> R.string.per_km_params_text
        },
        "minimum_charge" to R.string.minimum_charge_text
    )

    // Only distance pricing gets a unit suffix, "/" plus the localized mile or km abbreviation;
    // every other type gets none.
    val costUnit = if (type == "per_distance_cost") {
        resourceProvider.getFormattedString(
            when (units) {
                "miles" -> R.string.trip_mile_distance_unit_abbr_text
                else -> R.string.trip_distance_unit_abbr_text
            }
        ).let { "/$it" }
    } else {
        ""
    }

    // Minute types are shown as counts, known money types as currency, and any other type as the
    // bare number.
    val text = when (type) {
        "minutes_included" -> resourceProvider.getFormattedString(
            R.string.minutes_included_text,
            baseAmount
        )
        "minutes_left" -> resourceProvider.getFormattedString(
            R.string.minutes_left_text,
            baseAmount
        )
        "unlock_fee", "per_minute_cost", "per_distance_cost", "minimum_charge" -> {
            // A null currency becomes an empty currency code rather than failing.
            resourceProvider.getCurrencyName(CurrencyAmount(baseAmount, currency.orEmpty())) + costUnit
        }
        else -> baseAmount.toString()
    }

    // A struck-through price appears only for money components whose two amounts differ, e.g. base
    // 100 and discounted 80; the highlight colour is masked with 0xffffff to drop its alpha before
    // being written as six hex digits.
    val discountedText = if (discountedAmount != baseAmount && isMonetary) {
        resourceProvider.getCurrencyName(CurrencyAmount(discountedAmount, currency.orEmpty())) + costUnit
    } else {
        null
    }

    // Original price struck through, followed by the discounted price in the highlight colour
    val fullText = discountedText?.let {
        "<strike>" + text + "</strike>" + " " + "<span style=color:" +
            String.format("#%06x", resourceProvider.getColorResource(R.color.positive) and 0xffffff) +
            ">" + it + "</span>"
    } ?: text

    // Non-monetary rows such as included minutes are marked for highlighting.
    return PriceRow(
        id = type,
        component = l18nMap[type]?.let(resourceProvider::getFormattedString) ?: type,
        highlight = !isMonetary,
        amount = spannableUtils.fromHtml(fullText)
    )
}

// Units of the unlock fee, falling back to the first monetary component that is not a distance cost
fun List<PriceComponent>.unlockFeeText(): String {
    // Prefers an explicit unlock_fee component; if there is none, it takes the first monetary
    // component that is not per-distance, and returns "" when neither exists or its units are
    // null.
    return (
        firstOrNull {
            it.type == "unlock_fee"
        } ?: firstOrNull {
            it.isMonetary && it.type != "per_distance_cost"
        }
    )?.units.orEmpty()
}
