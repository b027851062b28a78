/*
 * Predicate whose int selects the event class tested: 0 matches CaptureEvent.Result, and any other
 * value matches WorkflowEvent.Finished.
 */
package app.coroutines.util

import app.capture.CaptureEvent
import app.functions4.ThrowingPredicate
import app.workflow.WorkflowEvent

class TypeFilter(
    val type: Int,
) : ThrowingPredicate<Any> {

    override fun test(event: Any): Boolean {
        return when (type) {
            0 -> event is CaptureEvent.Result
            else -> event is WorkflowEvent.Finished
        }
    }

    companion object {
        /**
         * Shared instances, and ObservableCombiner uses RESULT_FILTER.
         */
        val RESULT_FILTER: TypeFilter = TypeFilter(0)
        val WORKFLOW_FILTER: TypeFilter = TypeFilter(1)
    }
}
