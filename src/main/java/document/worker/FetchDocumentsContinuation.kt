/*
 * Calling fetch passes straight through to the upload worker's fetchCurrentDocuments and returns
 * its result.
 */
package document.worker

import com.jalrador.sdk2.inquiry.document.network.DocumentFileUploadWorker

internal class FetchDocumentsContinuation(val uploadWorker: DocumentFileUploadWorker) {
    suspend fun fetch() = uploadWorker.fetchCurrentDocuments()
}
