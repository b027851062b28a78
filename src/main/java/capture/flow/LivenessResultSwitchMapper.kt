package capture.flow

import app.network2.SubmitTaskManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Written from its caller (CaptureFlowCoordinator.mergeStreams): the face video screen's result, the
 * id of the uploaded video (our reading), completes the challenge task at the workflow server, and
 * then the flow proceeds.
 */
class LivenessResultSwitchMapper(
    private val coordinator: CaptureFlowCoordinator,
    private val task: SubmitTaskManager.ChallengeTask,
) : Function<Any, Observable<Any>> {
    override fun apply(uploadedArtifactId: Any): Observable<Any> =
        coordinator.submitTaskCompletionUseCase.submitArtifact(task, uploadedArtifactId as String)
            .andThen(Observable.just(CaptureFlowHost.FlowOutcome.ProceedOutcome))
}
