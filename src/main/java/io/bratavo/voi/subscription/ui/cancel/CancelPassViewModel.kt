/*
 * Holds the state of the pass-cancellation screen: the applied ride plan taken from saved state,
 * plus which dialog, if any, is showing. Errors raised as CancelPassException reach handleError,
 * which maps an in-ride failure to its own dialog and a wrapped backend failure to a generic
 * titled error. Observers read stateFlow for the state and eventFlow for navigation events.
 */
package io.bratavo.voi.subscription.ui.cancel

import androidx.lifecycle.SavedStateHandle
import app.scope.ScopedViewModel as BaseViewModel
import app.backend.apicall.BackendErrorResourceProvider
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.Backend
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.resources.ResourceProvider
import rideplan.AppliedRidePlan
import analytics.EventTracker

class CancelPassViewModel(
    private val backend: Backend,
    savedStateHandle: SavedStateHandle,
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val eventTracker: EventTracker,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * When the lookup under this key yields null, construction throws IllegalArgumentException, so
     * the screen cannot start without a plan.
     */
    private val appliedRidePlan =
        savedStateHandle.c<AppliedRidePlan?>("BUNDLE_KEY_APPLIED_VOI_PASS")
            ?: throw IllegalArgumentException("Missing applied ride plan")

    private val state =
        MutableStateFlow(
            CancelPassState(
                appliedRidePlan = appliedRidePlan,
                dialogState = CancelPassState.DialogState.Idle,
            )
        )
    val stateFlow = state

    private val events = MutableSharedFlow<CancelPassEvent>()
    val eventFlow = events

    /**
     * Any other throwable gets false and is left unhandled here; both cancel errors become a
     * dialog state and are reported as handled.
     */
    override fun handleError(exception: Throwable): Boolean {
        if (exception !is CancelPassException) {
            return false
        }

        when (exception) {
            CancelPassException.RideInProgressException -> {
                // The update keeps the applied plan and swaps only the dialog, so a shown error
                // replaces any Loading state.
                state.update { currentState ->
                    currentState.copy(dialogState = CancelPassState.DialogState.InRideError)
                }
            }

            is CancelPassException.SolvaRenGeneralException -> {
                // Turns the wrapped backend failure into the title and message shown by the
                // generic error dialog.
                val errorState = backendErrorResourceProvider.getErrorResources(exception.source, null)
                state.update { currentState ->
                    currentState.copy(
                        dialogState = CancelPassState.DialogState.GenericError(
                            title = errorState.title,
                            message = errorState.message
                        )
                    )
                }
            }
        }

        return true
    }

    sealed class CancelPassEvent {
        object NavigateBack : CancelPassEvent()

        data class NavigateToCancelSuccess(val isImmediate: Boolean) : CancelPassEvent()
    }

    sealed class CancelPassException : Exception() {
        data object RideInProgressException : CancelPassException()

        data class SolvaRenGeneralException(val source: BackendException) : CancelPassException()
    }

    data class CancelPassState(
        val appliedRidePlan: AppliedRidePlan,
        val dialogState: DialogState,
    ) {
        /**
         * Computed when each instance is built; because copy builds a new instance, every state
         * update keeps it in step with dialogState.
         */
        val isLoading = dialogState is DialogState.Loading

        sealed class DialogState {
            data class GenericError(val title: String, val message: String) : DialogState()

            data object Idle : DialogState()

            data object InRideError : DialogState()

            data object Loading : DialogState()
        }
    }
}
