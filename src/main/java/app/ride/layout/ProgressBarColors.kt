/*
 * Holds the track and filled-bar colours for the step progress bar.
 */
package app.ride.layout

import androidx.compose.ui.graphics.Color

class ProgressBarColors(
    val trackColor: Color,
    val barColor: Color
)
