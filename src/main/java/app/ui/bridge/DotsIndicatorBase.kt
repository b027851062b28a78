/*
 * Converts ViewPager2 scroll progress into the indices of the two pages being crossed and passes
 * the fractional offset to subclasses. It also asks them to redraw the dots swept past since the
 * previous call.
 */
package app.ui.bridge

// Base helper to support updating DotsIndicator based on ViewPager2 paging.
abstract class DotsIndicatorBase {
    /**
     * Bounds from the previous call. A value of -1 means past an end and suppresses the refresh
     * pass.
     */
    var lowerPosition = 0
    var upperPosition = 0

    abstract fun onOffsetChanged(position: Float, lowerPos: Int, upperPos: Int)

    abstract fun refreshDot(i: Int)

    abstract val pageCount: Int

    /**
     * With pageCount 5, offset 0.25 at position 2 gives 2.25, so onOffsetChanged(0.25, 2, 3) is
     * called. At position 4 the upper index 5 exceeds 4 and becomes -1.
     */
    fun onPageScrolled(positionOffset: Float, position: Int) {
        val computedPosition = positionOffset + position
        val count = pageCount - 1
        val lowerPos = computedPosition.toInt().let { if (it >= 0) it else -1 }
        val upperPos = (computedPosition.toInt() + 1).let { if (it.toFloat() <= count) it else -1 }

        onOffsetChanged(computedPosition % 1, lowerPos, upperPos)
        if (lowerPosition != -1) {
            // A jump forward from lower index 1 to 3 refreshes dots 1 and 2.
            if (lowerPos != -1 && lowerPos > lowerPosition) {
                (lowerPosition until lowerPos).forEach { p ->
                    refreshDot(p)
                }
            }
            // Moving back from upper index 4 to 2 refreshes dots 3 and 4.
            if (upperPos != -1 && upperPos < upperPosition) {
                refreshDot(upperPosition)
                (upperPos + 1..upperPosition).forEach { p ->
                    refreshDot(p)
                }
            }
        }
        lowerPosition = lowerPos
        upperPosition = upperPos
    }
}
