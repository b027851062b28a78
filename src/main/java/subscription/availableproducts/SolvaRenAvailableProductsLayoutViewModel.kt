/*
 * Holds the available-products screen state. On creation and on retry it fetches the pass list for
 * the current zone and publishes Loading, Loaded or Error through a state flow. Each click
 * launches a coroutine that hands this view model to a small action class. That class emits a
 * one-off navigation event on a shared flow, and for pass clicks it also tracks analytics.
 * handleError maps any exception it receives to an Error state, wrapping exceptions that are not
 * backend ones.
 */
package subscription.availableproducts

import app.geo.AreaStatusProvider
import app.result.Result2
import app.scope.ScopedViewModel
import app.solvaren.model.PassLayout
import analytics.EventTracker
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SolvaRenAvailableProductsLayoutViewModel(
  private val backend: BackendApi,
  internal val geoData: AreaStatusProvider,
  uiCoroutineContext: CoroutineContext,
  internal val eventTracker: EventTracker,
) : ScopedViewModel(uiCoroutineContext) {
  private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
  val uiState = mutableUiState.asStateFlow()

  /**
   * This flow has no replay and no buffer, so an event emitted while nothing collects is dropped,
   * and emit suspends until the active collectors receive it.
   */
  internal val mutableEvents = MutableSharedFlow<UiEvent>()
  val events = mutableEvents.asSharedFlow()

  init {
    loadPage()
  }

  fun loadPage() {
    // Resetting to Loading first means a retry from Error shows progress while the fetch runs.
    mutableUiState.update { UiState.Loading }

    launch {
      val state = geoData.getState().value
      // This throws before any request is made if the area state or its zoneId is null.
      val zoneId = state?.zoneId ?: error("No zoneId value available")


      when (val fetchRegionsResult = backend.fetchPassListPage(zoneId)) {
        is Result2.Success -> {
          // A successful response without the available section still counts as an error, so
          // Loaded always carries a non-null layout.
          if (fetchRegionsResult.value.available != null) {
            mutableUiState.update {
              UiState.Loaded(
                layout = fetchRegionsResult.value.available
              )
            }
          } else {
            mutableUiState.update {
              UiState.Error(BackendOtherException(Throwable("Missing any of the required passes structure")))
            }
          }
        }
        is Result2.Failure ->
          mutableUiState.update {
            // Backend exceptions pass through unchanged, and any other throwable is wrapped, so
            // Error always holds a BackendException.
            UiState.Error(fetchRegionsResult.error as? BackendException ?: BackendOtherException(fetchRegionsResult.error))
          }
      }
    }
  }

  // The screen's clicks (SolvaRenAvailableProductsLayoutScreen), each run by its coroutine class.
  fun onBackClicked() { launch { OnBackClickedCoroutine(this@SolvaRenAvailableProductsLayoutViewModel).run() } }
  fun onFaqClicked() { launch { OnFaqClickedCoroutine(this@SolvaRenAvailableProductsLayoutViewModel).run() } }
  fun onAvailablePassClicked(passId: String) { launch { OnAvailablePassClickedCoroutine(this@SolvaRenAvailableProductsLayoutViewModel, passId).run() } }
  fun onUserAgreementClicked() { launch { OnUserAgreementClickedCoroutine(this@SolvaRenAvailableProductsLayoutViewModel).run() } }
  /**
   * This re-runs the full load, starting again from Loading.
   */
  fun onErrorRetryClicked() = loadPage()

  override fun handleError(exception: Throwable): Boolean {
    if (exception is BackendException) {
      mutableUiState.update { UiState.Error(exception) }
    } else {
      mutableUiState.update { UiState.Error(BackendOtherException(exception)) }
    }
    // It returns true for every exception, reporting each one as handled.
    return true
  }

  sealed class UiState {
    data object Loading : UiState()
    data class Loaded(
      val layout: PassLayout.PassSectionData,
    ) : UiState()

    data class Error(val reason: BackendException) : UiState()
  }

  sealed class UiEvent {
    data object NavigateBack : UiEvent()
    data class NavigateToDetails(
      val id: String,
      val zone: String
    ) : UiEvent()

    data object NavigateToFaq : UiEvent()
    data object NavigateToTermsAndConditions : UiEvent()
  }
}
