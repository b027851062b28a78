/*
 * Maps a SubmitVerificationWorker result onto the manager. For b_2 it calls manager.i with
 * u_2.c_2.d_2. For a_2 it either puts a q_2.o_2 state rebuilt with the error back through
 * manager.b.updateState, or passes the error to manager.i wrapped in u_2.c_2.c_3.
 */
package app.controller

import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.network.SubmitVerificationWorker
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2

internal class SubmitResultHandler(
    private val manager: SelfieStepStateManager,
    private val autoRetry: Boolean,
) : (SubmitVerificationWorker.c_2) -> Unit {

    override fun invoke(result: SubmitVerificationWorker.c_2) {
        when (result) {
            is SubmitVerificationWorker.c_2.b_2 -> {
                manager.i(u_2.c_2.d_2)
            }
            is SubmitVerificationWorker.c_2.a_2 -> {
                val state = manager.b.state
                // An error that arrives while the current state is not q_2.o_2, including a null
                // state, is ignored without any update.
                if (state !is q_2.o_2) return

                val error = result.a
                // The retry path needs all three conditions. For example, a recoverable
                // NetworkErrorInfo with autoRetry false, or any other error type with autoRetry
                // true, goes to manager.i instead.
                val canRetry = autoRetry &&
                    error is InternalErrorInfo.NetworkErrorInfo &&
                    error.isRecoverable()

                if (canRetry) {
                    manager.b.updateState(q_2.o_2.s(state, 0, error, 127))
                } else {
                    manager.i(
                        u_2.c_2.c_3(error),
                    )
                }
            }
        }
    }
}
