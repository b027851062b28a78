/*
 * The view model holds the phone-login screen's state and the one-shot effects sent to its
 * fragment. State lives in a MediatorLiveData that starts from default values. The country code is
 * then replaced each time the countries source emits. Effects are exposed through a single-event
 * LiveData that the fragment observes.
 */
package io.bratavo.voi.login

import androidx.lifecycle.MediatorLiveData
import analytics.AnalyticsEventDispatcher
import common.CountriesProvider
import common.PhoneCountryCode
import common.PhoneNumber
import extensions.mutate
import io.bratavo.voi.backend.Backend
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import support.BackendErrorResourceProvider
import support.LoggingParamsFactory
import app.scope.ScopedViewModel as BaseViewModel
import kotlin.coroutines.CoroutineContext

class PhoneNumberInputViewModel(
    private val countriesProvider: CountriesProvider,
    private val backend: Backend,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    val analyticsEventDispatcher: AnalyticsEventDispatcher,
    uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Each subclass maps to exactly one navigator call in the fragment's observer.
     */
    sealed class Effect {
        data class ShowPhoneNumberConfirmationDialog(val phoneNumber: PhoneNumber) : Effect()
        data class NavigateToCodeVerificationScreen(val phoneNumber: PhoneNumber, val token: String) : Effect()
        data class ShowBackendError(val title: String, val message: String) : Effect()
        object Close : Effect()
        object Dismiss : Effect()
    }

    data class State(
        val isLoading: Boolean = false,
        val phoneNumber: PhoneNumber = PhoneNumber(PhoneCountryCode("+46", "SE"), "")
    )

    private val _events = SingleLiveEvent<Effect>(null)
    val events: SingleLiveEvent<Effect> = _events

    /**
     * A MediatorLiveData is used so the countries stream can feed directly into the state.
     */
    private val _state = MediatorLiveData<State>()
    val state: MediatorLiveData<State> = _state

    init {
        // The initial value is set before addSource, so mutate always has a State to copy from.
        _state.value = State()
        _state.addSource(countriesProvider.countries()) { countryInfo ->
            val info: CountryInfo = countryInfo!!
            // Only the country changes and the typed digits are kept. For example, "+46"/SE with
            // "701234" keeps "701234" under the newly emitted code.
            _state.mutate { copy(phoneNumber = phoneNumber.copy(country = info.phoneCountryCode)) }
        }
    }
}
