/*
 * Invoking it fetches the upload worker's document by its id, using the worker's session token.
 */
package document.worker

import com.jalrador.sdk2.inquiry.document.network.DocumentFileUploadWorker

internal class FetchDocumentsLambda(
    val uploadWorker: DocumentFileUploadWorker
) {
    suspend operator fun invoke() = uploadWorker.service.getDocument(
        uploadWorker.sessionToken,
        uploadWorker.documentId
    )
}
