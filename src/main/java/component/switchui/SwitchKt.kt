/*
 * Draws a toggle as a rounded track with a white circular thumb, fading the track color and
 * animating the thumb's offset and width whenever checked changes. Two remembered booleans are
 * shared by handleSwitchAnimation, run from a LaunchedEffect, and by SwitchPointerHandler, run as
 * the track's pointer input.
 */
package component.switchui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.theme3.ColorsLocal
import app.ui.theme3.DimensionsLocal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun Switch(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    val x1 = if (checked) 28f else 4f

    val offset = remember { mutableStateOf(false) }
    val press = remember { mutableStateOf(false) }

    // Remembered once, so x1 (4 dp off, 28 dp on) seeds the offset only on first composition;
    // after that only animateTo moves it.
    val animatable = remember { Animatable(x1) }
    val animatable1 = remember { Animatable(24f) }

    // Arguments bind by position, so this offset fills the press parameter and this press fills
    // the offset parameter.
    LaunchedEffect(checked) {
        handleSwitchAnimation(
            this,
            offset,
            press,
            checked,
            animatable,
            animatable1
        )
    }

    val density = DimensionsLocal.current
    // The track fades over 1000 ms, finishing after the 600 ms thumb slide.
    val trackColorValue = animateColorAsState(
        targetValue = if (checked) ColorsLocal.current.fill.accent.medium.enabled
        else ColorsLocal.current.fill.neutral.soft.enabled,
        animationSpec = tween(durationMillis = 1_000, delayMillis = 0),
        finishedListener = null
    ).value

    // Rebuilt when onCheckedChange or checked changes, so the handler holds the current checked
    // value.
    val handler = remember(onCheckedChange, checked) {
        SwitchPointerHandler(press, offset, onCheckedChange, checked)
    }

    Box(
        modifier = modifier
            .width(density.flex.switchWidth)
            .height(density.flex.switchHeight)
            .clip(RoundedCornerShape(density.flex.switchCornerRadius))
            .background(trackColorValue)
            .pointerInput(*arrayOf(checked, true, press), block = handler)
    ) {
        // The thumb's width comes from animatable1, and its shift from the track's start is
        // animatable's dp value rounded to pixels.
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(animatable1.value.dp)
                .offset { IntOffset(animatable.value.dp.roundToPx(), 0) }
                .align(Alignment.CenterStart)
                .clip(CircleShape)
                .background(ColorsLocal.current.content.nonadaptableWhite)
        )
    }
}

suspend fun handleSwitchAnimation(
    scope: CoroutineScope,
    press: MutableState<Boolean>,
    offset: MutableState<Boolean>,
    checked: Boolean,
    animatable: Animatable<Float, AnimationVector1D>,
    animatable1: Animatable<Float, AnimationVector1D>
) {
    // The first run only records that the switch has been shown; later runs animate.
    if (press.value) {
        // Stays true for the whole animation, until the join returns.
        offset.value = true

        if (checked) {
            // The width pulses 24→30→24 dp over 500 ms while the offset slides to 28 dp over 600
            // ms, so the last 100 ms of travel is at 24 dp; join waits for both child jobs.
            scope.launch {
                launch {
                    animatable1.animateTo(30f, tween(durationMillis = 250, delayMillis = 0))
                    animatable1.animateTo(24f, tween(durationMillis = 250, delayMillis = 0))
                }
                launch {
                    animatable.animateTo(28f, tween(durationMillis = 600, delayMillis = 0))
                }
            }.join()
        } else {
            // Joining the returned Job keeps offset true until the off animation ends.
            scope.animateSwitchOff(animatable, animatable1).join()
        }

        offset.value = false
    } else {
        press.value = true
    }
}
