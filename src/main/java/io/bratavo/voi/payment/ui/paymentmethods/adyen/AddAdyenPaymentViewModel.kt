/*
 * Tracks adding an Adyen payment method. A single LiveData holds the State record: attempt id,
 * loading flag, zone id and Adyen payment type. A single-event LiveData sends Events to close the
 * screen or show a toast. The currentState getter reads the stored State and throws if none has
 * been set.
 */
package io.bratavo.voi.payment.ui.paymentmethods.adyen

import androidx.lifecycle.MutableLiveData
import errors.ErrorsDispatcher
import coroutines.UiCoroutineContext
import analytics.EventTracker
import geo.GeoData
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.ResourceProvider
import app.payment3.PaymentManager
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import paymentmodels.AdyenPaymentType

class AddAdyenPaymentViewModel(
    private val paymentManager: PaymentManager,
    private val resourceProvider: ResourceProvider,
    private val analyticsEventDispatcher: EventTracker,
    private val errorsDispatcher: ErrorsDispatcher,
    private val geoData: GeoData,
    private val uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    // Current state; fails if it has not been set yet
    private val currentState: State
        get() = _state.value ?: throw IllegalStateException("State should be initialized.")

    private val _state = MutableLiveData<State>()
    val state = _state

    private val _event = SingleLiveEvent<Event>(null)

    val event = _event

    /**
     * Being a data class, a changed State can be built with copy from currentState, which only
     * works once a first State is stored.
     */
    data class State(
        val attemptId: String,
        val isLoading: Boolean,
        val zoneId: String,
        val adyenPaymentType: AdyenPaymentType,
    )

    sealed class Event {
        /**
         * shouldPopDestination is a flag passed to whoever observes the event about whether to pop
         * the navigation destination.
         */
        data class CloseScreen(val shouldPopDestination: Boolean) : Event()
        /**
         * title is nullable, so a toast may carry a message alone.
         */
        data class ShowToast(val title: String?, val message: String) : Event()
    }
}
