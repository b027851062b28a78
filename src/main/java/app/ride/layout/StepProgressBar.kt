package app.ride.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height of the track. */
val TrackHeight: Dp = 16.dp

/** Corner radius of the track. */
val TrackCornerRadius: Dp = TrackHeight

/** Corner radius of the filled part. */
val BarCornerRadius: Dp = 8.dp

/**
 * Draws a track in [ProgressBarColors.trackColor] whose inner bar, in
 * [ProgressBarColors.barColor], fills the fraction [progress] of the width.
 */
@Composable
fun StepProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    colors: ProgressBarColors
) {
    // Track is 16dp tall; with 4dp vertical padding the inner bar is 16 − 2×4 = 8dp tall. Corner
    // radii equal half of each height, so both shapes render as pills.
    Box(
        modifier = modifier
            .fillMaxWidth(1.0f)
            .height(TrackHeight)
            .background(colors.trackColor, RoundedCornerShape(TrackCornerRadius))
            .padding(horizontal = 5.dp, vertical = 4.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Fills the fraction progress of the width left after 5dp side padding, so progress 0.5
        // covers half of it. Progress should lie in 0..1.
        Box(
            modifier = Modifier
                .fillMaxWidth(progress)
                .fillMaxHeight(1.0f)
                .background(colors.barColor, RoundedCornerShape(BarCornerRadius))
        )
    }
}
