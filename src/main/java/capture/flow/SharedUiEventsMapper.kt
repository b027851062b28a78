/*
 * Rx mapping function that splits the shared UI event stream into two branches and passes both to
 * Observable.s. One branch takes events that pass BackstackRestoredFilter, casts them to
 * BackstackRestored and hands them to a SentryTraceApplier. The other takes events that pass
 * BackstackResultFilter, casts them to BackstackChanged and hands them to a MultiCallbackAdapter.
 */
package capture.flow

import app.style.nodes.ValueSupplier
import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import streams.ObservableCasts

class SharedUiEventsMapper(
    val screenHolder: ScreenStack,
    val dependency: ValueSupplier,
) : Function<Any, Any> {
    override fun apply(value: Any): Any {
        // The cast is unchecked, so the input has to be an Observable of CaptureFlowEvent.
        val sharedUIEvents = value as Observable<CaptureFlowEvent>
        // Casting after the predicate gives this branch the BackstackRestored type that the trace
        // applier receives.
        val restored = ObservableCasts.castTo(
            CaptureFlowEvent.BackstackRestored::class.java,
            sharedUIEvents.l(BackstackRestoredFilter.primary)
        )
        val restoredAction = restored.e(SentryTraceApplier(dependency, screenHolder))
        val changed = ObservableCasts.castTo(
            CaptureFlowEvent.BackstackChanged::class.java,
            sharedUIEvents.l(BackstackResultFilter.primary)
        )
        // MultiCallbackAdapter receives kind 0 along with the screen stack.
        val changedAction = changed.e(MultiCallbackAdapter(screenHolder, 0))
        return Observable.s(restoredAction, changedAction)
    }
}
