/*
 * Turns payment and rider registration data held in a store into one-shot success or failure
 * events. Each non-null value from the store starts a request through the payment manager. The
 * store's copy is cleared first so the same data is not submitted again. The request's Result2 is
 * then mapped to a RegistrationState and written into a private MutableLiveData. switchMap exposes
 * that LiveData, wrapped in SingleEventLiveData so each result is handled once by the observer.
 */
package io.bratavo.voi.b2b

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.ui.text.SingleEventLiveData
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.launch
import livedata.filterNotNull
import app.payment3.PaymentManager
import app.callbacks6.B2BPaymentRegistrationData
import app.callbacks6.BusinessRiderRegistrationData
import app.callbacks6.RegistrationStore
import app.result.Result2
import app.scope.ScopedViewModel
import kotlin.coroutines.CoroutineContext

class B2BPaymentRegistrationViewModel(
    uiCoroutineContext: CoroutineContext,
    private val b2bKeeper: RegistrationStore,
    private val paymentManager: PaymentManager
) :
    ScopedViewModel(uiCoroutineContext) {

    private val addPaymentResult = MutableLiveData<RegistrationState>()
    private val completeRegistrationResult = MutableLiveData<RegistrationState>()

    sealed class RegistrationState {
        object Success : RegistrationState()
        object Failure : RegistrationState()
    }

    /**
     * Only the Success or Failure case matters here; any payload or error carried by the result is
     * dropped.
     */
    private fun Result2<*>.asRegistrationState() = when (this) {
        is Result2.Success -> RegistrationState.Success
        is Result2.Failure -> RegistrationState.Failure
    }

    // Each new rider data starts the registration and the result of that request is emitted.
    val riderEvents = SingleEventLiveData(
        b2bKeeper.getBusinessRiderDataLiveData().filterNotNull().switchMap { data ->
            completeBusinessRiderRegistration(data)
            // The same LiveData is returned for every input, so its latest value reaches the
            // observer no matter which request set it.
            completeRegistrationResult
        }
    )

    // Each new payment data starts adding the payment and the result of that request is emitted.
    val keeperEvents = SingleEventLiveData(
        b2bKeeper.getB2BPaymentDataLiveData().filterNotNull().switchMap { data ->
            addB2BPayment(data)
            addPaymentResult
        }
    )

    fun addB2BPayment(data: B2BPaymentRegistrationData) = viewModelScope.launch {
        b2bKeeper.clearB2BPaymentData()
        val result = paymentManager.addB2BPayment(data, TAG)
        // Setting value directly needs the main thread, which viewModelScope's default dispatcher
        // provides.
        addPaymentResult.value = result.asRegistrationState()
    }

    fun completeBusinessRiderRegistration(data: BusinessRiderRegistrationData) = viewModelScope.launch {
        b2bKeeper.clearBusinessRiderData()
        val result = paymentManager.completeBusinessRiderRegistration(data, TAG)
        completeRegistrationResult.value = result.asRegistrationState()
    }

    companion object {
        private const val TAG = "B2BPaymentRegistrationViewModel"
    }
}
