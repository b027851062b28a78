/*
 * Maps a PoaTask to an observable that dispatches through presenter.completionNavigator. It then
 * passes each ExtractDone result, converted by ExtractResultMapper, to PoaResultMapper. The
 * dispatch step and the result handler share the same navigator instance.
 */
package app.coroutines.util

import app.functions4.ThrowingFunction
import app.network2.SubmitTaskManager
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromRunnable
import app.rx.mixed.ObservableResult
import app.rx.observable.SubjectObservable
import app.util.bridge.IntHashing
import capture.flow.DispatchRunnable
import capture.flow.ExtractResultFilter
import capture.flow.ExtractResultMapper
import capture.flow.PoaResultMapper
import workflowstate.FlowResult

internal class NfcFlowMapper(
    private val presenter: CardViewedRef
) : ThrowingFunction<Any, Any> {
    override fun apply(it: Any): Any {
        val task = it as SubmitTaskManager.PoaTask
        val navigator = presenter.completionNavigator
        val results = SubjectObservable(presenter.results)
        // The dispatch runs on subscription, not inside apply. The 0 is passed unchanged to
        // DispatchRunnable.
        val dispatch = CompletableFromRunnable(DispatchRunnable(navigator, 0))
        val extracted = IntHashing.ofType(
            FlowResult.Screen.ExtractDone::class.java,
            results.l(ExtractResultFilter.INSTANCE)
        ).r(ExtractResultMapper.INSTANCE)
        // Through switchMap, a later extraction result replaces the processing started for an
        // earlier one.
        val result = ObservableResult(dispatch, extracted)
            .switchMap(PoaResultMapper(navigator, task))
        return result
    }
}
