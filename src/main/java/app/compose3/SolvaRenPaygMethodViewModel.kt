/*
 * Fetches the backend document for a zone and publishes it as a StateFlow of ScreenState that
 * starts at Loading. The first fetch starts when the object is built, and loadDocument can be
 * called again to retry or refresh. A pricing preference is sent to the backend, and only a
 * successful save leads to a re-fetch. Each request runs in a coroutine launched on the
 * ScopedViewModel scope with the given UI context.
 */
package app.compose3

import app.oyster.embed.OysterEffectParser
import app.result.Result2
import app.scope.ScopedViewModel
import io.bratavo.common.data.backend.BackendException
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SolvaRenPaygMethodViewModel(
  private val zoneId: String,
  private val latitude: String?,
  private val longitude: String?,
  private val backend: BackendApi,
  uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

  /**
   * Only this class writes the state, and outside code sees the read-only view below.
   */
  private val _state = MutableStateFlow<ScreenState>(ScreenState.Loading)
  val state: StateFlow<ScreenState> = _state.asStateFlow()

  init {
    // Placed after the _state initializer because property initializers and init blocks run in
    // order.
    loadDocument()
  }

  fun handleSetPaygPricingPreference(
    preference: OysterEffectParser.OysterAction.OysterSetPaygPricingPreferenceAction,
  ) {
    launch {
      // A Failure changes nothing, so no error is shown and the current document stays.
      when (backend.setPaygPricingOption(preference.selectedOption)) {
        is Result2.Success -> loadDocument()
        is Result2.Failure -> Unit
      }
    }
  }

  fun loadDocument() {
    // Overlapping calls are not cancelled, so whichever fetch finishes last sets the state.
    launch {
      val url = buildString {
        append("/v1/payments/ui/payg-method/$zoneId")
        // For zone "z1", lat "1.5" and lng "2.5", the path is
        // "/v1/payments/ui/payg-method/z1?lat=1.5&lng=2.5". If either value is null, both are left
        // out.
        if (latitude != null && longitude != null) {
          append("?lat=$latitude&lng=$longitude")
        }
      }
      when (val result = backend.fetchDocument(url)) {
        is Result2.Success -> _state.update { ScreenState.Loaded(result.value) }
        // The backend hands every failure over as a BackendException.
        is Result2.Failure -> _state.update { ScreenState.Error(result.error as BackendException) }
      }
    }
  }

  /**
   * Lets callers build an instance from a zone and optional coordinates, with the backend and
   * context supplied elsewhere.
   */
  fun interface ViewModelFactory {
    fun create(zoneId: String, latitude: String?, longitude: String?): SolvaRenPaygMethodViewModel
  }

  sealed class ScreenState {
    data class Loaded(
      val document: ThemedColorHolder,
    ) : ScreenState()

    data class Error(
      val reason: BackendException,
    ) : ScreenState()

    /**
     * The initial state, and it is never set again after the first fetch completes.
     */
    data object Loading : ScreenState()
  }
}
