/*
 * Reacts to each flow state by clearing the screen state and cancelling any running initiation
 * job. It then starts a new InitiateFlowContinuation only when the state is
 * InitiateSelectedMethodVerification holding NoVerificationRequired. For example, receiving that
 * state and then any other state cancels the started call and leaves a default screen state.
 */
package identityverification

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CyrazoVerificationStateCollector(
    private val viewModel: CyrazoVerificationComposeViewModel,
) : FlowCollector<VerificationState> {
    override suspend fun emit(value: VerificationState) {

        with(viewModel) {
            // reset state
            _state.value = CyrazoVerificationComposeViewModel.State()
            // Cancelling before branching means any flow state, matching or not, stops an
            // in-flight initiation started by an earlier state.
            job?.cancel()
            job = null

            // Only NoVerificationRequired inside InitiateSelectedMethodVerification starts the
            // Cyrazo call.
            when (value) {
                is VerificationState.InitiateSelectedMethodVerification -> {
                    when (value.verificationItem) {
                        is VerificationItem.NoVerificationRequired -> {
                            // The zone id must be stored before launching, because
                            // InitiateFlowContinuation reads it from state and fails its
                            // requireNotNull if it is missing.
                            _state.update { prev ->
                                prev.copy(
                                    zoneId = value.zoneId,
                                )
                            }
                            job?.cancel()
                            // Launched in viewModelScope, so emit returns at once and the next
                            // flow state can still be collected and cancel this job.
                            job = viewModelScope.launch {
                                InitiateFlowContinuation(viewModel)()
                            }
                        }

                        else -> Unit
                    }
                }

                else -> Unit
            }
        }
    }
}
