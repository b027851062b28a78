/*
 * Turns an icon asset name from parsed input into a Gen.IconKey. The value must be a String.
 * Anything else, null included, throws Gen.ParseException carrying the given path. A string is
 * matched exactly against a fixed table of names. A name outside the table gives null rather than
 * an error, so callers must treat null as an unrecognised icon.
 */
package io.bratavo.oyster

typealias IconAssetParser = (Any?, String) -> Gen.IconKey?

/**
 * Maps an icon asset name to its [Gen.IconKey]; unknown names give null, non-string values throw.
 */
class IconAssetParserImpl(
    private val self: Gen,
) : IconAssetParser {

    // with(value) makes the raw value the receiver, so this refers to it below, and the result of
    // the when becomes the function's result.
    override fun invoke(value: Any?, path: String): Gen.IconKey? = with(value) {
        // After this check, a smart cast lets the when compare this as a String: 42 or null throws
        // here with path, while "Wallet" passes.
        if (this !is String) {
            throw Gen.ParseException(
                "invalid value for asset IconAsset",
                path,
            )
        }
        // Matching is exact and case-sensitive, and many names are abbreviated: "arr_right" gives
        // ARROW_RIGHT, "chevl_down" gives CHEVRON_LARGE_DOWN, "bat_25" gives BATTERY25, while
        // "Wallet" or "arrow_right" falls to else and returns null.
        when (this) {
            "stopwatch_padlock" -> Gen.IconKey.STOPWATCH_PADLOCK
            "filled_circle_business" -> Gen.IconKey.FILLED_CIRCLE_BUSINESS
            "filled_discount" -> Gen.IconKey.FILLED_DISCOUNT
            "menu_dots" -> Gen.IconKey.MENU_DOTS
            "arr_right" -> Gen.IconKey.ARROW_RIGHT
            "arr_swoop" -> Gen.IconKey.ARROW_SWOOP
            "arr_up" -> Gen.IconKey.ARROW_UP
            "bat_25" -> Gen.IconKey.BATTERY25
            "bat_50" -> Gen.IconKey.BATTERY50
            "bat_75" -> Gen.IconKey.BATTERY75
            "arr_down" -> Gen.IconKey.ARROW_DOWN
            "arr_left" -> Gen.IconKey.ARROW_LEFT
            "chev_right" -> Gen.IconKey.CHEVRON_RIGHT
            "locked" -> Gen.IconKey.LOCKED
            "chevl_down" -> Gen.IconKey.CHEVRON_LARGE_DOWN
            "chevl_left" -> Gen.IconKey.CHEVRON_LARGE_LEFT
            "wallet" -> Gen.IconKey.WALLET
            "alert_error" -> Gen.IconKey.ALERT_ERROR
            "clock_coins" -> Gen.IconKey.CLOCK_WITH_COINS
            "bat_100" -> Gen.IconKey.BATTERY100
            "unlocked" -> Gen.IconKey.UNLOCKED
            "distance_price" -> Gen.IconKey.DISTANCE_PRICE
            "calendar" -> Gen.IconKey.CALENDAR
            "alert_question" -> Gen.IconKey.ALERT_QUESTION
            "bike" -> Gen.IconKey.BIKE
            "plus" -> Gen.IconKey.PLUS
            "check" -> Gen.IconKey.CHECK
            "cross" -> Gen.IconKey.CROSS
            "filled_circle_reservation" -> Gen.IconKey.FILLED_CIRCLE_RESERVATION
            "filled_valid" -> Gen.IconKey.FILLED_VALID
            "qr_code" -> Gen.IconKey.QR_CODE
            "alert_warning" -> Gen.IconKey.ALERT_WARNING
            "chev_up" -> Gen.IconKey.CHEVRON_UP
            "chevl_right" -> Gen.IconKey.CHEVRON_LARGE_RIGHT
            "chev_down" -> Gen.IconKey.CHEVRON_DOWN
            "chev_left" -> Gen.IconKey.CHEVRON_LEFT
            "arr_return" -> Gen.IconKey.ARROW_RETURN
            "filled_circle_percentage" -> Gen.IconKey.FILLED_CIRCLE_PERCENTAGE
            "chevl_up" -> Gen.IconKey.CHEVRON_LARGE_UP
            "stopwatch" -> Gen.IconKey.STOPWATCH
            "briefcase" -> Gen.IconKey.BRIEFCASE
            "filled_active" -> Gen.IconKey.FILLED_ACTIVE
            "alert_info" -> Gen.IconKey.ALERT_INFO
            "scooter" -> Gen.IconKey.SCOOTER
            "filled_circle_pause" -> Gen.IconKey.FILLED_CIRCLE_PAUSE
            else -> null
        }
    }

}
