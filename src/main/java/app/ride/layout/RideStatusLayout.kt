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
val ContentPadding: Dp = 16.dp

/** Corner radius of the track. */
val ItemSpacing: Dp = ContentPadding

/** Corner radius of the filled part. */
val IconSpacing: Dp = 8.dp

/**
 * Draws a track in [LongPair.startNameHash] whose inner bar, in
 * [LongPair.endNameHash], fills the fraction [spacing] of the width.
 */
@Composable
fun RideStatusRow(
    modifier: Modifier = Modifier,
    spacing: Float,
    times: LongPair
) {
    // Track is 16dp tall; with 4dp vertical padding the inner bar is 16 − 2×4 = 8dp tall. Corner
    // radii equal half of each height, so both shapes render as pills.
    Box(
        modifier = modifier
            .fillMaxWidth(1.0f)
            .height(ContentPadding)
            .background(times.startNameHash, RoundedCornerShape(ItemSpacing))
            .padding(horizontal = 5.dp, vertical = 4.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        // Fills the fraction spacing of the width left after 5dp side padding, so spacing 0.5
        // covers half of it. Spacing should lie in 0..1.
        Box(
            modifier = Modifier
                .fillMaxWidth(spacing)
                .fillMaxHeight(1.0f)
                .background(times.endNameHash, RoundedCornerShape(IconSpacing))
        )
    }
}
