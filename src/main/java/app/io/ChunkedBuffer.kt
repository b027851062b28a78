package app.io

/**
 * Bytes held in several chunks. offsets[i] is the end offset (exclusive) of chunks[i] within the
 * whole, so offsets ascend.
 */
class ChunkedBuffer(
    val chunks: Array<ByteArray>,
    val offsets: IntArray,
)
