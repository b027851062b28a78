/*
 * Scatters one image plane into a frame buffer, so calls with different start positions and steps
 * can interleave planes in a shared array.
 */
package app.camera2

import android.media.Image

/**
 * Copies the content of an [Image.Plane] into a [destinationBuffer], writing one byte every `step` positions.
 */
internal object PlaneCopier {
    fun copy(
        fromPlane: Image.Plane,
        destinationFrameWidth: Int,
        destinationFrameHeight: Int,
        destinationBuffer: ByteArray,
        startWritingAtPosition: Int,
        step: Int
    ) {
        val sourceBuffer = fromPlane.buffer
        val sourceSize = sourceBuffer.limit()

        sourceBuffer.rewind()

        // Rows are counted rounding up, since the last row may be shorter than rowStride. For
        // example, limit 1000 with rowStride 480 gives 3 rows.
        val rowCount =
            (sourceSize + fromPlane.rowStride - 1) / fromPlane.rowStride
        if (rowCount == 0) return
        // Bytes per row scale the width by the plane's vertical subsampling. For example, width
        // 640, height 480 and 240 rows give 640 / 2 = 320.
        val rowLength = destinationFrameWidth / (destinationFrameHeight / rowCount)
        var sourceOffset = 0
        var destinationOffset = startWritingAtPosition
        repeat(times = rowCount) {
            var pixelOffset = sourceOffset
            repeat(times = rowLength) {
                destinationBuffer[destinationOffset] = sourceBuffer[pixelOffset]
                destinationOffset += step
                pixelOffset += fromPlane.pixelStride
            }
            sourceOffset += fromPlane.rowStride
        }
    }
}
