/*
 * Rx predicate whose kind selects which event type it keeps, with two shared instances for kinds 0
 * and 1.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Predicate

class EventTypeFilter(val kind: Int) : Predicate<Any> {
    companion object {
        val primary = EventTypeFilter(0)
        val secondary = EventTypeFilter(1)
    }

    override fun test(value: Any): Boolean {
        // Kind 0 passes ValueEvent navigation events, and any other kind passes EmptyEvent screen
        // results, so kind 1 (secondary) and kind 7 behave the same.
        return when (kind) {
            0 -> value is CaptureFlowEvent.NavigationEvent.ValueEvent
            else -> value is CaptureFlowEvent.ScreenResult.EmptyEvent
        }
    }
}
