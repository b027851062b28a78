/*
 * Computes where a tooltip popup goes and reports a horizontal value for it through a callback.
 * The popup is first aligned to the anchor with the given alignment and offset, but its x is then
 * usually replaced. It is centred on centerOffset when half its width fits with spacing on both
 * sides, centred in the window when nearly as wide as the window, or pinned to the right or left
 * window edge. In those cases only the vertical coordinate of the anchor-based position is kept.
 */
package app.ui.tooltip

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.center
import androidx.compose.ui.window.PopupPositionProvider

internal class TooltipPositionProvider(
    private val alignment: Alignment,
    private val offset: IntOffset,
    private val centerOffset: Float,
    private val spacing: Float,
    private val onPositionChanged: (Float) -> Unit,
) : PopupPositionProvider {
    /**
     * Places the popup relative to the anchor, keeps it horizontally within the window and
     * reports the resulting horizontal position through [onPositionChanged].
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val anchorPoint = alignment.align(
            IntSize.Zero,
            IntSize(anchorBounds.width, anchorBounds.height),
            layoutDirection,
        )
        val popupPosition = alignment.align(IntSize.Zero, popupContentSize, layoutDirection)

        // offset.x is negated in right-to-left layouts so the offset mirrors; only the last return
        // uses the x of this sum, while every branch keeps its y.
        val position = IntOffset.Zero +
            IntOffset(anchorBounds.left, anchorBounds.top) + // anchor origin
            anchorPoint - // aligned point of the anchor
            popupPosition + // aligned point of the popup
            IntOffset(offset.x * (if (layoutDirection == LayoutDirection.Ltr) 1 else -1), offset.y)

        // Room available left of centerOffset after the margin; maxCenterWithSpacing is the same
        // room to its right.
        val centerWithSpacing = centerOffset - spacing
        val windowWidth = windowSize.width.toFloat()
        val maxCenterWithSpacing = windowWidth - centerOffset - spacing

        val halfPopupWidth = popupContentSize.center.x
        val minimumWithSpacing = 2 * spacing
        val maximumWOSpacing = windowWidth - minimumWithSpacing
        val popupSizeXFloat = halfPopupWidth.toFloat()

        // Fits both sides: for example, window 400, centerOffset 200, spacing 8 and a popup 100
        // wide give half 50, which is within 192 on both sides, so x = 150 and 42 is reported.
        if (popupSizeXFloat <= centerWithSpacing && popupSizeXFloat <= maxCenterWithSpacing) {
            onPositionChanged(popupSizeXFloat - spacing)
            return IntOffset(centerOffset.toInt() - halfPopupWidth, position.y)
        }
        // Nearly window-wide: window 400, spacing 8 and a popup 390 wide (at least 384) give x =
        // 200 - 195 = 5; with centerOffset 100 the report is 100 - 5 - 8 = 87.
        if (popupContentSize.width >= maximumWOSpacing) {
            val windowCenteredPosition = IntOffset(windowSize.center.x - halfPopupWidth, position.y)
            val centerOffsetMinusPopupWidth = centerOffset - windowCenteredPosition.x

            onPositionChanged(centerOffsetMinusPopupWidth - spacing)
            return windowCenteredPosition
        }
        // Overflows right, so it sits flush with the right edge: window 400, centerOffset 350,
        // spacing 8 and popup 200 give a limit of 42, x = 200 and a report of 100 - 42 + 100 - 16
        // = 142.
        if (popupSizeXFloat > maxCenterWithSpacing) {
            val positionOfPopupToLeft = popupSizeXFloat - maxCenterWithSpacing + popupSizeXFloat - minimumWithSpacing
            onPositionChanged(positionOfPopupToLeft)
            return IntOffset(windowSize.width - popupContentSize.width, position.y)
        }
        // Overflows left, so it is pinned at x = 0 and centerOffset - spacing is reported.
        if (popupSizeXFloat > centerWithSpacing) {
            onPositionChanged(centerWithSpacing)
            return IntOffset(0, position.y)
        }
        onPositionChanged(centerOffset)
        return position
    }
}
