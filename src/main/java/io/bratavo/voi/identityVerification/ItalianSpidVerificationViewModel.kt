/*
 * Drives the bank-ID (SPID) verification step by watching the identity verification manager's
 * event stream and publishing the result as a State. Every incoming event first resets State to
 * its defaults and cancels any running verification job. Only a VerificationResult whose state is
 * BankIdVerification then sets loading, records the zone id and launches startSpidVerification in
 * the view model's scope. navigationEvents carries one-shot navigation, such as the URI to open
 * for bank-ID authentication.
 */
package io.bratavo.voi.identityVerification

import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import errors.ErrorsDispatcher
import identity.IdentityVerificationManager
import io.bratavo.voi.backend.Backend
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.mutate
import logging.LoggingParamsFactory
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import app.scope.ScopedViewModel as BaseViewModel
import kotlin.coroutines.CoroutineContext

class ItalianSpidVerificationViewModel(
    private val identityVerificationManager: IdentityVerificationManager,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val backend: Backend,
    private val errorsDispatcher: ErrorsDispatcher,
    private val analyticsEventDispatcher: EventTracker,
    private val uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    sealed class SpidNavigationEvent {
        /**
         * One-shot request to open bank-ID authentication at the given URI.
         */
        data class InitiateBankIdAuthentication(val verificationUri: String) : SpidNavigationEvent()
    }

    data class State(
        val isLoading: Boolean = false,
        val verificationUri: String? = null,
        val zoneId: String? = null
    )

    private val stateLiveData: MediatorLiveData<State> = MediatorLiveData()
    /**
     * Kept so that a newer event can cancel verification work that is still running.
     */
    private var verificationJob: Job? = null

    val navigationEvents = SingleLiveEvent<SpidNavigationEvent>(null)
    val state: LiveData<State> = stateLiveData

    init {
        // Set before the source is attached, so the copy call with it!! below finds a non-null
        // value.
        stateLiveData.value = State()

        stateLiveData.addSource(identityVerificationManager.verificationEvents()) { event: IdentityVerificationEvent ->
            stateLiveData.value = State()
            verificationJob?.cancel()
            verificationJob = null

            when {
                event is IdentityVerificationEvent.VerificationResult && event.state is IncodeVerificationState.BankIdVerification -> {
                    stateLiveData.mutate(null) { it!!.copy(isLoading = true, zoneId = event.zoneId) }
                    verificationJob?.cancel()
                    verificationJob = launch { startSpidVerification() }
                }
            }
        }
    }
}
