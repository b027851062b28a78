/*
 * Drives a BankID verification screen by mirroring updates from the identity verification manager
 * into a State LiveData. When an update reports a failed status, it starts a verification
 * coroutine in the view model's own scope. The State holds a loading flag, a verification URI and
 * a zone id, and AuthStep values are sent out through steps.
 */
package io.bratavo.voi.identityVerification

import androidx.lifecycle.MediatorLiveData
import coroutines.UiCoroutineContext
import errors.ErrorsDispatcher
import identity.IdentityVerificationManager
import io.bratavo.voi.backend.Backend
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import logging.LoggingParamsFactory
import livedata.LiveDataUtils
import app.scope.ScopedViewModel as BaseViewModel

class NorwegianBankIdVerificationViewModel(
    private val identityVerificationManager: IdentityVerificationManager,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val backend: Backend,
    private val errorsDispatcher: ErrorsDispatcher,
    private val uiCoroutineContext: UiCoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Holds at most one running verification, because every manager update cancels and clears it
     * before a new one may start.
     */
    private var verificationJob: Job? = null
    private val mutableState = MediatorLiveData<State>()
    val state: MediatorLiveData<State> = mutableState

    private val mutableSteps = SingleLiveEvent<AuthStep>(null)
    val steps: SingleLiveEvent<AuthStep> = mutableSteps

    init {
        // Seeded before the source is added, so observers first see isLoading false and both
        // strings null.
        mutableState.value = State()
        mutableState.addSource(identityVerificationManager.stateLiveData) { step: IdentityVerificationStep ->
            // Every update resets the state and stops a running verification
            mutableState.value = State()
            verificationJob?.cancel()
            verificationJob = null
            // Only a Status step whose state is IncodeVerificationState.Failed starts a new
            // verification. Any other step leaves the default State in place.
            if (step is IdentityVerificationStep.Status && step.state is IncodeVerificationState.Failed) {
                LiveDataUtils.observeOnce(mutableState, null, ApplyAuthStep(step))
                verificationJob?.cancel()
                verificationJob = launch { runBankIdVerification() }
            }
        }
    }

    sealed class AuthStep {
        data class InitiateBankIdAuthentication(val verificationUri: String) : AuthStep()
    }

    data class State(
        val isLoading: Boolean = false,
        val verificationUri: String? = null,
        val zoneId: String? = null
    )
}
