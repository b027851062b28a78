/*
 * Holds an upload worker and a file id, and invoking it asks the worker's service to delete that
 * file with the worker's session token.
 */
package document.worker

import com.jalrador.sdk2.inquiry.document.network.DocumentFileUploadWorker

internal class DeleteFileContinuation(
    val uploadWorker: DocumentFileUploadWorker,
    val fileId: String
) {
    suspend operator fun invoke() = uploadWorker.service.deleteDocumentFile(
        uploadWorker.sessionToken,
        fileId
    )
}
