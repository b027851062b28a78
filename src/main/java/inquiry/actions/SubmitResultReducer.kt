/*
 * Workflow action update that handles a verification submission result, but only while the state
 * is q_2.o_2; in any other state it does nothing. A recoverable network error keeps the flow in
 * q_2.o_2 and copies the error into that state. Every other outcome wraps the result's a value in
 * u_2.c_2.c_3 and passes it, with the render context, to the host.
 */
package inquiry.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.network.SubmitVerificationWorker
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2

class SubmitResultReducer(

    val isNetworkError: Boolean,

    val result: SubmitVerificationWorker.c_2,

    val host: u_2,

    val handler: StatefulWorkflow<*, *, *, *>.RenderContext,
) : Function1<WorkflowAction<*, q_2, Nothing>.Updater, Unit> {

    override fun invoke(action: WorkflowAction<*, q_2, Nothing>.Updater) {
        val submitting = action.state as? q_2.o_2
        if (submitting == null) {
            return
        }
        val result = this.result
        // The state changes only when isNetworkError is set and the error is a recoverable
        // NetworkErrorInfo. In every other case control falls through to the host call.
        if (this.isNetworkError) {
            val failure = result as SubmitVerificationWorker.c_2.a_2
            val error = failure.a
            if (error is InternalErrorInfo.NetworkErrorInfo && error.isRecoverable) {
                val nextState = q_2.o_2.s(submitting, 0x0, failure.a, 127)
                action.state = nextState
                return
            }
        }
        // The result must also be a c_2.a_2 here, or the cast throws ClassCastException.
        val output = u_2.c_2.c_3((result as SubmitVerificationWorker.c_2.a_2).a)
        this.host.k(this.handler, output)
    }
}
