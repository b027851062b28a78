/*
 * Converts a rectangle from camera frame pixels into overlay pixels by scaling both axes by one
 * factor and then subtracting a centring offset on the axis that overflows the overlay. invoke
 * maps each edge through translateX or translateY. Each of those calls scale first, which
 * recomputes the factor and both offsets from the metrics and stores them in the shared atomic
 * fields that the translate functions then read.
 */
package com.ixsafen.android.sdk.capture.detector.rectangle

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import java.util.concurrent.atomic.AtomicInteger

@InternalIxsafenApi
internal class RectangleTransformer {

    /**
     * The factor and offsets are held as raw Float bits in AtomicInteger and decoded with
     * Float.fromBits; every scale call overwrites all three.
     */
    private var scaleFactor = AtomicInteger(0)
    private var postScaleWidthOffset = AtomicInteger(0)
    private var postScaleHeightOffset = AtomicInteger(0)

    data class TransformMetrics(
        val frameWidth: Int,
        val frameHeight: Int,
        val overlayWidth: Int,
        val overlayHeight: Int
    )


    // Maps a rectangle from camera frame coordinates to overlay coordinates
    internal operator fun invoke(rectF: IxsafenRectF, transformMetrics: TransformMetrics): IxsafenRectF {
        // The two translated x values can come out in either order, so min and max put them back
        // in order; top and bottom are passed through without reordering.
        val leftPixelCoordinates = translateX(rectF.left, transformMetrics)
        val rightPixelCoordinates = translateX(rectF.right, transformMetrics)

        return rectF.copy(
            left = minOf(leftPixelCoordinates, rightPixelCoordinates),
            top = translateY(rectF.top, transformMetrics),
            right = maxOf(leftPixelCoordinates, rightPixelCoordinates),
            bottom = translateY(rectF.bottom, transformMetrics)
        )
    }

    /**
     * scale is evaluated before the offset is read, so the offset subtracted here comes from these
     * metrics, not from an earlier call.
     */
    private fun translateX(x: Float, transformMetrics: TransformMetrics) = scale(x, transformMetrics) - Float.fromBits(postScaleWidthOffset.get())

    private fun translateY(y: Float, transformMetrics: TransformMetrics) = scale(y, transformMetrics) - Float.fromBits(postScaleHeightOffset.get())

    private fun scale(imagePixel: Float, transformMetrics: TransformMetrics): Float {
        val viewHeight = transformMetrics.overlayHeight
        val viewWidth = transformMetrics.overlayWidth
        val imageWidth = transformMetrics.frameWidth
        val imageHeight = transformMetrics.frameHeight
        val viewWidthFloat = viewWidth.toFloat()
        val viewHeightFloat = viewHeight.toFloat()
        val imageWidthFloat = imageWidth.toFloat()
        val imageHeightFloat = imageHeight.toFloat()

        val imageRectRatio = imageHeightFloat / imageWidthFloat
        val viewRectRatio = viewWidthFloat / viewHeightFloat
        // Example: a 640x480 frame on a 1080x1920 overlay gives imageRectRatio 0.75 and
        // viewRectRatio 0.5625, so the else branch runs. The factor is 1920/640 = 3 and the width
        // offset is (1920*0.75 - 1080)/2 = 180, so x = 100 maps to 120 and y = 100 maps to 300.
        val scaledImageProportionally: Boolean = viewRectRatio > imageRectRatio

        if (scaledImageProportionally) {
            // The frame fills the overlay width; the vertical overflow is split between top and bottom
            scaleFactor.set((viewWidthFloat / imageHeightFloat).toRawBits())
            postScaleHeightOffset.set(((viewWidthFloat / imageRectRatio - viewHeightFloat) / 2).toRawBits())
            postScaleWidthOffset.set(0f.toRawBits())
        } else {
            // The frame fills the overlay height; the horizontal overflow is split between left and right
            scaleFactor.set((viewHeightFloat / imageWidthFloat).toRawBits())
            postScaleWidthOffset.set(((viewHeightFloat * imageRectRatio - viewWidthFloat) / 2).toRawBits())
            postScaleHeightOffset.set(0f.toRawBits())
        }

        return Float.fromBits(scaleFactor.get()) * imagePixel
    }
}
