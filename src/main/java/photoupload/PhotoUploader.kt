/*
 * Contract for uploading image bytes to a signed URL, with optional extra headers and tracking
 * identifiers.
 */
package photoupload

import java.net.URL

interface PhotoUploader {

    suspend fun uploadPhoto(
        signedUrl: URL,
        photoId: String,
        flowId: String,
        withPosition: Boolean,
        image: ByteArray,
        format: ImageFormat,
        headers: Map<String, String>?
    )
}
