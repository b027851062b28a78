/*
 * Compose view that shows a placement's banner inside a rounded box sized by the given ratio,
 * covered by a moving grey gradient until the banner signals that it has loaded. The loaded flag
 * is saved per placement id, so it survives recreation and resets when the placement changes. The
 * infinite transition moves the gradient offsets on every frame.
 */
package app.contentcards

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip

import app.ui.theme3.ShapesLocal
import app.ui.theme3.ThemedSurface.ThemedContent
import androidx.compose.animation.core.FastOutLinearInEasing

import com.braze.jetpackcompose.banners.Banner

@Composable
fun shimmerBanner(modifier: Modifier, placement: Placement, ratio: Double?) {
    // A null ratio renders nothing at all, not even the placeholder, because the box cannot be
    // sized.
    ratio ?: return
    val isLoaded = rememberSaveable(placement.id) {
        mutableStateOf(false)
    }
    val transition = rememberInfiniteTransition()
    // Runs from 0 to 1000 over 1200 ms and then jumps back to 0, so the band sweeps in one
    // direction and restarts.
    val translateAnim by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1200, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    val primary = Color.LightGray
    val shimmerColorShades = listOf(
        primary.copy(0.6f),
        primary.copy(0.2f),
        primary.copy(0.6f)
    )

    // The gradient spans 200 px diagonally behind the animated point. At 500 it runs from
    // (300,300) to (500,500), light at both ends with a fainter centre.
    val brush = Brush.linearGradient(
        colors = shimmerColorShades,
        start = Offset(translateAnim - 200, translateAnim - 200) ,
        end = Offset(translateAnim, translateAnim)
    )
    ThemedContent {
            val mClip = ShapesLocal.current
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .aspectRatio(ratio.toFloat())
                    .clip(RoundedCornerShape(mClip.corners.medium)),
                contentAlignment = Alignment.Center
            ) {
                Banner(placement.id) { isLoaded.value = true }
                // Shimmer placeholder stays until the banner reports it has loaded
                if (!isLoaded.value) {
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .background(brush))

                }
            }
        }
    }
