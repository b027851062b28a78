/*
 * Three handlers share one function object, chosen by branch, and each returns Any. Branch 0 turns
 * a selfie face update into a new center-pose capture state. Branch 1 attaches a LiveData observer
 * and returns the disposable that removes it. Every other branch handles an auto-classify worker
 * output for a government ID step: it rolls the store back, reports an error, or moves to a
 * classified or rejected state. The secondary constructor builds that last handler by placing its
 * arguments into the generic fields.
 */
package inquiry.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.jalrador.sdk2.inquiry.governmentid.network.AutoClassifyWorker
import com.jalrador.sdk2.inquiry.network.core.ErrorResponse
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureHelper
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureResult
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureUseCase
import com.jalrador.sdk2.inquiry.selfie.SelfieWorker
import app.connection.CaptureUi
import idcapture.ClassificationIdClass
import app.connection.ConnectionState
import app.verification.inquiry.GovernmentIdRenderHelpers
import media.FileHelper
import ride.ActionObserver
import observers.LiveDataEffect
import observers.ObservedViewModel
import store.StateStore

/**
 * What each field holds depends on branch, and the fields are cast only when invoke runs.
 */
public class SelfieAndClassifyHandler(
  val payload: Any,
  val context: Any,
  val callback: Any,
  val extra: Any,
  val params: Any,
  val branch: Int,
) : (Any?) -> Any {
  /**
   * The branch is fixed at 2. The store, onOutput, props, classifiedState and fileHelper land in
   * payload, context, callback, extra and params, in that order, which is where the else branch
   * reads them.
   */
  constructor(
    store: StateStore<*>,
    onOutput: Function1<*, *>,
    props: CaptureUi.GovernmentIdStepProps,
    classifiedState: ConnectionState.ClassifiedState,
    fileHelper: FileHelper,
  ) : this(
    store,
    onOutput,
    props,
    classifiedState,
    fileHelper,
    2,
  )

  /**
   * Branch 1 returns an ObserverDisposable. All other paths return Unit, including the early
   * returns when the store does not hold a ClassifiedState.
   */
  override fun invoke(p1: Any?): Any {
    when (branch) {
      0 -> {
        val scope = p1 as WorkflowAction<*, *, *>.Updater
        val output = payload as SelfieWorker.Output
        // A Captured output is deliberately ignored in this branch.
        when (output) {
          is SelfieWorker.Output.Captured -> {
          }
          is SelfieWorker.Output.Failed -> {
            // The render context comes from callback, and the use case comes from context.
            val eventPayload = callback as StatefulWorkflow<*, *, *, *>.RenderContext
            (context as SelfieCaptureUseCase).handleError(eventPayload, output.error)
          }
          is SelfieWorker.Output.FaceUpdate -> {
            val startedState = extra as SelfieCaptureResult.CenterPoseStarted
            // The fresh reason, score, bounds and faceDetected come from the output. Poses,
            // selfies, both start times, camera data and debug flag are copied from the
            // CenterPoseStarted state in extra. The back state is derived from the updater, and
            // the client mode comes from the mode in params.
            scope.state = SelfieCaptureResult.CenterPoseCapture(
              output.reason,
              output.score,
              output.bounds,
              startedState.poses,
              startedState.selfies,
              startedState.startCaptureTime,
              startedState.selfieCaptureStartTime,
              startedState.cameraProperties,
              SelfieCaptureHelper.backState(scope, false),
              (params as SelfieCaptureUseCase.SelfieCaptureMode).clientMode,
              startedState.cameraConfig,
              startedState.debugEnabled,
              output.faceDetected,
            )
          }
        }
        return Unit
      }
      1 -> {
        val onChange = extra as Function1<*, *>
        val state = params as MutableState<*>
        val handler = callback as Function1<*, *>
        // The observer wraps the handler from callback, the change callback from extra and the
        // MutableState from params.
        val observer = ActionObserver(handler, onChange, state)
        val viewModel = payload as ObservedViewModel
        val owner = context as LifecycleOwner
        // The observer is tied to the owner's lifecycle. The returned disposable must be disposed
        // to detach it.
        viewModel.liveData.observe(owner, observer)
        // Removes the observer again when the effect leaves the composition
        return LiveDataEffect.ObserverDisposable(viewModel, observer)
      }
      else -> {
        val output = p1 as AutoClassifyWorker.Output
        @Suppress("UNCHECKED_CAST")
        val store = payload as StateStore<ConnectionState>
        when (output) {
          is AutoClassifyWorker.Output.Failure -> {
            // This is null when the store is empty or the state has no previous state, which rules
            // out the rollback path.
            val previousState: ConnectionState? = store.current()?.previousState()
            val error: InternalErrorInfo = output.error
            val networkError = error as? InternalErrorInfo.NetworkErrorInfo
            // This is true only for a network error whose response error is
            // InconsistentTransitionError. A non-network error gives false.
            val inconsistentTransition =
              networkError?.responseError is ErrorResponse.Error.InconsistentTransitionError
            @Suppress("UNCHECKED_CAST")
            val onOutput = context as (Any?) -> Any?
            if (inconsistentTransition) {
              onOutput(CaptureUi.Output.Error(error))
            } else if (networkError != null && networkError.code == 422 && previousState != null) {
              // The server rejected the request, so fall back to the state before it
              store.update(previousState)
            } else {
              onOutput(CaptureUi.Output.Error(error))
            }
          }
          is AutoClassifyWorker.Output.Success -> {
            val result = output.result
            val props = callback as CaptureUi.GovernmentIdStepProps
            val classifiedState = extra as ConnectionState.ClassifiedState
            when (result) {
              is AutoClassifyWorker.Result.Classified -> {
                // Each result case acts only while the store currently holds a ClassifiedState.
                val current = store.current() as? ConnectionState.ClassifiedState ?: return Unit
                // The classifying flag is cleared in the store first. proceedWithClassification
                // then gets the state read before that update, the id config and camera properties
                // from extra, the file helper from params, and the classification's id classes.
                store.update(current.withClassifying(false))
                val idConfig = classifiedState.idConfig
                val classification = result.classification
                val cameraProperties = classifiedState.cameraProperties
                GovernmentIdRenderHelpers.proceedWithClassification(
                  current,
                  store,
                  props,
                  idConfig,
                  classification,
                  params as FileHelper,
                  cameraProperties,
                  false,
                  classification.idClasses,
                  0,
                )
              }
              is AutoClassifyWorker.Result.Rejected -> {
                val current = store.current() as? ConnectionState.ClassifiedState ?: return Unit
                // Rejected and Unclassified build the same rejected state from the current state,
                // the id class config, the result details and the current side. They differ only
                // in the marker: IdTypeRejected versus UnableToClassify.
                store.update(
                  GovernmentIdRenderHelpers.rejectedState(
                    props,
                    current,
                    classifiedState.idConfig.idClassConfig,
                    result.details,
                    ClassificationIdClass.IdTypeRejected,
                    GovernmentIdRenderHelpers.currentSide(store, false),
                  ),
                )
              }
              is AutoClassifyWorker.Result.Unclassified -> {
                val current = store.current() as? ConnectionState.ClassifiedState ?: return Unit
                store.update(
                  GovernmentIdRenderHelpers.rejectedState(
                    props,
                    current,
                    classifiedState.idConfig.idClassConfig,
                    result.details,
                    ClassificationIdClass.UnableToClassify,
                    GovernmentIdRenderHelpers.currentSide(store, false),
                  ),
                )
              }
            }
          }
        }
        return Unit
      }
    }
  }
}
