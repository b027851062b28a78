package io.bratavo.oyster

import androidx.compose.ui.graphics.Color

/**
 * The oyster document model. Only the theme part stands here so far; the document
 * decoder (decode, parseValue, parseColor, ...) is still to be written.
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
}
