/*
 * Exposes a screen state and one-shot events for a verification step, driven by the shared
 * verification state from IdentityVerificationManager. Each emission of that source resets the
 * state to defaults and cancels any running job. Only an Incomplete status whose inner state is
 * IncodeVerificationState.Pending fills in the URI and launches awaitVerification, so at most one
 * such job runs at a time.
 */
package io.bratavo.voi.identityVerification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import livedata.LiveDataUtils
import io.bratavo.voi.backend.Backend
import coroutines.UiCoroutineContext
import errors.ErrorsDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LoggingParamsFactory
import app.scope.ScopedViewModel as BaseViewModel
import verification.IdentityVerificationManager
import app.ui.text.SingleEventLiveData as SingleLiveEvent

internal class CyrazoVerificationViewModel(
    private val identityVerificationManager: IdentityVerificationManager,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val backend: Backend,
    private val errorsDispatcher: ErrorsDispatcher,
    private val uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Handle to the coroutine launched for the pending case; cleared on every source emission so a
     * wait never outlives the state it was started for.
     */
    private var authJob: Job? = null
    private val stateLiveData = MediatorLiveData<State>()
    val state: LiveData<State> = stateLiveData
    private val pendingEvents = SingleLiveEvent<Event>(null)
    val events: SingleLiveEvent<Event> = pendingEvents

    init {
        // Set before addSource so observers get a default state even before the source first
        // emits.
        stateLiveData.value = State()

        stateLiveData.addSource(identityVerificationManager.verificationState) { verificationState ->
            stateLiveData.value = State()
            // Together with the reset above, any status other than Pending ends with a blank state
            // and no running job.
            authJob?.cancel()
            authJob = null
            when (verificationState) {
                is VerificationStatus.Incomplete -> {
                    val swedishBankIdApp = verificationState.verificationState
                    // Only the Pending inner state acts; every other inner state, and every
                    // non-Incomplete status, keeps the blank state.
                    if (swedishBankIdApp is IncodeVerificationState.Pending) {
                        // verificationUri takes the URL of the first CyrazoScan issue and stays
                        // null when there is no such issue.
                        LiveDataUtils.update(stateLiveData, null) {
                            copy(
                                isLoading = false,
                                verificationUri = verificationState.issues.firstNotNullOfOrNull { issue ->
                                    if (issue is VerificationIssue.CyrazoScan) issue.verificationUrl
                                    else null
                                },
                                zoneId = null,
                            )
                        }
                        authJob?.cancel()
                        // Runs in this view model's scope on uiCoroutineContext and is replaced on
                        // the next emission.
                        authJob = launch { awaitVerification() }
                    }
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Defaults describe an idle screen with no URI and no zone.
     */
    data class State(
        val isLoading: Boolean = false,
        val verificationUri: String? = null,
        val zoneId: String? = null,
    )

    sealed class Event {
        /**
         * One-shot request to open verificationUri, typed for the events stream.
         */
        data class InitiateCyrazoVerification(
            val verificationUri: String,
        ) : Event()
    }
}
