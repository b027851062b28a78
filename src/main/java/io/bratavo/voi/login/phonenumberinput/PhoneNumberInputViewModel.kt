/*
 * Keeps the phone-number entry screen's state as one StateFlow built by combining four sources:
 * the country from the provider, the typed number, a submitting flag and the current dialog.
 * One-off navigation goes out separately through a shared flow of ViewEvent. The combined state
 * runs only while it is collected, and stops five seconds after the last collector leaves.
 */
package io.bratavo.voi.login.phonenumberinput

import androidx.lifecycle.asFlow

import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiBackend

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.stateIn

import pv.AnalyticsEventDispatcher

import rv.LoggingParamsFactory

import app.scope.ScopedViewModel as BaseViewModel

import vx.Country
import vx.CountriesProvider
import vx.PhoneNumber

import yu.ResourceProvider

class PhoneNumberInputViewModel(
    countriesProvider: CountriesProvider,
    private val backend: VoiBackend,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel(uiCoroutineContext) {

    sealed class ViewEvent {
        data class NavigateToCodeVerificationScreen(
            val phoneNumber: PhoneNumber,
            val token: String,
        ) : ViewEvent()
    }

    /**
     * With no replay, an event emitted while nothing collects is dropped rather than delivered
     * later.
     */
    private val eventFlow = MutableSharedFlow<ViewEvent>()
    val events: SharedFlow<ViewEvent> = eventFlow.asSharedFlow()

    private val fullNumber = MutableStateFlow("")
    private val isSubmitting = MutableStateFlow(false)
    private val dialogState = MutableStateFlow<DialogState>(DialogState.Idle)

    /**
     * Each country the provider reports becomes the current country; onEmpty adds its fallback
     * only if the flow completes without emitting anything.
     */
    private val countryInfoFlow = countriesProvider
        .countries()
        .asFlow()
        .map { Country(it.countryCode, it.isoCode) }
        // Fall back to Sweden when no country is provided
        .onEmpty {
            emit(
                Country(
                    "+46",
                    "SE",
                )
            )
        }

    sealed class DialogState {

        data object ShowCountrySelector : DialogState()

        data class ShowConfirmation(val fullNumber: String) : DialogState()

        data class ShowError(val reason: BackendException) : DialogState()

        data object Idle : DialogState()

    }

    /**
     * Combine emits only after all four sources have a value, so until a country arrives the state
     * stays at its initial value. Submit is enabled for any non-blank text: "  " gives false,
     * "701234567" gives true.
     */
    val state = combine(
        countryInfoFlow,
        fullNumber,
        isSubmitting,
        dialogState
    ) { countryInfo: Country,
        phoneNumber: String,
        isSubmitting: Boolean,
        dialogState: DialogState ->
        PhoneNumberState(
            isSubmitting = isSubmitting,
            phoneNumber = PhoneNumber(countryInfo, phoneNumber),
            isSubmitEnabled = phoneNumber.isNotBlank(),
            dialogState = dialogState
        )
    }.stateIn(
        scope = this,
        started = SharingStarted.WhileSubscribed(5000L),
        initialValue = PhoneNumberState()
    )

    /**
     * The defaults pair the fallback country with an empty number, so the initial state has submit
     * disabled and no dialog.
     */
    data class PhoneNumberState(
        val isSubmitting: Boolean = false,
        val phoneNumber: PhoneNumber = PhoneNumber(Country("+46", "SE"), ""),
        val isSubmitEnabled: Boolean = false,
        val dialogState: DialogState = DialogState.Idle,
    )
}
