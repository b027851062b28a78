/*
 * Contract for shrinking image bytes; Compression defaults to JPG at quality 85.
 */
package photoupload

interface ImageProcessor {

    data class Compression(
        val format: ImageFormat = ImageFormat.JPG,
        val quality: Int = 85
    )

    suspend fun resize(bytes: ByteArray, options: Compression): ByteArray?
}
