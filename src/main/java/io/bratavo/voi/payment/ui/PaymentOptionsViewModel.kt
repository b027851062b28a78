/*
 * Holds what a payment options screen shows. The state LiveData moves between Loading, Error and
 * Success, and Success carries the list of payment types. Two single-event LiveData hold a message
 * string and a dialog given as a pair of strings. Failures are split into two cases: backend
 * exceptions, kept whole for detail, and every other failure.
 */
package io.bratavo.voi.payment.ui

import androidx.lifecycle.MutableLiveData
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.Backend
import coroutines.UiCoroutineContext
import analytics.EventTracker
import errors.ErrorsDispatcher
import app.geo.AreaStatusProvider as GeoData
import app.scope.ScopedViewModel as BaseViewModel
import app.navigation2.AppChecker as AppsInfoProvider
import payment.PaymentOptionList.PaymentType as SupportedPaymentOption
import app.resources.ResourceProvider
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class PaymentOptionsViewModel(
    private val remoteApi: Backend,
    private val analyticsEventDispatcher: EventTracker,
    private val errorsDispatcher: ErrorsDispatcher,
    private val geoData: GeoData,
    private val resourceProvider: ResourceProvider,
    private val appsInfoProvider: AppsInfoProvider,
    uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    private val _state = MutableLiveData<ViewState>()
    val state = _state

    private val _message = SingleLiveEvent<String>(null)
    val message = _message

    /**
     * Dialog content as two strings in a Pair; created with null, so there is no dialog value
     * until one is set.
     */
    private val _dialog = SingleLiveEvent<Pair<String, String>>(null)
    val dialog = _dialog

    sealed class ViewState {

        object Loading : ViewState()

        data class Error(val exception: Failure) : ViewState()

        data class Success(
            val supportedPaymentOptions: List<SupportedPaymentOption>,
        ) : ViewState()
    }

    /**
     * Error wraps a Failure rather than a raw Throwable, so observers only handle these two cases.
     */
    sealed class Failure {

        data class BackendError(val exception: BackendException) : Failure()

        object OtherFailure : Failure()
    }
}
