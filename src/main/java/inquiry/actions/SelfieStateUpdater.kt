package inquiry.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.jalrador.sdk2.inquiry.selfie.h_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2

class SelfieStateUpdater(

    val viewModel: u_2,

    val state: q_2.b_2,

    val params: h_2.b_2,

    val isEnabled: Boolean,
) : Function1<WorkflowAction<*, q_2, Nothing>.Updater, Unit> {

    /**
     * Same as SelfieActionUpdater but for a b_2 state. The result replaces action.state
     * unconditionally.
     */
    override fun invoke(action: WorkflowAction<*, q_2, Nothing>.Updater) {
        var nextState = this.viewModel.i(action, this.state, this.params, this.isEnabled)
        action.state = nextState
    }
}
