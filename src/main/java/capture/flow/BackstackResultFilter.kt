/*
 * Rx predicate that keeps only BackstackChanged events from an untyped stream, with two shared
 * instances told apart by kind.
 */
package capture.flow

import capture.event.CaptureFlowEvent
import io.reactivex.rxjava3.functions.Predicate

class BackstackResultFilter(val kind: Int) : Predicate<Any> {
    companion object {
        val primary = BackstackResultFilter(0)
        val secondary = BackstackResultFilter(1)
    }

    // Both variants accept the same event type.
    override fun test(value: Any): Boolean {
        // Any kind other than 0, such as 1 or 5, takes the else branch.
        return when (kind) {
            0 -> value is CaptureFlowEvent.BackstackChanged
            else -> value is CaptureFlowEvent.BackstackChanged
        }
    }
}
