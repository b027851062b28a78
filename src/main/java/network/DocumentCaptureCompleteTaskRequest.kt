/*
 * Completion body listing captured media under "medias"; each entry is an object holding only its
 * uuid.
 */
package network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsafen.workflow.internal.network.DocumentCaptureCompleteTaskRequest")
data class DocumentCaptureCompleteTaskRequest(
    val medias: List<MediaData>,
) {
    /**
     * The uuid is private, so it is set at construction and cannot be read.
     */
    @Serializable
    @SerialName("com.ixsafen.workflow.internal.network.DocumentCaptureCompleteTaskRequest.MediaData")
    data class MediaData(
        private val uuid: String,
    )
}
