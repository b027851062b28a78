/*
 * Converts a hosted web module result into the stream the flow continues with. Exit and success
 * emit outcomes. Success also passes the result body to the submission use case. Failed and
 * cancelled results end the stream with an error. Any other result subtype throws directly from
 * apply, instead of producing an error stream.
 */
package capture.flow

import app.functions4.ThrowingFunction
import app.network2.SubmitTaskManager.CaptureSdkModuleTask
import app.returnlink.TableUpdateTracker
import app.rx.completable.CompletableDoOnLifecycle
import app.rx.observable.ObservableResult
import app.schedulers.SchedulerDefaults
import com.ixsafen.hosted.web.module.model.HostedWebModuleCancelled
import com.ixsafen.hosted.web.module.model.HostedWebModuleExit
import com.ixsafen.hosted.web.module.model.HostedWebModuleFailed
import com.ixsafen.hosted.web.module.model.HostedWebModuleResult
import com.ixsafen.hosted.web.module.model.HostedWebModuleSuccess
import io.reactivex.rxjava3.core.Observable

class HostedWebResultMapper(
    private val parent: HostedWebFlow,
    private val captureTask: CaptureSdkModuleTask
) : ThrowingFunction<HostedWebModuleResult, Any> {
    @Throws(Throwable::class)
    override fun apply(result: HostedWebModuleResult): Any {
        // Exit needs no submission and produces a single HostedWebExit.
        if (result is HostedWebModuleExit) {
            return Observable.just(HostedWebFlow.HostedWebOutcome.HostedWebExit)
        }
        return if (result is HostedWebModuleSuccess) {
            // The success body goes to submitHostedResult for this task, and the stream pairs that
            // call with a single HostedWebSuccess.
            ObservableResult(
                CompletableDoOnLifecycle(
                    parent.submitTaskCompletionUseCase.submitHostedResult(
                        captureTask,
                        result.body
                    ),
                    TableUpdateTracker(parent),
                    SchedulerDefaults.DefaultMapper,
                    SchedulerDefaults.DefaultScheduler, SchedulerDefaults.DefaultScheduler
                ), Observable.just(HostedWebFlow.HostedWebOutcome.HostedWebSuccess)
            )
        } else if (result is HostedWebModuleFailed) {
            // The screen is closed before the error is returned, and the failure body becomes the
            // Throwable's message.
            parent.navigator.exitCurrentScreen()
            Observable.error(
                Throwable(
                    result.body
                )
            )
        } else if (result is HostedWebModuleCancelled) {
            // Cancellation becomes an error stream rather than an exit outcome.
            Observable.error(
                Throwable("Back pressing is not allowed")
            )
        } else {
            // Reached only by a HostedWebModuleResult subtype that none of the four checks match.
            throw NoWhenBranchMatchedException()
        }
    }
}
