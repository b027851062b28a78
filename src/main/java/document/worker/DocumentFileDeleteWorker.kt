/*
 * Deletes one uploaded document file through DocumentApi, running as a worker whose flow emits a
 * single DeleteResult. The delete call is wrapped in enqueueRetriableRequestWithRetry. A Success
 * result leads to DoneResult, and a Failure result leads to Error carrying its network error info.
 * The matching methods decide whether two workers count as the same work.
 */
package document.worker

import app.action.Document
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.core.NetworkCallResult
import com.jalrador.sdk2.inquiry.network.core.enqueueRetriableRequestWithRetry
import ii.r
import kotlinx.coroutines.flow.flow
import workflow2.Worker2

class DocumentFileDeleteWorker(
    val sessionToken: String,
    val service: DocumentApi,
    val file: Document.UrlDocument
) : r<DocumentFileDeleteWorker.DeleteResult>, Worker2<DocumentFileDeleteWorker.DeleteResult> {

    sealed class DeleteResult {
        object DoneResult : DeleteResult()
        data class Error(val cause: InternalErrorInfo.NetworkErrorInfo) : DeleteResult()
    }

    /**
     * Each collection runs the delete request again and emits exactly one result.
     */
    override fun run() = flow<DeleteResult> {
        when (val deleteResult = enqueueRetriableRequestWithRetry {
            service.deleteDocumentFile(sessionToken, file.id)
        }) {
            is NetworkCallResult.Success -> {
                deleteResult.response
                emit(DeleteResult.DoneResult)
            }
            is NetworkCallResult.Failure -> {
                emit(DeleteResult.Error(deleteResult.networkErrorInfo))
            }
        }
    }

    /**
     * The class does not override equals, so this is true only for the very same instance.
     */
    override fun isSameAs(worker: Worker2<*>): Boolean {
        return this == worker
    }

    /**
     * Matches any delete worker with an equal session token and file, ignoring which service it
     * uses.
     */
    override fun b(otherWorker: r<*>): Boolean {
        return otherWorker is DocumentFileDeleteWorker &&
            sessionToken == otherWorker.sessionToken &&
            file == otherWorker.file
    }

    /**
     * Uses the same rule as b, so two separately built workers for the same token and file count
     * as compatible.
     */
    override fun isCompatibleWith(worker: Worker2<*>): Boolean {
        return worker is DocumentFileDeleteWorker &&
            sessionToken == worker.sessionToken &&
            file == worker.file
    }

    class ServiceHolder(val service: DocumentApi)
}
