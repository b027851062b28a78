/*
 * Computes a pixel offset that places an element left of an anchor by its measured width, shifted
 * by a 12 dp inset on both axes. Width is read from shared state at each call.
 */
package io.bratavo.voi.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

class OffsetCalculator(
    private val density: Density,
    private val xOffset: Int,
    private val widthState: MutableState<Int>,
    private val yOffset: Int,
) : (Density) -> IntOffset {
    override fun invoke(offset: Density): IntOffset {
        // For example, at density 2 the inset is 24 px, so xOffset 100 and width 80 give x = 44,
        // and y = yOffset - 24.
        val buttonOct = with(density) { 12.dp.toPx() }.toInt()
        return IntOffset(
            xOffset - widthState.value + buttonOct,
            yOffset - buttonOct,
        )
    }
}
