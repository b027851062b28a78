/*
 * Drives the Swedish BankID step from the shared verification state: for an Incomplete status with
 * an Unsupported inner state, it checks whether the BankID app is installed and picks a flow.
 * updateFlowState is the single entry point for flow changes. It ignores repeats, stores the new
 * flow and reports an analytics event for FetchToken or WebAuthentication. It then launches
 * fetchToken for FetchToken, or resets the whole state for Idle. Each source emission first
 * requests Idle, so a later Unsupported pass normally starts from defaults.
 */
package io.bratavo.voi.identityVerification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import livedata.LiveDataUtils
import io.bratavo.voi.backend.Backend
import coroutines.UiCoroutineContext
import analytics.BankIdFetchTokenEvent
import analytics.BankIdWebAuthenticationEvent
import analytics.EventTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.backend.apicall.BackendErrorResourceProvider
import logging.LoggingParamsFactory
import app.scope.ScopedViewModel as BaseViewModel
import apps.AppsInfoProvider
import apps.ThirdPartyApp
import verification.IdentityVerificationManager
import app.ui.text.SingleEventLiveData as SingleLiveEvent

internal class SwedishBankIdVerificationViewModel(
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val thirdPartyAppsInfoProvider: AppsInfoProvider,
    private val analyticsEventDispatcher: EventTracker,
    private val identityVerificationManager: IdentityVerificationManager,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val backend: Backend,
    private val uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Coroutine running fetchToken; replaced when a new FetchToken flow starts and cancelled when
     * the flow returns to Idle.
     */
    private var authJob: Job? = null
    private val stateLiveData = MediatorLiveData<State>()
    val state: LiveData<State> = stateLiveData
    private val pendingEvents = SingleLiveEvent<Event>(null)
    val events: SingleLiveEvent<Event> = pendingEvents

    init {
        // Gives currentState a non-null value before any source emission or flow change reads it.
        stateLiveData.value = SwedishBankIdVerificationViewModel.State()

        stateLiveData.addSource(identityVerificationManager.verificationState) { verificationState ->
            updateFlowState(FlowState.Idle)
            // If the flow was already Idle, the equality check in updateFlowState returns early,
            // so no reset happens and existing fields such as deviceHasBankIdApp stay as they
            // were.
            when (verificationState) {
                is VerificationStatus.Incomplete -> {
                    val swedishBankIdApp = verificationState.verificationState
                    if (swedishBankIdApp is IncodeVerificationState.Unsupported) {
                        // Checked anew on each Unsupported emission, so installing or removing the
                        // app between emissions changes the chosen flow.
                        val deviceHasBankIdApp = thirdPartyAppsInfoProvider.isInstalled(ThirdPartyApp.SWEDISH_BANKID)
                        LiveDataUtils.update(stateLiveData, null) {
                            copy(
                                isLoading = false,
                                deviceHasBankIdApp = deviceHasBankIdApp,
                            )
                        }
                        // Example: with the app installed, the flow becomes
                        // FetchToken(personalNumber = null), which tracks BankIdFetchTokenEvent
                        // and launches fetchToken(null). Without it, the flow becomes
                        // WebAuthentication, which only tracks BankIdWebAuthenticationEvent.
                        updateFlowState(
                            flowState = if (deviceHasBankIdApp) FlowState.FetchToken(personalNumber = null)
                            else FlowState.WebAuthentication,
                        )
                    }
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Throws IllegalStateException when the value is null; init sets it first, so later reads
     * depend on updates never storing null.
     */
    val currentState: State
        get() = stateLiveData.value
            ?: throw IllegalStateException("State value should not be null")

    fun updateFlowState(flowState: FlowState) {
        // Idle and WebAuthentication are objects and FetchToken is a data class, so a FetchToken
        // with the same personalNumber counts as no change and starts no new fetch or event.
        if (currentState.flowState == flowState) return
        LiveDataUtils.update(stateLiveData, null) { copy(flowState = flowState) }
        // Reads back the stored flow rather than the argument; Idle maps to null and tracks
        // nothing.
        when (currentState.flowState) {
            FlowState.Idle -> null
            is FlowState.FetchToken -> BankIdFetchTokenEvent()
            FlowState.WebAuthentication -> BankIdWebAuthenticationEvent()
        }?.let(analyticsEventDispatcher::track)

        when (val newFlowState = currentState.flowState) {
            is FlowState.FetchToken -> {
                authJob?.cancel()
                authJob = launch { fetchToken(newFlowState.personalNumber) }
            }
            is FlowState.WebAuthentication -> {
                // Do nothing
            }
            FlowState.Idle -> {
                // Replacing the whole state clears isLoading, deviceHasBankIdApp, personalNumber
                // and zoneId, and keeps flowState at its default Idle.
                stateLiveData.value = SwedishBankIdVerificationViewModel.State()
                authJob?.cancel()
                authJob = null
            }
        }
    }

    /**
     * flowState defaults to Idle, matching the state that the Idle branch of updateFlowState
     * writes.
     */
    data class State(
        val flowState: FlowState = FlowState.Idle,
        val isLoading: Boolean = false,
        val deviceHasBankIdApp: Boolean = false,
        val personalNumber: String = "",
        val zoneId: String? = null,
    )

    /**
     * One-shot messages for the screen, carried by the events stream.
     */
    sealed class Event {
        data class ShowBackendError(
            val title: String,
            val message: String,
        ) : Event()

        data class InitiateBankIdAuthentication(
            val autoStartToken: String,
        ) : Event()
    }

    /**
     * The three flows; both when blocks in updateFlowState cover each of them.
     */
    sealed class FlowState {
        object Idle : FlowState()
        data class FetchToken(val personalNumber: String?) : FlowState()
        object WebAuthentication : FlowState()
    }
}
