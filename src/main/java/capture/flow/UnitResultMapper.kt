/*
 * Maps a CaptureFinishedEvent to Unit and drops its contents, so downstream only learns that a
 * capture finished.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Function

class UnitResultMapper<T, R> : Function<CaptureFlowEvent.InternalNavigationEvent.CaptureFinishedEvent, Unit> {

    override fun apply(event: CaptureFlowEvent.InternalNavigationEvent.CaptureFinishedEvent) = Unit

    companion object {
        @JvmField
        val instance = UnitResultMapper<Any?, Any?>()
    }
}
