/*
 * Records a laid-out element's width in pixels into shared state, where OffsetCalculator reads it.
 */
package io.bratavo.voi.login

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class WidthCapture(private val widthState: MutableState<Int>) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val sizePx = coordinates.size
        // Overwritten on every layout pass, so the stored width always reflects the latest
        // measurement.
        widthState.value = sizePx.width
    }
}
