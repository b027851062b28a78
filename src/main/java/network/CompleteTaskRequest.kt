/*
 * Serializable body that sends completed items as a "data" list; each entry is written as "id"
 * plus an optional "type".
 */
package network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName fixes the type's serial name. The entry fields are private, so Kotlin code can
 * set them but not read them back.
 */
@Serializable
@SerialName("com.ixsafen.workflow.internal.network.CompleteTaskRequest")
data class CompleteTaskRequest(
    val data: List<CompletionMetaData>
) {

    /**
     * CompletionMetaData with an uploadId property, serialized as "id".
     */
    @Serializable
    @SerialName("com.ixsafen.workflow.internal.network.CompleteTaskRequest.CompletionMetaData")
    data class CompletionMetaData(
        @SerialName("id") private val uploadId: String,
        private val type: String? = null
    )
}
