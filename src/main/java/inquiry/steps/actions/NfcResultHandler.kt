/*
 * Turns each NFC scan result into a workflow action built by nfcController, with the result's
 * subtype choosing the action body. The captured state, scan context and component are passed into
 * the body that is chosen. An a_2.a_3.a result is matched by equality; the others are matched by
 * type.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.ui.callbacks.DispatchFunction1
import com.jalrador.sdk2.inquiry.nfc.a_2
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import dispatch.StateActionFunction
import provider.OutputActionFunction
import obnevel.EventDispatchFunction

class NfcResultHandler(
    @JvmField val nfcController: NfcController,
    @JvmField val state: StepState.AddressStepState,
    @JvmField val scanContext: StepState.AddressStepState.NfcScanContext,
    @JvmField val componentBuilder: GovernmentIdNfcScanComponent
) : Function1<a_2, Any?> {
    override fun invoke(output: a_2): Any? {
        if (output == a_2.a_3.a) {
            return nfcController.action("", StateActionFunction(state, 4))
        } else if (output is a_2.b_2) {
            return nfcController.action("", ProfileUiState(scanContext, componentBuilder, state)
            )
        } else if (output is a_2.f_2) {
            return nfcController.action("", OutputActionFunction(output, state, scanContext, 1))
        } else if (output is a_2.e_2) {
            return nfcController.action("", EventDispatchFunction(state, 8))
        } else if (output !is a_2.d_2) {
            // A result that is none of the five handled cases ends up here and throws, so a new
            // subtype of a_2 needs its own branch above.
            throw NoWhenBranchMatchedException()
        } else {
            return nfcController.action("", DispatchFunction1(7, state, output))
        }
    }
}
