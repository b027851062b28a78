/*
 * Runs one of three callbacks chosen by kind, with owner, arg1 and arg2 cast unchecked to the
 * types that branch needs. Kind 0 copies an NFC scan result into the matching component and sets
 * the payload message. Kind 1 installs a labelled accessibility action on a semantics receiver.
 * Any other kind logs a selfie LOADING event and then replaces the workflow state with a new
 * q_2.p_2 state.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import androidx.compose.material3.k4_2
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.inquiry.lookup.findComponent
import app.inquiry.matchers.ComponentMatcher
import app.inquiry.ui.DispatchingAction
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureState
import com.jalrador.sdk2.inquiry.tracking.model.SelfieCaptureStateEventData
import kotlinx.coroutines.CoroutineScope

internal class ActionSwitchLambda(
    val owner: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                p1 as WorkflowAction<*, Any?, *>.Updater
                val currentState = p1.state as? ActionPayload.ActionPayloadItem
                // When the state is not an ActionPayloadItem, p1.state is left unchanged and Unit
                // is returned.
                if (currentState == null) {
                    Unit
                } else {
                    val component = arg2 as JpMyNumberNfcScanComponent
                    // findComponent uses ComponentMatcher(component, 11) as the predicate that
                    // picks the NFC component out of the current components.
                    val matcher = ComponentMatcher(component, 11)
                    val nfcComponent = findComponent(currentState.components,
                        JpMyNumberNfcScanComponent::class, matcher) as JpMyNumberNfcScanComponent?
                    val result = owner as com.jalrador.sdk2.inquiry.jpmynumber.a_2
                    // If no component matches, or it has no j mutator, no result is stored, but
                    // the message below is still applied.
                    if (nfcComponent != null) {
                        val mutator = nfcComponent.j
                        if (mutator != null) {
                            val scanResult = (result as com.jalrador.sdk2.inquiry.jpmynumber.a_2.c_2).a
                            mutator.result.value = scanResult
                        }
                    }
                    // This cast runs even when no component matched, so a result that is not
                    // a_2.c_2 throws here.
                    val message = (result as com.jalrador.sdk2.inquiry.jpmynumber.a_2.c_2).b
                    // The new state is built from currentState, not from arg1.
                    p1.state = withMessage(currentState, message)
                    Unit
                }
            }
            1 -> {
                p1 as SemanticsPropertyReceiver
                val onClick = DispatchingAction(7, arg1 as CoroutineScope, arg2 as k4_2)
                // owner becomes the action's label and the DispatchingAction, built from arg1's
                // scope and arg2, becomes its handler.
                p1.set(SemanticsActions.c, AccessibilityAction(owner as String?, onClick))
                Unit
            }
            else -> {
                p1 as WorkflowAction<*, Any?, *>.Updater
                // The LOADING event is logged with two null fields through owner's m.b before any
                // state change.
                val selfieLogger = (owner as com.jalrador.sdk2.inquiry.selfie.u_2).m
                val data = SelfieCaptureStateEventData(SelfieCaptureState.LOADING, null, null)
                selfieLogger.b.logSelfieCaptureStateEvent(data)
                // E_2.a receives the updater and true; its result is combined with the poses and
                // config from arg1 and the capture result from arg2.
                val nextState = com.jalrador.sdk2.inquiry.selfie.E_2.a(p1, true)
                val selfieState = arg1 as com.jalrador.sdk2.inquiry.selfie.u_2.b_2
                val poses = selfieState.l
                val captureResult = (arg2 as com.jalrador.sdk2.inquiry.selfie.q_2.k).b
                val config = selfieState.A
                p1.state = com.jalrador.sdk2.inquiry.selfie.q_2.p_2(nextState, poses, config, captureResult)
                Unit
            }
        }
    }
}
