package com.telrofen.welcome_sdk.ui.selfie_scan.state

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/**
 * Describes a circular camera preview by its center and radius and derives the bounding square.
 * For example, radius 100 at center (150, 200) gives a guideline Rect from (50, 100) to (250,
 * 300).
 */
internal data class CameraPreviewParams(
    val radius: Float,
    val center: Offset,
    val outlineSize: Float,
    val outlineYOffset: Float,
    val outlineXOffset: Float
) {

    val xPosition = center.x - radius
    val yPosition = center.y - radius
    val size = radius * 2

    fun toGuidelineRect() = Rect(
        xPosition,
        yPosition,
        xPosition + size,
        size + yPosition
    )
}
