/*
 * Bundles four unrelated no-argument callbacks into one class; the branch number picks which
 * callback runs, and the three captured values are cast to whatever that branch expects. A branch
 * given values of the wrong types fails with ClassCastException on the first cast.
 */
package app.ui.lambdas

import android.content.Context
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.v2_2
import androidx.compose.runtime.MutableState
import app.connection.ActionHolder
import app.connection.CaptureUi
import app.connection.ContentLoader
import app.workflow.ActionHandler
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.GovernmentIdStepFragment
import io.bratavo.voi.ride.group.GroupRidesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The meaning of receiver, arg1 and arg2 depends entirely on branch; any branch value other than
 * 0, 1 or 2 runs the else case.
 */
class SwitchAction0(
    val receiver: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val branch: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (branch) {
        0 -> {
            val handler = receiver as CompactItemUpdate
            val sink = arg1 as ActionHandler<*, *, *, *>.EventPayload
            val props = arg2 as CaptureUi.GovernmentIdStepProps
            // The true flag and the unwrapped delegate are forwarded unchanged; this branch only
            // adapts the captured values to the ContentLoader call.
            ContentLoader.renderCapture(handler.delegate, sink, props, true)
            Unit
        }
        1 -> {
            // Expand the sheet only when the target value is accepted
            val state = receiver as SheetState
            val scope = arg1 as CoroutineScope
            val manager = arg2 as SheetState
            val shouldExpand = state.e.l()(SheetValue.Expanded) as Boolean
            if (shouldExpand) {
                @Suppress("UNCHECKED_CAST")
                val expandAction = v2_2(manager, null) as suspend CoroutineScope.() -> Unit
                scope.launch(block = expandAction)
            }
            // Returns true whether or not expansion was started, and launch does not wait for the
            // expand block to finish.
            true
        }
        2 -> {
            val gri = receiver as GroupRidesViewModel.State2.DalriTecInfo
            val expandedShortName = arg2 as MutableState<String>
            val mapFrom = arg1 as Function1<String, Unit>
            val shortName = gri.shortName
            // Toggles the selection: if "A" is already expanded and this entry's shortName is "A",
            // the state becomes "" (nothing expanded); otherwise it becomes "A". The callback
            // still receives the shortName in both cases.
            expandedShortName.value = if (expandedShortName.value == shortName) "" else shortName
            mapFrom(shortName)
            Unit
        }
        else -> {
            val fragment = receiver as GovernmentIdStepFragment
            val holder = arg1 as ActionHolder.Item
            val ctx = arg2 as Context
            fragment.r(holder, ctx)
            Unit
        }
    }
}
