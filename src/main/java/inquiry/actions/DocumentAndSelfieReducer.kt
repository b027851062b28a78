/*
 * Two reducers share one function object, and the integer branch picks which runs. Branch 0
 * applies a selfie worker output to the selfie capture state through a workflow action updater.
 * Every other branch applies a document upload worker result to the document step controller's
 * state store. The untyped constructor values are cast inside invoke to whatever the chosen branch
 * needs, so callers must pass the matching types for that branch.
 */
package inquiry.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.document.network.DocumentUploadWorker
import com.jalrador.sdk2.inquiry.document.step.DocumentStepController
import com.jalrador.sdk2.inquiry.network.core.GenericFileUploadErrorResponse
import com.jalrador.sdk2.inquiry.selfie.Selfie
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureUseCase
import com.jalrador.sdk2.inquiry.selfie.SelfieWorker
import app.action.Document
import documents.DocumentErrors
import documents.DocumentWorkflow
import documents.DocumentWorkflow.State.ReviewState
import facedetection.FaceDetectionError
import store.StateStore

/**
 * A value of the wrong type is not caught at construction; it throws ClassCastException only when
 * invoke casts it.
 */
public class DocumentAndSelfieReducer(

  val branch: Int,

  val action: Parcelable,

  val payload: Any,

  val context: Any,

  val extra: Any

): (Any?) -> Unit {

  /**
   * For branch 0, o must be a WorkflowAction Updater. For other branches, o is a
   * DocumentUploadWorker result, and a result of an unlisted kind does nothing.
   */
  public override fun invoke(o: Any?) {
    when(branch) {
        0 ->  {
          val scope = o as WorkflowAction<*, *, *>.Updater
          // If the current state is not a CaptureState, the output is ignored and the state is
          // left untouched.
          val captureState = scope.state as? SelfieCaptureResult.CaptureState ?: return

          val output: SelfieWorker.Output = payload as SelfieWorker.Output
          val useCase = context as SelfieCaptureUseCase
          when (output) {
            is SelfieWorker.Output.Captured -> {
              val selfie: Selfie? = output.selfie
              if (selfie == null) {
                // No selfie came back from the camera, retry with the flash turned on
                scope.state = captureState.copy(
                  flashMode = SelfieCaptureResult.FlashMode.FlashOn,
                )
              } else {
                useCase.tracker.logCaptured(captureState, selfie)
                // The next state is computed from the constructor's action value, cast to
                // CaptureState, together with the captured selfie and a null final argument. The
                // logged capture uses the updater's current state.
                scope.state = useCase.nextState(scope, action as SelfieCaptureResult.CaptureState, selfie, null)
              }
            }
            is SelfieWorker.Output.FaceUpdate -> {
              // An unsupported-detection reason is not stored, and flashMode is reset to null. Any
              // other reason is recorded as the failure reason, and flashMode keeps its value.
              if (output.reason == FaceDetectionError.FaceDetectionUnsupported) {
                scope.state = captureState.copy(
                  livenessScore = output.score,
                  allFaceBounds = output.bounds,
                  flashMode = null,
                  faceDetected = output.faceDetected,
                )
              } else {
                scope.state = captureState.copy(
                  faceDetectionFailureReason = output.reason,
                  livenessScore = output.score,
                  allFaceBounds = output.bounds,
                  faceDetected = output.faceDetected,
                )
              }
            }
            is SelfieWorker.Output.Failed -> {
              val error: Throwable = output.error
              // A failure changes no state here; handling goes to the use case with the render
              // context taken from extra.
              useCase.handleError(extra as StatefulWorkflow<*, *, *, *>.RenderContext, error)
            }
          }
        }
        else ->  {
          val controller: DocumentStepController = payload as DocumentStepController
          // Nothing happens if the store holds no state yet.
          val state = controller.stateStore.current() ?: return

          val hasFiles = context as ReviewState.HasFiles
          val stateStore: StateStore<DocumentWorkflow.State> = controller.stateStore
          if (o is DocumentUploadWorker.Result.Replaced) {
            // Every document equal to previous is swapped for replacement, and list order is kept.
            // If none match, the list comes back unchanged.
            val documents: List<Document> = state.documents.map { document ->
              if (document == o.previous) {
                o.replacement
              } else {
                document
              }
            }

            // HasFiles is chosen only if at least one FileDocument remains. For example,
            // [FileDocument, other] gives HasFiles, while [] or [other] gives NoFiles. The page
            // config always comes from the HasFiles value in context.
            val reviewState: ReviewState = when {
              documents.isNotEmpty() && documents.any { it is Document.FileDocument } -> {
                ReviewState.HasFiles(hasFiles.pageConfig)
              }
              else -> {
                ReviewState.NoFiles(hasFiles.pageConfig)
              }
            }
            stateStore.update(
              state.copyState(reviewState = reviewState, documents = documents),
            )
          } else {
            // Uploaded and Failed both concern the document passed as action, so it is cast up
            // front. That cast also runs for an UnexpectedError result.
            val fileDocument = action as Document.FileDocument
            if (o is DocumentUploadWorker.Result.Uploaded) {
              // The upload is attached only to entries equal to that FileDocument, and the review
              // state is carried over unchanged.
              val documents: List<Document> = state.documents.map { document ->
                if (document is Document.FileDocument && document == fileDocument) {
                  document.withUpload(o.upload)
                } else {
                  document
                }
              }

              stateStore.update(
                state.copyState(reviewState = state.reviewState, documents = documents),
              )
            } else if (o is DocumentUploadWorker.Result.Failed) {
              // Drop the document whose upload failed
              val documents: List<Document> = state.documents.minus(fileDocument)
              val reviewState: ReviewState = when {
                documents.isNotEmpty() && documents.any { it is Document.FileDocument } -> {
                  ReviewState.HasFiles(hasFiles.pageConfig)
                }
                else -> {
                  ReviewState.NoFiles(hasFiles.pageConfig)
                }
              }

              val error: GenericFileUploadErrorResponse.DocumentErrorResponse = o.error
              // The store moves to ReviewError with these fields: the pruned list; the recomputed
              // review state to return to; a flag that is true only for FileLimitExceededError;
              // and a message built from the error, the controller strings and the upload context
              // in extra.
              stateStore.update(
                DocumentWorkflow.State.ReviewError(
                  documents,
                  hasFiles.pageConfig,
                  DocumentWorkflow.State.ErrorAction.None,
                  reviewState,
                  error is GenericFileUploadErrorResponse.DocumentErrorResponse.FileLimitExceededError,
                  DocumentErrors.errorMessage(error, controller.strings, extra as DocumentWorkflow.UploadContext),
                ),
              )
            } else if (o is DocumentUploadWorker.Result.UnexpectedError) {
              // An unexpected error leaves the store untouched and is reported as workflow output
              // instead.
              controller.sendOutput(DocumentWorkflow.Output.Error(o.cause))
            }
          }
        }
    }
  }
}
