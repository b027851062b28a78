/*
 * Builds the workflow state that follows a failed document upload. It removes the finished item
 * from the uploads and marks the remaining uploads as uploading or idle. It records whether the
 * error was a file limit error, along with a display message.
 */
package app.action

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.jalrador.sdk2.inquiry.document.network.DocumentUpload.DocumentUploadResult
import com.jalrador.sdk2.inquiry.network.core.GenericFileUploadErrorResponse
import document.CameraWorkflow.CameraScreenBinding
import document.CameraWorkflow.CameraStatusProvider
import document.CameraWorkflow.CameraStatusProvider.CameraStatus.None
import document.CameraWorkflow.CameraStatusProvider.DocumentStatus
import document.CameraWorkflow.CameraStatusProvider.Loaded
import document.CameraWorkflow.DocumentStepOutput
import document.DocumentFile.StateKey

internal class FileSelectAction(
    val uploadItem: StateKey,
    val pendingState: DocumentStatus.Uploading,
    val documentResult: DocumentUploadResult,
    val workflow: CameraWorkflow,
    val renderProps: CameraScreenBinding,
) : WorkflowAction<CameraScreenBinding, CameraStatusProvider, DocumentStepOutput>.WorkflowAction<*, *, *>.Updater.() -> Unit {
    override fun invoke(scope: WorkflowAction<CameraScreenBinding, CameraStatusProvider, DocumentStepOutput>.WorkflowAction<*, *, *>.Updater) {
        scope.state = run {
            // Only the item tied to this result is removed. The other uploads are kept in order.
            val updatedList = scope.state.uploads() - uploadItem
            // The status stays Uploading while an element of the remaining list is a StateKey;
            // otherwise it becomes Idle. Both keep the pending value.
            val docStatus = if (updatedList.any { it is StateKey }) {
                DocumentStatus.Uploading(pendingState.pending)
            } else {
                DocumentStatus.Idle(pendingState.pending)
            }
            Loaded(
                uploads = updatedList,
                current = pendingState.pending,
                status = None,
                docStatus = docStatus,
                isFileLimitError = (documentResult as DocumentUploadResult.Error).errorResponse is
                    GenericFileUploadErrorResponse.DocumentErrorResponse.FileLimitExceededError,
                errorMessage = documentResult.errorResponse.getErrorMessage(
                    workflow.context,
                    renderProps
                )
            )
        }
    }
}
