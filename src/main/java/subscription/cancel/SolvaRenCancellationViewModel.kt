/*
 * Holds the state of a pass cancellation screen as a StateFlow of loading, layout, error, dialog
 * and cancellation progress. It also exposes a SharedFlow of one-shot events for navigation and
 * toasts. Construction starts loading the cancellation page immediately. The cancelRidePlan and
 * onBackClicked extensions act through the internal flows and dependencies.
 */
package subscription.cancel

import analytics.EventTracker
import app.payment.ApiSession
import app.result.Result2
import app.scope.ScopedViewModel
import app.subscription.PassKeeper
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import solvaren.SolvaRenCancellationPage

class SolvaRenCancellationViewModel(
    internal val productId: String,
    internal val zoneId: String,
    private val purchaseInfo: ApiSession?,
    internal val backend: BackendApi,
    internal val solvaRenKeeper: PassKeeper,
    uiCoroutineContext: CoroutineContext,
    internal val eventTracker: EventTracker,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Defaults describe the first frame, which is loading with no layout or error.
     */
    data class SolvaRenCancellationLayoutState(
        val loading: Boolean = true,
        val layout: SolvaRenCancellationPage? = null,
        val error: BackendException? = null,
        val dialog: Dialog = Dialog.Idle,
        val cancellationState: CancellationState = CancellationState.Idle,
    )

    /**
     * Idle means no dialog; the other cases are set by cancelRidePlan on failure and cleared by
     * onErrorDialogDismissed.
     */
    sealed class Dialog {
        data object Idle : Dialog()
        data object ShowRideInProgress : Dialog()
        data class ShowGenericCancellationError(val reason: BackendException) : Dialog()
    }

    sealed class CancellationState {
        data object Idle : CancellationState()
        data object Cancelling : CancellationState()
    }

    /**
     * One-shot signals sent through eventFlow rather than kept in state, so later collectors are
     * never replayed them.
     */
    sealed class Event {
        data object NavigateBack : Event()
        data object NavigateToCancellationSuccess : Event()
        data class ShowToast(val title: String?, val message: String) : Event()
    }

    /**
     * A refund comes with the REFUND session, stopping the renewal with none.
     */
    interface Factory {
        /**
         * purchaseInfo is passed straight to the cancellation page request and may be null.
         */
        fun create(
            purchaseInfo: ApiSession?,
            productId: String,
            zoneId: String
        ): SolvaRenCancellationViewModel
    }

    /**
     * Internal so the extension functions in this package can update state and emit events.
     */
    internal val _uiState = MutableStateFlow(SolvaRenCancellationLayoutState())
    val uiStateFlow = _uiState.asStateFlow()

    internal val _eventChannel: MutableSharedFlow<Event> = MutableSharedFlow()
    val eventFlow: SharedFlow<Event> = _eventChannel.asSharedFlow()

    init {
        // The fetch starts during construction, so collectors may first see either the loading
        // state or an already finished result.
        loadCancellation()
    }

    /** Closes the dialog shown (written from the screen's call). */
    fun onErrorDialogDismissed() {
        _uiState.update { it.copy(dialog = Dialog.Idle) }
    }

    fun loadCancellation() {
        // Clears any earlier layout and error before fetching, so a retry shows loading instead of
        // stale content.
        _uiState.update { it.copy(loading = true, layout = null, error = null) }
        launch {
            val result = backend.fetchPassCancellationPage(productId, zoneId, purchaseInfo)

            when (result) {
                is Result2.Success -> _uiState.update {
                    it.copy(loading = false, layout = result.value, error = null)
                }
                is Result2.Failure -> _uiState.update {
                    // A failure drops the layout, so a later successful cancellation has no layout
                    // to take toasts or analytics from.
                    it.copy(loading = false, layout = null, error = result.error as BackendException)
                }
            }
        }
    }
}
