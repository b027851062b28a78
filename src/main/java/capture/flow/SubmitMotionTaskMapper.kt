/*
 * Rx mapping function that submits completion of a motion capture task for one uploaded artifact.
 * It returns an observable that emits Unit once the submission has finished or its error has been
 * logged.
 */
package capture.flow

import app.coroutines.util.SubmitStartConsumer
import app.network2.SubmitTaskManager
import com.ixsafen.android.sdk.capture.internal.model.UploadedArtifact
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

class SubmitMotionTaskMapper(
    val flowContext: CaptureFlowContext,
    val task: SubmitTaskManager.MotionCaptureTask,
) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        val uploadedArtifact = value as UploadedArtifact
        // A null artifact id gives an empty id list, and a non-null id gives a one-element list.
        val uploadedArtifactIds = uploadedArtifact.id?.let { listOf(it) }.orEmpty()
        // Submission errors are logged and swallowed so the flow can continue.
        val submitResult = flowContext.submitTaskCompletionUseCase
            .submit(task, uploadedArtifactIds)
            .onErrorComplete(MotionCaptureErrorHandler(task))
            .doOnSubscribe(SubmitStartConsumer(flowContext, 1))
        // andThen subscribes to Observable.just(Unit) only after the completable completes, so a
        // single Unit follows the submission.
        return submitResult.andThen(Observable.just(Unit))
    }
}
