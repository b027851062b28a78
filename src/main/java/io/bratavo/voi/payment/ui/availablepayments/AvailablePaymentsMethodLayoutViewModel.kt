/*
 * Fetches the payment method layout for the current location when the view model is created, and
 * publishes the result or the failure through a state flow. An optional context key read from the
 * saved state narrows the request to one PaymentMethodContext. Navigation requests are one-off
 * effects on a separate shared flow, while dialog state lives inside the state flow, so the latest
 * value is replayed to new collectors.
 */
package io.bratavo.voi.payment.ui.availablepayments

import androidx.lifecycle.SavedStateHandle
import az.PaymentMethodContext
import az.PaymentMethodLayout
import c10.AppsInfoProvider
import gx.GeoData
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.voi.backend.VoiBackend
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pv.AnalyticsEventDispatcher
import app.scope.ScopedViewModel as BaseViewModel
import z10.CoroutineContextHolder

internal class AvailablePaymentsMethodLayoutViewModel(
    savedStateHandle: SavedStateHandle,
    private val geoData: GeoData,
    private val backend: VoiBackend,
    private val appsInfoProvider: AppsInfoProvider,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
    uiCoroutineContext: CoroutineContextHolder,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Starts with isLoading true and no layout or error, so the first collected value shows
     * loading until the fetch started in init completes.
     */
    private val mutableState = MutableStateFlow(AvailablePaymentsMethodLayoutState())
    internal val state: StateFlow<AvailablePaymentsMethodLayoutState> = mutableState.asStateFlow()

    /**
     * Created with no replay and no buffer, so emit suspends until a collector is present and late
     * collectors miss earlier effects.
     */
    private val mutableEffects = MutableSharedFlow<ViewEffect>()
    internal val effects: SharedFlow<ViewEffect> = mutableEffects.asSharedFlow()

    /**
     * Matches the saved string against each context's key; when the argument is absent or matches
     * nothing, the value is null and the layout is requested without a context.
     */
    private val paymentMethodContext: PaymentMethodContext? =
        savedStateHandle.get<String>("io.bratavo.available_payment_method_context").let { key ->
            PaymentMethodContext.all().find { it.key == key }
        }

    init {
        launch {
            val result = backend.getPaymentMethodLayout(
                geoData = geoData,
                context = paymentMethodContext,
            )
            // On success, one atomic update stores the layout, clears any earlier error and ends
            // loading.
            mutableState.update { currentState ->
                currentState.copy(
                    isLoading = false,
                    layout = result,
                    error = null,
                )
            }
        }
    }

    /**
     * Wraps any exception that is not already a BackendException in BackendOtherException, so the
     * state only holds the backend error type. Only the error field changes, so isLoading keeps
     * its previous value. The method always returns true.
     */
    override fun handleError(exception: Throwable): Boolean {
        mutableState.update { currentState ->
            if (exception is BackendException) {
                currentState.copy(
                    error = exception
                )
            } else {
                currentState.copy(
                    error = BackendOtherException(exception)
                )
            }
        }
        return true
    }

    internal data class AvailablePaymentsMethodLayoutState(
        val isLoading: Boolean = true,
        val layout: PaymentMethodLayout? = null,
        val error: BackendException? = null,
        val dialog: DialogState = DialogState.Idle,
    )

    internal sealed class ViewEffect {
        data object NavigateBack : ViewEffect()
        data class NavigateToPlayStoreLink(val link: String) : ViewEffect()
        data object NavigateToAddPaypal : ViewEffect()
        data object NavigateToAddBancontact : ViewEffect()
        data object NavigateToAddCyrazo : ViewEffect()
        data object NavigateToAddKlarna : ViewEffect()
        data object NavigateToAddGooglePay : ViewEffect()
        data object NavigateToAddBraintreeCard : ViewEffect()
        data object NavigateToAddStripeCard : ViewEffect()
        data object NavigateToAddPelsanix : ViewEffect()
    }

    /**
     * Idle is the default; each other case names a payment app that is not installed.
     */
    internal sealed class DialogState {
        data object Idle : DialogState()
        data object ShowBancontactNotInstalled : DialogState()
        data object ShowCyrazoNotInstalled : DialogState()
    }
}
