/*
 * Shows a loading indicator in Compose, either a looping Lottie animation found by its raw
 * resource name or a drawn spinner when that animation cannot be shown. showLottieWithLabels
 * centers the animation in an IncodeModuleContainer and puts optional title and body text below
 * it. showLottieAnimation looks up the resource and picks between Lottie and the private spinner.
 * The spinner turns a start angle from 0 to 360 degrees and redraws a fixed quarter arc over a
 * background ring.
 */
package com.telrofen.welcome_sdk.views

import androidx.annotation.StringRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.telrofen.welcome_sdk.commons.theme.IncodeTheme
import com.telrofen.welcome_sdk.ui.common.pxToDp
import app.dorlenex.StringResources

object LoadingIndicator {

    /**
     * Plays the Lottie animation stored as the raw resource [rawName]; falls back to the
     * progress spinner when the resource is missing or the composition is not loaded yet.
     */
    @Composable
    fun showLottieAnimation(
        modifier: Modifier = Modifier,
        rawName: String? = null,
    ) {
        val context = LocalContext.current

        // getIdentifier returns 0 for a name it does not know, and takeIf turns that into null.
        // For example, an unknown rawName gives 0, then null, and so the spinner is shown.
        val animationResId = if (rawName != null) {
            context.resources.getIdentifier(
                rawName, "raw", context.packageName).takeIf { it != 0 }
        } else {
            null
        }

        // This is called on every path, with 0 in place of a missing id. The check below ignores
        // the result unless a real id was found.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(
            animationResId ?: 0))

        // The composition stays null while it loads, so the spinner shows first and the Lottie
        // animation replaces it once the composition is ready.
        if (animationResId != null && composition != null) {
            // The size comes from the composition's pixel bounds converted to dp. The 50.dp
            // fallback is the same size as the spinner box.
            val width = composition?.bounds?.width()?.pxToDp() ?: 50.dp
            val height = composition?.bounds?.height()?.pxToDp() ?: 50.dp
            LottieAnimation(
                composition = composition,
                modifier = modifier.size(width, height),
                iterations = LottieConstants.IterateForever
            )
        } else {
            drawProgressSpinner(modifier)
        }
    }

    /**
     * title is a raw resource name passed to showLottieAnimation and is never displayed. Each text
     * resource is optional, and a null skips its Text.
     */
    @Composable
    fun showLottieWithLabels(@StringRes primaryTextRes: Int?,
                             @StringRes secondaryTextRes: Int?, title: String = "onboard_sdk_lottie_processing_animation") {

        IncodeModuleContainer {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .align(alignment = Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                showLottieAnimation(rawName = title)

                primaryTextRes?.let {
                    Text(
                        text = StringResources.getString(it),
                        modifier = Modifier.padding(top = 16.dp),
                        style = IncodeTheme.typography.titleStyle,
                        textAlign = TextAlign.Center,
                    )
                }

                secondaryTextRes?.let {
                    Text(
                        text = StringResources.getString(it),
                        modifier = Modifier.padding(top = 12.dp),
                        style = IncodeTheme.typography.bodyStyle,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }

    /**
     * This reads the state only when called. The call happens inside the draw lambda, so each new
     * sweep value triggers a redraw with the latest angle, not a recomposition.
     */
    private fun getAnimatedValue(state: State<Float>): Float {
        return state.value
    }

    /** Background ring with a rotating quarter arc drawn on top of it. */
    @Composable
    private fun drawProgressSpinner(
        modifier: Modifier = Modifier,
    ) {
        val strokeWidthDp = 8.dp

        val infiniteTransition = rememberInfiniteTransition(label = "progress")
        // The angle moves linearly from 0 to 360 over 2250 ms and then restarts, giving one
        // revolution every 2.25 seconds at constant speed.
        val sweep = infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 2250,
                    easing = LinearEasing,
                ),
                repeatMode = RepeatMode.Restart,
            ),
            label = "startAngle",
        )

        val spinnerPrimary = IncodeTheme.colorScheme.spinnerSurfacePrimary
        val spinnerSecondary = IncodeTheme.colorScheme.spinnerSurfaceSecondary

        // The lambda is remembered and keyed on the stroke width, both colors and the State
        // object. Angle changes reuse it, because it reads sweep at draw time, while a color
        // change rebuilds it.
        val drawSpinner = remember(
            strokeWidthDp,
            spinnerSecondary,
            spinnerPrimary,
            sweep,
        ) {
            { drawScope: DrawScope ->
                val stroke = with(drawScope) { strokeWidthDp.toPx() }
                // Subtracting half the stroke keeps the whole ring inside the canvas. For example,
                // a 100px canvas with a 16px stroke gives a radius of 50 minus 8, which is 42.
                val radius = drawScope.size.minDimension / 2f - stroke / 2f
                val center = Offset(drawScope.size.width / 2f, drawScope.size.height / 2f)
                drawScope.drawCircle(
                    color = spinnerSecondary,
                    radius = radius,
                    center = center,
                    style = Stroke(width = stroke),
                )
                // drawArc measures 0 degrees from the three o'clock position. Subtracting 90 moves
                // the start to twelve o'clock, so at sweep 0 the arc runs from the top to the
                // right.
                val startAngle = getAnimatedValue(sweep) - 90f
                // The arc bounds are inset by half the stroke to match the ring's radius. With
                // 100px and a 16px stroke, topLeft is 8 and size is 84, which is a radius of 42,
                // so the arc lies exactly over the ring.
                drawScope.drawArc(
                    color = spinnerPrimary,
                    startAngle = startAngle,
                    sweepAngle = 90f,
                    useCenter = false,
                    topLeft = Offset(stroke / 2f, stroke / 2f),
                    size = Size(
                        drawScope.size.width - stroke,
                        drawScope.size.height - stroke,
                    ),
                    style = Stroke(width = stroke, cap = StrokeCap.Round),
                )
            }
        }

        // The fixed 50.dp size is chained after the caller's modifier, and the canvas fills this
        // box.
        Box(
            modifier = modifier
                .size(50.dp),
            contentAlignment = Alignment.Center,
        ) {
            Canvas(modifier = Modifier.fillMaxSize(), onDraw = drawSpinner)
        }
    }
}
