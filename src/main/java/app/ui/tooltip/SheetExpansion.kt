package app.ui.tooltip

import androidx.compose.ui.unit.Dp

/**
 * Defines how the bottom sheet should expand.
 */
internal sealed class SheetExpansion {
    /** Do not expand the sheet. */
    object Collapsed : SheetExpansion()

    /** Expand to full screen, respecting the top padding of the screen. */
    data class ExpandFullScreen(val fullHeightTopPadding: Dp) : SheetExpansion()

    /** Expand to a proportional height of the screen. */
    data class ProportionalFullScreen(val heightPercentage: Float = 1f) : SheetExpansion()
}
