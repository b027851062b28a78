package app.ride.layout

import androidx.compose.ui.graphics.Color

/**
 * Two colours: the track background first, then the filled bar on top.
 */
class LongPair(
    val startNameHash: Color,
    val endNameHash: Color
)
