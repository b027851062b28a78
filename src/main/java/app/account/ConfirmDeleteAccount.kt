/*
 * Deletes the rider's account: it switches a loaded state's dialog to the confirmation state,
 * calls the backend, then on success hands over to the auth router's retry and on failure turns
 * the backend error code into a dialog state. All state changes go through the view model's shared
 * mutable state flow.
 */
package app.account

import app.backend.apicall.errorCode
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.update

/**
 * Owns the use case for deleting a profile
 */
internal class ConfirmDeleteAccount(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() = with(viewModel) {
        mutableState.update {
            when (it) {
                is SettingsState.Loaded -> it.copy(dialogState = DeletionState.DeletionConfirmation)
                else -> it
            }
        }

        val result = backend.deleteAccount(loggingParamsFactory.create("EditProfile", "DELETE_ACCOUNT", null))

        when (result) {
            is Result2.Success -> auth.onRetry()
            is Result2.Failure -> {
                val errorCode = (result.error as BackendException).errorCode
                // Four known codes pick fixed dialog states; for example "ErrUserHasDebt" gives
                // DeletionCancelled. Any other code shows a generic error that carries messages
                // resolved from the error. A state that is not Loaded is left as it was.
                mutableState.update {
                    when (it) {
                        is SettingsState.Loaded -> it.copy(
                            dialogState = when (errorCode) {
                                "ErrAccountDeletionProhibited" -> DeletionState.DeletionNotAllowed
                                "ErrUserHasActiveSubscription" -> DeletionState.DeletionRetry
                                "ErrUserHasDebt" -> DeletionState.DeletionCancelled
                                "ErrUserHasActiveRide" -> DeletionState.DeletionFinished
                                else -> DeletionState.DeletionGenericError(error = backendErrorResourceProvider.resolveErrorMessages(result.error, null))
                            }
                        )
                        else -> it
                    }
                }
            }
        }
    }
}
