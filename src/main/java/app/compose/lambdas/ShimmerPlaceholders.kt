/*
 * Draws a loading placeholder shaped like a list row: an icon square and two text bars, each
 * filled with a moving gradient. An infinite transition drives one float from 0 to 1000 every 1200
 * ms. Each frame rebuilds a diagonal linear gradient from that value, so a lighter band sweeps
 * across the placeholders and then jumps back to the start.
 */
package app.compose.lambdas

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.dorlenex.AppTheme
import androidx.compose.animation.core.FastOutLinearInEasing

/**
 * The caller's modifier comes first in the row's chain, so it applies outside the fixed 67 dp
 * height, the rounded background and the padding.
 */
@Composable
fun showShimmer(modifier: Modifier = Modifier, color: Color = AppTheme.colors.surface.raised.enabled) {
    // Set up the animation
    val transition = rememberInfiniteTransition()
    // Restart mode jumps back to 0 instead of reversing, so the sweep always runs top-left to
    // bottom-right. FastOutLinearIn accelerates, so at 600 ms the value is still below 500.
    val translateAnimation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // Set up the shimmering brush with static colors
    val baseColor = Color.LightGray
    // The fainter middle stop between stronger ends forms the band. These colors ignore the color
    // parameter, which only paints the row background.
    val shimmerColors = listOf(
        baseColor.copy(alpha = 0.6f),
        baseColor.copy(alpha = 0.2f),
        baseColor.copy(alpha = 0.6f)
    )

    // The gradient covers a 200 by 200 pixel diagonal ending at the animated point; for example,
    // at 500 it runs from (300,300) to (500,500). Outside that span the end colors are clamped.
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(translateAnimation - 200, translateAnimation - 200),
        end = Offset(translateAnimation, translateAnimation)
    )

    // Display the shimmering effect
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(67.dp)
            .background(color, RoundedCornerShape(AppTheme.spacing.flex.md))
            .padding(
                start = AppTheme.spacing.flex.lg,
                end = AppTheme.spacing.flex.xs,
                top = AppTheme.spacing.flex.md,
                bottom = AppTheme.spacing.flex.md
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each Box paints the brush in its own drawing coordinates, so the band's position is
        // measured from each placeholder's top-left corner, not from the row's.
        Box(
            modifier = Modifier
                .size(AppTheme.spacing.flex.xxl)
                .background(brush)
        )
        Spacer(modifier = Modifier.width(AppTheme.spacing.flex.md))
        // weight(1f) gives the text column whatever width is left after the icon and spacer.
        Column(
            modifier = Modifier
                .padding(end = AppTheme.spacing.flex.md)
                .weight(1f)
        ) {
            Box(
                modifier = Modifier
                    .background(brush)
                    .width(180.dp)
                    .height(AppTheme.spacing.fixed.xl)
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.flex.sm))
            Box(
                modifier = Modifier
                    .background(brush)
                    .width(240.dp)
                    .height(AppTheme.spacing.fixed.xl)
            )
            // The trailing spacer leaves a small gap below the second bar inside the column.
            Spacer(modifier = Modifier.height(AppTheme.spacing.flex.xs))
        }
    }
}
