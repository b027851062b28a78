/*
 * Works on the live p1.state, matches the component with SwitchLambda(component, 10), and treats
 * nfcState as the a_2.b_2 case for both the scan result and the message.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.inquiry.lookup.findComponent
import app.dorlenex.SwitchLambda
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent

/**
 * Stores the JP My Number NFC scan result on the matching component and updates the payload.
 */
internal class NfcScanStateAction(
    private val nfcState: com.jalrador.sdk2.inquiry.jpmynumber.a_2,
    private val state: ActionPayload.ActionPayloadItem,
    private val component: JpMyNumberNfcScanComponent
) : Function1<WorkflowAction<*, Any?, *>.Updater, Unit> {

    override fun invoke(p1: WorkflowAction<*, Any?, *>.Updater) {
        // When the state is not an ActionPayloadItem, the action returns early and leaves the
        // state untouched.
        val currentState = p1.state as? ActionPayload.ActionPayloadItem ?: return
        val matcher = SwitchLambda(component, 10)
        val nfcScanComponent = findComponent(currentState.components,
            JpMyNumberNfcScanComponent::class, matcher) as JpMyNumberNfcScanComponent?
        nfcScanComponent?.j?.let { nfcScanMutator ->
            val scanResult = (nfcState as com.jalrador.sdk2.inquiry.jpmynumber.a_2.b_2).a
            // This is skipped when no component matches or when its j is null.
            nfcScanMutator.result.value = scanResult
        }

        // This cast runs even when no component matched, so any other a_2 case throws here.
        val message = (nfcState as com.jalrador.sdk2.inquiry.jpmynumber.a_2.b_2).b
        // Null and empty messages both clear message to null; any other message is applied through
        // withMessage.
        p1.state = if (!message.isNullOrEmpty()) withMessage(currentState, message)
        else currentState.copy(message = null)
    }
}
