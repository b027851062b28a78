/*
 * Animates a row of dots as a pager scrolls: for a fractional offset it blends the current dot
 * from selected to plain size and color and the next dot the other way. It then shifts the
 * indicator's horizontal scroll so both dots stay visible. Sizes and colors are read from the
 * indicator, and the indicator is invalidated so it redraws.
 */
package com.jalrador.sdk2.inquiry.shared.ui.dotsIndicator

import app.ui.bridge.DotsIndicatorBase

import kotlin.math.max
import kotlin.math.min

class DotsIndicatorPageListener(private val indicator: Pi2DotsTabIndicator) : DotsIndicatorBase() {

    init {
        // Both tracked positions start at -1, which matches no dot index.
        lastSelectedPosition = -1
        newSelectedPosition = -1
    }

    override fun getPageCount(): Int {
        return indicator.dots.size
    }

    /**
     * Example: dotSize 8, selectedDotSize 16 and positionOffset 0.25 give the current dot 14 and
     * the next dot 10; at offset 0 the current dot is fully selected.
     */
    override fun onOffsetChanged(positionOffset: Float, position: Int, nextPosition: Int) {
        // A position outside the dots list ends the call with no change and no redraw.
        val currentIndicatorItem = indicator.dots.getOrNull(position) ?: return

        val dotSize = interpolate(
            minVal = indicator.dotSize,
            maxVal = indicator.selectedDotSize,
            fraction = 1 - positionOffset
        )
        currentIndicatorItem.x = dotSize.toInt()

        // Stays 0 when nextPosition is out of range, so the scroll math below counts only the
        // current dot and no colors change.
        var nextIndicatorItemDotSize = 0f
        if (nextPosition >= 0 && nextPosition < indicator.dots.size) {
            val nextIndicatorItem = indicator.dots[nextPosition]
            nextIndicatorItemDotSize = interpolate(
                minVal = indicator.dotSize,
                maxVal = indicator.selectedDotSize,
                fraction = positionOffset
            )
            nextIndicatorItem.x = nextIndicatorItemDotSize.toInt()

            // Both blends use the same offset in opposite directions, so at offset 1 the current
            // dot has the plain color and the next one the selected color.
            val unselectedDotColor = indicator.argbEvaluator.evaluate(
                positionOffset,
                indicator.selectedDotColor,
                indicator.dotsColor
            ) as Int
            val selectedDotColor = indicator.argbEvaluator.evaluate(
                positionOffset,
                indicator.dotsColor,
                indicator.selectedDotColor
            ) as Int
            nextIndicatorItem.color = selectedDotColor
            currentIndicatorItem.color = unselectedDotColor
        }

        // Scroll so that the current and the next dot stay inside the visible area.
        if (indicator.contentWidth > indicator.measuredWidth) {
            val movementOfItem = indicator.dotSize + indicator.dotSpacing
            val currentPositionWithOffset = position.toFloat() + positionOffset

            val nextItemFartherThanLastVisibleChecked =
                (currentPositionWithOffset - 1) * movementOfItem +
                    dotSize + nextIndicatorItemDotSize -
                    indicator.measuredWidth +
                    movementOfItem

            val moveLeftEdgePosition = currentPositionWithOffset * movementOfItem -
                indicator.dotSize - indicator.dotSpacing

            // Either result is clamped to between 0 and contentWidth minus measuredWidth, so the
            // scroll never passes either end of the content.
            if (indicator.scrollX < nextItemFartherThanLastVisibleChecked) {
                indicator.scrollX = min(
                    max(nextItemFartherThanLastVisibleChecked, 0f),
                    (indicator.contentWidth - indicator.measuredWidth).toFloat()
                ).toInt()
            } else if (indicator.scrollX > moveLeftEdgePosition) {
                indicator.scrollX = min(
                    max(moveLeftEdgePosition, 0f),
                    (indicator.contentWidth - indicator.measuredWidth).toFloat()
                ).toInt()
            }
        } else {
            // Content that fits needs no scrolling, so any earlier offset is cleared.
            indicator.scrollX = 0
        }
        indicator.invalidate()
    }

    /**
     * position must be a valid index into dots; the dot goes back to plain size and color.
     */
    override fun refreshDot(position: Int) {
        indicator.dots[position].x = indicator.dotSize.toInt()
        indicator.dots[position].color = indicator.dotsColor
        indicator.invalidate()
    }

    private fun interpolate(minVal: Float, maxVal: Float, fraction: Float): Float {
        return (maxVal - minVal) * fraction + minVal
    }
}
