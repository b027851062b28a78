/*
 * Polls the membership status until verification leaves the processing state, then turns the
 * outcome into a flow state. It runs only while the flow state is PollVerificationStatus, and it
 * checks this again after every wait, so a state change made elsewhere stops the loop.
 */
package identityverification

import app.backend.apicall.errorCode
import app.result.Result2

import analytics.EventState
import analytics.OnboardingStateChange

import kotlinx.coroutines.delay

internal suspend fun IdentityVerificationComposeViewModel.startPolling() {
    // Stop unless the current state is PollVerificationStatus,
    // this will avoid any late updates on state
    val currentIdentityVerificationMethod = state.value
    if (currentIdentityVerificationMethod.flowState !is VerificationState2.PollVerificationStatus) {
        return
    }
    // zoneId is a var because it is read again after each wait.
    var zoneId = requireNotNull(getState().zoneId)

    while (true) {
        val response = backend.fetchMembershipStatus(zoneId)

        when (response) {
            is Result2.Failure -> {
                // This error code counts as a failed onboarding: an analytics event is sent and
                // the flow closes instead of showing an error.
                if (response.error.errorCode() == "ErrDocumentVerificationFailed") {
                    analyticsEventDispatcher.dispatch(
                        OnboardingStateChange(
                            null,
                            eventState = EventState.FAILED
                        )
                    )
                    identityVerificationManager.setFlowState(VerificationState2.Closed)
                } else {
                    identityVerificationManager.setFlowState(VerificationState2.TerminalError(response.error))
                }
                return
            }

            is Result2.Success -> {
                when (val membershipStatus = response.value) {
                    // Unknown ends polling and finishes the flow.
                    IdentityVerificationState.Unknown -> {
                        onFinished()
                        return
                    }

                    is IdentityVerificationState.UnderProcess -> {
                        // Waits for the interval the backend returned, then reads state and zoneId
                        // again, so each request uses the latest zone.
                        delay(membershipStatus.pollIntervalInMillis)
                        val currentIdentityVerificationMethodLoop = state.value

                        if (currentIdentityVerificationMethodLoop.flowState !is VerificationState2.PollVerificationStatus) {
                            return
                        }

                        zoneId = requireNotNull(getState().zoneId)
                    }
                }
            }
        }
    }
}
