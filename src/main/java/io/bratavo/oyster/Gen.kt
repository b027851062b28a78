package io.bratavo.oyster

import androidx.compose.ui.graphics.Color

/**
 * The oyster document model. The theme part, the asset keys, the layout enumerations and the parse
 * error stand here so far; the document decoder (decode, parseValue, parseColor, ...) is still to be written.
 */
class Gen {

    /** The themes a document carries values for. */
    enum class Theme {
        LIGHT,
        DARK,
    }

    /** A colour given per theme; a theme without one resolves to [Color.Unspecified]. */
    class ThemedColor(private val colors: Map<Theme, Color>) {
        fun resolve(theme: Theme): Color = colors[theme] ?: Color.Unspecified
    }

    /** A document's theming: its background colour per theme. */
    class ThemeSpec(val statusIconResolver: ThemedColor)

    /** The icon assets a document can name; IconAssetParser maps the wire names to these. */
    enum class IconKey {
        STOPWATCH_PADLOCK,
        FILLED_CIRCLE_BUSINESS,
        FILLED_DISCOUNT,
        MENU_DOTS,
        ARROW_RIGHT,
        ARROW_SWOOP,
        ARROW_UP,
        BATTERY25,
        BATTERY50,
        BATTERY75,
        ARROW_DOWN,
        ARROW_LEFT,
        CHEVRON_RIGHT,
        LOCKED,
        CHEVRON_LARGE_DOWN,
        CHEVRON_LARGE_LEFT,
        WALLET,
        ALERT_ERROR,
        CLOCK_WITH_COINS,
        BATTERY100,
        UNLOCKED,
        DISTANCE_PRICE,
        CALENDAR,
        ALERT_QUESTION,
        BIKE,
        PLUS,
        CHECK,
        CROSS,
        FILLED_CIRCLE_RESERVATION,
        FILLED_VALID,
        QR_CODE,
        ALERT_WARNING,
        CHEVRON_UP,
        CHEVRON_LARGE_RIGHT,
        CHEVRON_DOWN,
        CHEVRON_LEFT,
        ARROW_RETURN,
        FILLED_CIRCLE_PERCENTAGE,
        CHEVRON_LARGE_UP,
        STOPWATCH,
        BRIEFCASE,
        FILLED_ACTIVE,
        ALERT_INFO,
        SCOOTER,
        FILLED_CIRCLE_PAUSE,
    }

    /** The vehicle pictures a document can name; RasterImageAssetParser maps the wire names to these. */
    enum class VehicleModel {
        EBIKE_E4,
        EBIKE_E4_X,
        EBIKE_EL_1,
        SCOOTER_V4,
        SCOOTER_V5,
        SCOOTER_V8,
        SCOOTER_V9,
    }

    /** How a container lays out its children. */
    enum class Arrangement {
        ROW,
        ROW_WRAP,
        COLUMN,
        STACK,
    }

    /** Where a child sits across a container's width. */
    enum class HorizontalAlignment {
        LEFT,
        CENTER,
        RIGHT,
    }

    /** Where a child sits across a container's height. */
    enum class VerticalAlignment {
        TOP,
        MIDDLE,
        BOTTOM,
    }

    /** How a node is sized along one axis: as small as its content, filling the space, or an exact size. */
    enum class Sizing {
        SHRINK,
        STRETCH,
        EXACT,
    }

    /** How a screen a document opens is presented. */
    enum class PresentationKind {
        PUSH,
        FULL_SHEET,
        FLEX_SHEET,
        DIALOG,
    }

    /** A document value that does not fit its field; [path] names the field. */
    class ParseException(message: String, val path: String) : Exception("$message at $path")
}
