/*
 * Runs one of three unrelated callbacks, chosen by caseIndex, which each constructor fixes. Case 0
 * writes a document number into an NFC scan component of the address step state. Case 1 sums the
 * packed sizes of measured items along the grid's orientation. Case 2 runs a tap handler when a
 * tap lands inside the link text. The four shared slots hold different values in each case, so
 * every branch casts them back to the types its constructor stored, and every branch returns Unit.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.X_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import app.inquiry.components.Component
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import kotlin.jvm.internal.Ref

/**
 * Merged callbacks; [caseIndex] selects the behaviour.
 */
class ActionLambda2 : Function1<Any?, Any> {

    /**
     * Set to 0, 1 or 2 by the constructors; if invoke gets an argument of the wrong type for the
     * case, the first cast throws ClassCastException.
     */
    val caseIndex: Int
    /**
     * These untyped slots change meaning with caseIndex; for example, callback is the address
     * state in case 0, the size list in case 1 and the layout result holder in case 2.
     */
    val callback: Any?
    val listener: Any?
    val param: Any?
    val param1: Any?

    constructor(
        state: StepState.AddressStepState,
        component: Component,
        value: String,
        flow: FlowController,
    ) {
        caseIndex = 0
        callback = state
        listener = component
        param = value
        param1 = flow
    }

    /**
     * In case 2, param holds the full text and listener holds the link text that is searched for
     * in it.
     */
    constructor(
        layoutResult: MutableState<TextLayoutResult?>,
        text: String,
        linkText: String,
        onTap: () -> Unit,
    ) {
        caseIndex = 2
        callback = layoutResult
        param = text
        listener = linkText
        param1 = onTap
    }

    /**
     * The placeHolder is kept for its orientation, which invoke reads for every item; only the
     * size of controls is used.
     */
    constructor(
        accumulator: ArrayList<Int>?,
        level: Ref.IntRef,
        controls: List<*>,
        index: Int,
        placeHolder: LazyGridMeasureResult,
    ) {
        caseIndex = 1
        callback = accumulator
        listener = level
        param = controls
        param1 = placeHolder
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any = when (caseIndex) {
        0 -> {
            // Case 0 gets the workflow action updater; assigning its state replaces the step state
            // when the action is applied.
            val action = p1 as WorkflowAction<*, *, *>.Updater
            val state = callback as StepState.AddressStepState
            val components = state.components
            val component = listener as Component
            val nfcComponent = component as GovernmentIdNfcScanComponent
            val value = param as String
            // The result of the component's e(value) goes through h_2.h together with the current
            // components, and that result becomes the components of the copied state.
            val updated = h_2.h(components, component, nfcComponent.e(value))
            // This empty check goes to fieldFor together with the "document_number" key: it is
            // true for "" and false for "X123".
            val removeField = value.length == 0
            action.state = state.copy(
                components = updated,
                fields = (param1 as FlowController).fieldFor(
                    removeField,
                    state.fields,
                    component,
                    "document_number",
                ),
            )
            Unit
        }
        1 -> {
            val measured = p1 as X_2.c_2
            val count = measured.a()
            var total = 0

            // For example, in a vertical grid with items whose packed low halves are 40 and 60,
            // total is 100; a horizontal grid sums the high halves instead.
            for (index in 0 until count) {
                // Packed size: low 32 bits are the height, high 32 bits the width.
                total += if ((param1 as LazyGridMeasureResult).orientation == Orientation.Vertical) {
                    (measured.b(index) and 0xFFFFFFFFL).toInt()
                } else {
                    (measured.b(index) shr 32).toInt()
                }
            }

            // A null list skips recording the total, but the level counter below still advances.
            val sizes = callback as ArrayList<Int>?
            sizes?.add(total)
            val levelIndex = listener as Ref.IntRef
            // The counter stops at controls.size: with 3 controls it goes 0, 1, 2, 3 and then
            // stays at 3 on later calls.
            if (levelIndex.element != (param as List<*>).size) {
                levelIndex.element++
            }
            Unit
        }
        else -> {
            val offset = p1 as Offset
            // Until the text has been laid out, the holder is null and the tap is ignored.
            val layoutResult = (callback as MutableState<TextLayoutResult?>).value
            if (layoutResult != null) {
                // Maps the tap position to a character offset in the laid-out text.
                val position = layoutResult.getOffsetForPosition(offset)
                val text = param as String
                val linkText = listener as String
                val start = text.indexOf(linkText)
                val end = linkText.length + start

                // Only the first occurrence of the link text counts: for the text "Read the terms"
                // and the link "terms", start is 9 and end is 14, so offsets 9 through 13 fire
                // onTap.
                if (start <= position && position < end) {
                    (param1 as () -> Unit).invoke()
                }
            }
            Unit
        }
    }
}
