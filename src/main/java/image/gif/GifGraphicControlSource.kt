package image.gif

import app.platform.DelegatingSource
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.decodeHex

/**
 * Passes the delegate's bytes through, rewriting the few bytes that follow each complete header
 * match as described below.
 */
internal class GifGraphicControlSource(
    delegate: BufferedSource
) : DelegatingSource(delegate) {

    private val buffer: Buffer = Buffer()

    override fun read(sink: Buffer, byteCount: Long): Long {
        var totalBytesRead = 0L

        // Only bytes already pulled into buffer are scanned. An empty buffer after filling means
        // the delegate has nothing more to give.
        fillBuffer(byteCount)

        with (buffer) {
            if (size == 0L) {
                return if (byteCount == 0L) {
                    0L
                } else {
                    -1L
                }
            }

            while (true) {
                var offset = -1L

                // Determine the earliest complete instance of the pattern located in the buffer.
                do {
                    // If a candidate fails the full comparison, it is skipped and the search
                    // starts again one byte later.
                    offset = indexOf(
                        b = graphicControlHeader[0],
                        fromIndex = offset + 1,
                        toIndex = java.lang.Long.MAX_VALUE
                    )
                } while (offset != -1L &&
                    (!fillBuffer(sourceByteCount = offset + graphicControlHeader.size.toLong()) ||
                        !rangeEquals(offset, graphicControlHeader)))

                /*
                 * The search target is not found either because there is either none that is complete in the buffer
                 * or none at all.
                 */
                if (offset == -1L) {
                    break
                }

                val numberOfBytesToWrite = offset + graphicControlHeader.size.toLong()
                // Inside with(buffer), this call moves bytes from buffer into sink, up to and
                // including the header.
                val bytesWritten = read(sink = sink, byteCount = numberOfBytesToWrite)
                    .coerceAtLeast(0L)

                totalBytesRead += bytesWritten

                // When the fifth byte after the header is zero, a two-byte value below 2 at offset 1 is written as 10.
                if (fillBuffer(5L) && buffer[4L] == 0.toByte()) {
                    // The value is little-endian, so bytes 1 then 0 give 1.
                    val blockSize = ((buffer[2L].toInt() and 0xFF) shl 8) or (buffer[1L].toInt() and 0xFF)

                    if (blockSize < 2) {
                        // The three bytes written here replace the three skipped below, so output
                        // and buffer stay in step.
                        sink.writeByte(buffer[0L].toInt())
                        sink.writeByte(10)
                        sink.writeByte(0)
                        skip(3)
                        totalBytesRead += 3
                    }
                }
            }

            // Send whatever is left of the buffer.
            if (totalBytesRead < byteCount) {
                val bytesWritten = read(sink, byteCount - totalBytesRead)
                    .coerceAtLeast(0L)
                totalBytesRead += bytesWritten
            }

            // Returning -1 tells the caller the stream is finished when nothing was moved.
            return if (totalBytesRead == 0L) {
                -1L
            } else {
                totalBytesRead
            }
        }
    }

    /**
     * Populate the internal [buffer] with data from the delegate source until it holds [sourceByteCount] bytes.
     *
     * @param sourceByteCount The byte length of the [buffer] after it is filled from the delegate source.
     * @return true if the [buffer] can be expected to have the [size][Buffer.size] of [sourceByteCount] at the end of this call;
     * false otherwise.
     */
    private fun fillBuffer(sourceByteCount: Long): Boolean {
        // Returns true only when a single delegate read supplies exactly the missing count. After
        // a short read it returns false, but the bytes read stay in buffer.
        return if (buffer.size >= sourceByteCount) {
            true
        } else {
            val byteDifference = sourceByteCount - buffer.size
            (super.read(buffer, byteDifference) == byteDifference)
        }
    }

    private companion object Defaults {

        val graphicControlHeader: ByteString = "0021F904".decodeHex()
    }
}
