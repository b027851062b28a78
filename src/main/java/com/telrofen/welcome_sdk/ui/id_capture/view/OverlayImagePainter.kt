/*
 * Draws one part of a base bitmap scaled to fill the whole draw area, then draws a second bitmap
 * over the same area with overlay blending. The source offset and size are checked against the
 * base image when the painter is built, and that checked size becomes the painter's intrinsic
 * size.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

class OverlayImagePainter(
    private val image: ImageBitmap,
    private val imageOverlay: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height),
    private val overlaySize: IntSize = IntSize(imageOverlay.width, imageOverlay.height)
) : Painter() {
    /**
     * Set once in init after validation; a srcSize of 200x100 gives an intrinsicSize of 200f x
     * 100f.
     */
    private val checkedSrcSize: IntSize

    override val intrinsicSize: Size
        get() = checkedSrcSize.toSize()

    override fun DrawScope.onDraw() {
        // Float draw bounds are rounded to whole pixels, so a width of 120.6 becomes 121.
        val dstSize = IntSize(
            width = this.size.width.roundToInt(),
            height = this.size.height.roundToInt()
        )
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstOffset = IntOffset.Zero,
            dstSize = dstSize
        )
        // The overlay is stretched over the same area and blended onto the base image
        drawImage(
            image = imageOverlay,
            srcOffset = srcOffset,
            srcSize = overlaySize,
            dstOffset = IntOffset.Zero,
            dstSize = dstSize,
            blendMode = BlendMode.Overlay
        )
    }

    /**
     * Runs during construction, so a bad offset or size throws IllegalArgumentException before the
     * painter can be drawn.
     */
    init {
        checkedSrcSize = checkSrcOffsetAndSize(srcOffset, srcSize)
    }

    /**
     * Checks only against the base image: with an image 100 wide, an x offset of 20 and a width of
     * 90, the sum is 110, which is over 100, so the check fails.
     */
    private fun checkSrcOffsetAndSize(
        srcOffset: IntOffset,
        srcSize: IntSize
    ): IntSize {
        require(srcOffset.x >= 0 && srcOffset.y >= 0)
        require(srcSize.width >= 0 && srcSize.height >= 0)
        require(
            srcOffset.x + srcSize.width <= image.width &&
                srcOffset.y + srcSize.height <= image.height
        )
        return srcSize
    }
}
