/*
 * Loads the passes layout for the current geo zone and publishes it as a state flow of Loading,
 * Error or Loaded. Construction starts the first load, and calling loadPasses again retries it:
 * state resets to Loading, then a coroutine fetches the layout and ends in Loaded or Error.
 * handleException wraps non-backend throwables in BackendOtherException, so every Error carries a
 * BackendException. Navigation requests are typed as Action values on a separate shared flow.
 */
package io.bratavo.voi.subscription.ui.availableproducts

import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.voi.backend.VoiBackend
import gx.GeoData
import n00.PassesLayout
import nc.ApiResult
import pv.AnalyticsEventDispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.scope.ScopedViewModel as BaseViewModel

class SolvaRenAvailableProductsLayoutViewModel(private val backend: VoiBackend,
                                              private val geoData: GeoData,
                                              uiCoroutineContext: CoroutineContext,
                                              private val eventTracker: AnalyticsEventDispatcher) : BaseViewModel(uiCoroutineContext) {

    private val mutableState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Loading)
    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    /**
     * Created with no replay and no buffer, so an action emitted while nothing collects is dropped
     * rather than delivered later.
     */
    private val mutableActions: MutableSharedFlow<Action> = MutableSharedFlow()
    val actions: SharedFlow<Action> = mutableActions.asSharedFlow()

    init {
        loadPasses()
    }

    fun loadPasses() {
        mutableState.update { ViewState.Loading }
        launch {
            // Throws IllegalStateException inside the coroutine when the zone or its id is null,
            // and no backend call is made.
            val zoneId = checkNotNull(geoData.zone.value?.id) { "No zoneId value available" }
            when (val result = backend.getPassesLayout(zoneId)) {
                is ApiResult.Success -> {
                    val layout = result.value.layout
                    // A successful response can still carry a null layout; that case becomes an
                    // Error state instead of leaving the screen stuck on Loading.
                    if (layout != null) {
                        mutableState.update { ViewState.Loaded(layout) }
                    } else {
                        mutableState.update { ViewState.Error(BackendOtherException(Throwable("Missing any of the required passes structure"))) }
                    }
                }
                is ApiResult.Failure -> mutableState.update { ViewState.Error(result.error) }
            }
        }
    }

    override fun handleException(exception: Throwable): Boolean {
        if (exception is BackendException) {
            mutableState.update { ViewState.Error(exception) }
        } else {
            mutableState.update { ViewState.Error(BackendOtherException(exception)) }
        }
        return true
    }

    sealed class ViewState {
        data object Loading : ViewState()
        data class Error(val reason: BackendException) : ViewState()
        data class Loaded(val layout: PassesLayout) : ViewState()
    }

    sealed class Action {
        data object NavigateBack : Action()
        data object NavigateToFaq : Action()
        data object NavigateToTermsAndConditions : Action()
        /**
         * zone is nullable while id is not, so a details request can be made without a zone.
         */
        data class NavigateToDetails(val id: String, val zone: String?) : Action()
    }

}
