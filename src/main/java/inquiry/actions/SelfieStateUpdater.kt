package inquiry.actions

import app.workflow.ActionBuilder.ActionScope
import com.jalrador.sdk2.inquiry.selfie.h_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2

class SelfieStateUpdater(

    val viewModel: u_2,

    val state: q_2.b_2,

    val params: h_2.b_2,

    val isEnabled: Boolean,
) : Function1<ActionScope<q_2, Nothing>, Unit> {

    /**
     * Same as SelfieActionUpdater but for a b_2 state. The result replaces action.state
     * unconditionally.
     */
    override fun invoke(action: ActionScope<q_2, Nothing>) {
        var nextState = this.viewModel.i(action, this.state, this.params, this.isEnabled)
        action.state = nextState
    }
}
