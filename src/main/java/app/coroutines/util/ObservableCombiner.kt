/*
 * Turns a CaptureEvent.Start into a combined stream. A result stream is built from the target's
 * events through TypeFilter.RESULT_FILTER and CaptureEvent.Result, and it is then joined with the
 * upstream by hr.d0_2.
 */
package app.coroutines.util

import app.capture.CaptureEvent
import app.functions4.ThrowingFunction
import app.streams.SubGameListsInUS
import io.reactivex.rxjava3.core.Observable

class ObservableCombiner<T, R>(
    val upstream: Observable<T>,
    val target: CardViewedRef,
) : ThrowingFunction<CaptureEvent.Start, Any> {

    /**
     * A new result stream is built on every call.
     */
    override fun apply(r: CaptureEvent.Start): Any {
        val resultEvents = SubGameListsInUS
            .type(CaptureEvent.Result::class.java, target
                .events.l(TypeFilter.RESULT_FILTER))
        return hr.d0_2(upstream, resultEvents)
    }
}
