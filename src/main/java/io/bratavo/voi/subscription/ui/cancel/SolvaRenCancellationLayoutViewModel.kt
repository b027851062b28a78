/*
 * Holds the screen state for a cancellation layout and loads that layout from the backend as soon
 * as the view model is created. The product, zone and cancellation type come from saved state.
 * Each load resets the state to loading and then stores either the layout or the backend error.
 * The UI observes the state flow for content, dialogs and cancellation progress, and the shared
 * flow for one-off effects.
 */
package io.bratavo.voi.subscription.ui.cancel

import androidx.lifecycle.SavedStateHandle
import az.CancellationType
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiBackend
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import l00.SolvaRenKeeper
import nc.BackendResult
import pv.AnalyticsEventDispatcher
import q00.CancellationLayout
import app.scope.ScopedViewModel as BaseViewModel

class SolvaRenCancellationLayoutViewModel(
    private val backend: VoiBackend,
    private val solvaRenKeeper: SolvaRenKeeper,
    savedStateHandle: SavedStateHandle,
    uiCoroutineContext: CoroutineContext,
    private val eventTracker: AnalyticsEventDispatcher,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Lazy, so the lookup and its IllegalArgumentException first happen inside the coroutine
     * started by loadCancellation, not in the constructor.
     */
    private val productId by lazy { savedStateHandle.get<String>("product_id") ?: throw IllegalArgumentException("No product_id found") }
    private val zoneId by lazy { savedStateHandle.get<String>("zone_id") ?: throw IllegalArgumentException("No zone_id found") }
    private val cancellationType by lazy {
        // Null when no type matches the saved key
        val key = savedStateHandle.get<String>("cancellation_type")
        CancellationType.entries.firstOrNull { it.key == key }
    }

    private val mutableState = MutableStateFlow(SolvaRenCancellationLayoutState())
    val state = mutableState.asStateFlow()

    /**
     * With no replay or buffer, any effect emitted while nothing is collecting is dropped.
     */
    private val mutableEvents = MutableSharedFlow<Effect>()
    val events = mutableEvents.asSharedFlow()

    /**
     * Starts the load at construction, so a new screen begins fetching at once.
     */
    init {
        loadCancellation()
    }

    private fun loadCancellation() {
        // Clears any earlier layout and error before the request, so a repeated load shows only
        // the loading state.
        mutableState.update { it.copy(loading = true, layout = null, error = null) }

        launch {
            // Whichever result arrives ends loading; success stores the layout and failure stores
            // the error.
            when (val result = backend.fetchCancellationLayout(productId, zoneId, cancellationType)) {
                is BackendResult.Success -> mutableState.update {
                    it.copy(
                        loading = false,
                        layout = result.value,
                        error = null,
                    )
                }

                is BackendResult.Failure -> mutableState.update {
                    it.copy(
                        loading = false,
                        layout = null,
                        error = result.error,
                    )
                }
            }

        }
    }

    /**
     * The defaults describe a screen that is loading, with no dialog shown and no cancellation
     * running.
     */
    data class SolvaRenCancellationLayoutState(
        val loading: Boolean = true,
        val layout: CancellationLayout? = null,
        val error: BackendException? = null,
        val dialog: Dialog = Dialog.Idle,
        val cancellationState: CancellationState = CancellationState.Idle,
    )

    sealed class Effect {
        data object NavigateBack : Effect()
        data object NavigateToCancellationSuccess : Effect()
        data class ShowToast(val title: String?, val message: String) : Effect()
    }

    sealed class Dialog {
        data object Idle : Dialog()
        data object ShowRideInProgress : Dialog()
        data class ShowGenericCancellationError(val reason: BackendException) : Dialog()
    }

    sealed class CancellationState {
        data object Idle : CancellationState()
        data object Cancelling : CancellationState()
    }
}
