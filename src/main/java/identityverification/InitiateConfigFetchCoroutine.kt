/*
 * Fetches the verification config for the current zone and turns its status into the next flow
 * state on identityVerificationManager. A backend failure becomes a TerminalError that carries the
 * error. An ACCEPTED status finishes the flow at once. An empty verification data list is reported
 * as a non-fatal error and ends in a TerminalError with no error. Otherwise the config is stored
 * in the view model state before the flow state is set, so the handlers of the next state can read
 * it.
 */
package identityverification

import app.result.Result2

import io.bratavo.voi.observability.errors.NonFatalError

import kotlinx.coroutines.flow.update

internal suspend fun IdentityVerificationComposeViewModel.initiateConfigFetch() {

    // A missing zoneId throws IllegalArgumentException before any backend call is made.
    val zoneId = requireNotNull(getState().zoneId)

    val identityVerificationConfigResponse = backend.fetchPassDetails(
        zoneId = zoneId,
        loggingParams = loggingParamsFactory.create(
            feature = "IdentityVerification",
            operation = "GET_USER_IDENTITY_VERIFICATION_CONFIG",
            null
        )
    )

    when (identityVerificationConfigResponse) {
        is Result2.Failure -> {
            identityVerificationManager.setFlowState(VerificationState2.TerminalError(identityVerificationConfigResponse.error))
        }
        is Result2.Success -> {
            val identityVerificationConfig = identityVerificationConfigResponse.value

            // ACCEPTED is checked before the empty-data check, so an accepted user finishes even
            // when no verification data comes back.
            if (identityVerificationConfig.status == VerificationStatus.ACCEPTED) {
                onFinished()
                return
            }

            if (identityVerificationConfig.verificationData.isEmpty()) {
                errorsDispatcher.dispatch(NonFatalError.NoIdentityVerificationMethodPresent)
                identityVerificationManager.setFlowState(VerificationState2.TerminalError(null))
                return
            } else {

                state.update {
                    it.copy(
                        identityVerificationConfig = identityVerificationConfig
                    )
                }

                when (identityVerificationConfig.status) {
                    // Both of these statuses build a new flow state from the stored config through
                    // buildFlowState.
                    VerificationStatus.NOT_SUBMITTED, VerificationStatus.FACE_CHECK_REVERIFICATION -> {
                        identityVerificationManager.setFlowState(buildFlowState(identityVerificationConfig))
                    }

                    // IN_PROGRESS skips method selection and goes straight to polling, with no
                    // known provider because verificationMethod is null.
                    VerificationStatus.IN_PROGRESS -> {
                        identityVerificationManager.setFlowState(
                            VerificationState2.PollVerificationStatus(
                                verificationMethod = null
                            )
                        )
                    }

                    // ACCEPTED has already returned above, so this branch only completes the when,
                    // and reaching it throws IllegalStateException.
                    VerificationStatus.ACCEPTED -> {
                        throw IllegalStateException("Shouldn't be here since we return from method if status is accepted")
                    }

                    VerificationStatus.UNKNOWN -> {
                        identityVerificationManager.setFlowState(VerificationState2.TerminalError(null))
                    }

                    // Each rejection status wraps its own step in Rejected, and that state exposes
                    // the step as errorHandler.
                    VerificationStatus.REJECTED -> {
                        identityVerificationManager.setFlowState(VerificationState2.Rejected(RejectedStep()))
                    }

                    VerificationStatus.FACE_CHECK_REJECTED -> {
                        identityVerificationManager.setFlowState(VerificationState2.Rejected(FaceCheckRejectedStep()))
                    }

                    VerificationStatus.REJECTED_EXPIRED_DOCUMENT -> {
                        identityVerificationManager.setFlowState(
                            VerificationState2.Rejected(
                                ExpiredDocumentStep()
                            )
                        )
                    }

                    VerificationStatus.REJECTED_BY_AGE -> {
                        identityVerificationManager.setFlowState(VerificationState2.Rejected(RejectedByAgeStep()))
                    }

                    VerificationStatus.DUPLICATED_DOCUMENT -> {
                        identityVerificationManager.setFlowState(
                            VerificationState2.Rejected(
                                DuplicatedDocumentStep()
                            )
                        )
                    }
                }
            }
        }
    }
}
