package io.bratavo.oyster

import androidx.compose.ui.graphics.Color

/**
 * The oyster document model. The theme part, the asset keys, the layout enumerations and the parse
 * error stand here so far, with the decoder of a document's theming ([decode], [parseColor]); the
 * decoding of its nodes (parseValue, parseNode, ...) is still to be written.
 */
class Gen {

    /** Where a decode stands: [depth] is how deep in nested documents the decoded value sits. */
    class DecodeContext(val depth: Int)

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

    companion object {

        /**
         * Decodes a document given as a JSON value tree (maps, lists, strings, numbers) at [path].
         * Its "background" is one colour for every theme or an object with a colour per theme
         * ("light", "dark"); a document without one has no background colour.
         */
        fun decode(value: Any?, path: String, context: DecodeContext): ThemeSpec {
            if (value !is Map<*, *>) throw ParseException("invalid value for document", path)
            val colors = when (val background = value["background"]) {
                null -> emptyMap()
                is Map<*, *> -> Theme.entries.mapNotNull { theme ->
                    val key = theme.name.lowercase()
                    background[key]?.let { theme to parseColor(it, "$path.background.$key") }
                }.toMap()
                else -> parseColor(background, "$path.background").let { color -> Theme.entries.associateWith { color } }
            }
            return ThemeSpec(ThemedColor(colors))
        }

        /** A colour written "#RRGGBB" or "#AARRGGBB"; anything else throws [ParseException] naming [path]. */
        fun parseColor(value: Any?, path: String): Color {
            val hex = (value as? String)?.takeIf { it.startsWith("#") && (it.length == 7 || it.length == 9) }?.substring(1)
            val argb = hex?.toLongOrNull(16) ?: throw ParseException("invalid value for color", path)
            return Color(if (hex.length == 6) argb or 0xFF000000L else argb)
        }
    }
}
