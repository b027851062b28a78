/*
 * Contract for uploading a batch request to a forwarder, visiting stored batches with their
 * readers or an error callback, and looking up one batch by id.
 */
package app.storage2

import app.request.BatchUploadRequest
import app.sdk.EventForwarder

interface BatchStore {

    fun upload(request: BatchUploadRequest, listener: EventForwarder)

    fun withBatches(onError: () -> Unit, action: (BatchId, BatchReader) -> Unit)

    fun getBatch(id: BatchId, action: (Switchable) -> Unit)
}
