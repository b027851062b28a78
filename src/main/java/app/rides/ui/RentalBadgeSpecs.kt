/*
 * Groups the colors, text and optional icon used to draw a rental badge.
 */
package app.rides.ui

import androidx.compose.ui.graphics.Color

data class RentalBadgeSpecs(
    val bgColor: Color,
    val foregroundColor: Color,
    val text: String,
    val icon: Int?,
)
