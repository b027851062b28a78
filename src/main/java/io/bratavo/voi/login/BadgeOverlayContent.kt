/*
 * Draws an animated communication icon inside a full-width area, shifted by the pixel offsets x
 * and y that the hosting view passes in. The icon's measured width is kept in remembered state so
 * that the horizontal shift can subtract half of it. Until the first layout pass reports that
 * width, the state is zero and the icon is shifted by x alone.
 */
package io.bratavo.voi.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import icons.SmallAnimatedCommunicationIcon
import app.login.InfoMessageComposables
import kotlin.math.roundToInt

@Composable
fun BadgeOverlayContent(x: Int, y: Int) {
    val density = LocalDensity.current
    val widthDp = with(density) { x.toDp() }
    val heightDp = with(density) { y.toDp() }
    var iconWidth by remember { mutableIntStateOf(0) }

    Box(Modifier.fillMaxWidth(), Alignment.Center) {
        Box(
            Modifier
                // Captures the width to center the icon
                .onGloballyPositioned {
                    // The width is written after layout, and the offset lambda reads it during
                    // placement, so a new value moves the icon again. Example: a width of 40 and
                    // an x of 300 give an x offset of 280.
                    iconWidth = it.size.width
                }
                // Applies the center offset, then moves it based on `x` and `y`
                .offset { IntOffset(x = - (iconWidth / 2f).roundToInt() + x, y = y) },
            Alignment.Center
        ) {
            SmallAnimatedCommunicationIcon {
                InfoMessageComposables()
            }
        }
    }
}
