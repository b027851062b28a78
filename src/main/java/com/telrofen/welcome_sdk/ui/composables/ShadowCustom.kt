/*
 * Modifier that paints a rectangle the size of the node behind its content, shifted by the offsets
 * and blurred through the Android framework paint to look like a shadow. Because it uses composed,
 * each use site keeps its own remembered Paint and mask filter.
 */
package com.telrofen.welcome_sdk.ui.composables

import android.graphics.BlurMaskFilter
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telrofen.welcome_sdk.commons.extensions.dpToPx

fun Modifier.shadowCustom(

    color: Color = Color.Black,

    offsetX: Dp = 0.dp,

    offsetY: Dp = 0.dp,

    blurRadius: Dp = 2.dp

) = composed {

    val density = LocalDensity.current

    val blur = blurRadius.dpToPx(density)

    // One Paint per use site, reused on every draw; its mask and color are set again on each pass.
    val paint = remember { Paint() }

    // Rebuilt whenever the blur value in pixels changes.
    val blurMask = remember(blur) {

        BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL)

    }

    drawBehind {

        val canvas = drawContext.canvas

        val frameworkPaint = paint.asFrameworkPaint()

        // A zero radius clears the mask and draws a sharp-edged rectangle.
        if (blurRadius != 0.dp) {

            frameworkPaint.maskFilter = blurMask

        } else {

            frameworkPaint.maskFilter = null

        }

        frameworkPaint.color = color.toArgb()

        val xPx = offsetX.toPx()

        val yPx = offsetY.toPx()

        // Offsets move the whole rectangle, so offsetY of 4.dp at density 2 shifts it down by 8px.
        canvas.drawRect(xPx, yPx, xPx + size.width, yPx + size.height, paint)

    }

}
