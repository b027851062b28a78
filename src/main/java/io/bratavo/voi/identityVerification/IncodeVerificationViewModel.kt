/*
 * Drives the Incode identity verification screen by turning verification data from
 * IdentityVerificationManager into a single State held in a MediatorLiveData. Each incoming status
 * first resets the flow to Idle; if it carries a usable Incode configuration, the status is stored
 * and the flow moves to Verifying. transitionTo is the only method here that sets flowState, and
 * it performs the side effects of the new state, such as analytics tracking and emitting a
 * navigation event to the SDK. The SDK reports back through sdkCallbacks, which clear the loading
 * flag and then start, retry or finish verification through the manager or the backend.
 */
package io.bratavo.voi.identityVerification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import io.bratavo.voi.backend.Backend
import io.bratavo.voi.observability.errors.NonFatalError
import analytics.DocumentSelectionShownEvent
import analytics.EventTracker
import analytics.IncodeVerificationErrorEvent
import analytics.IncodeVerificationRetryEvent
import analytics.IncodeVerificationStartedEvent
import analytics.SdkFlowStartedEvent
import analytics.VerifyingShownEvent
import errors.ErrorsDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LoggingParamsFactory
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.ResourceProvider
import verification.DocumentOption
import verification.DocumentType2
import verification.IdentityVerificationCallbacks
import verification.IdentityVerificationManager
import verification.IncodeFeature
import verification.VerificationProvider
import verification.VerificationToken
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import utils.SpannableUtils
import livedata.update
import coroutines.UiCoroutineContext

class IncodeVerificationViewModel(
    private val identityVerificationManager: IdentityVerificationManager,
    private val backend: Backend,
    private val analyticsEventDispatcher: EventTracker,
    private val errorsDispatcher: ErrorsDispatcher,
    @Suppress("unused") private val loggingParamsFactory: LoggingParamsFactory,
    @Suppress("unused") private val resourceProvider: ResourceProvider,
    @Suppress("unused") private val spannableUtils: SpannableUtils,
    @Suppress("unused") private val uiCoroutineContext: UiCoroutineContext
) : BaseViewModel(uiCoroutineContext) {
    /**
     * Cancelled and cleared whenever the flow returns to Idle.
     */
    private var flowJob: Job? = null

    /**
     * Starts from a default State so the flowState getter and state(), which throw on a null
     * value, have something to read.
     */
    private val stateLiveData: MediatorLiveData<State> = MediatorLiveData<State>().apply {
        value = State()
        // Every emission first returns to Idle, which resets State and cancels flowJob, so data
        // from an earlier status never carries into the next one.
        addSource(identityVerificationManager.verificationData) { verificationStatus ->
            transitionTo(FlowState.Idle)
            if (verificationStatus is IdentityVerificationStatus.Loaded) {
                val state = verificationStatus.state
                if (state is IncodeVerificationState.IncodeVerificationData) {
                    // The configuration is unusable when no features are enabled, or when
                    // DOCUMENT_CHECK is enabled but no documents are offered. In that case a
                    // non-fatal error is reported and verification finishes instead of showing the
                    // flow.
                    if (state.features.isEmpty() ||
                        (
                                state.features.contains(IncodeFeature.DOCUMENT_CHECK) && state.documents.isEmpty()
                                )
                    ) {
                        errorsDispatcher.dispatch(NonFatalError.InvalidIdValidationConfig(NonFatalError.Provider.INCODE))
                        identityVerificationManager.perform(IdentityVerificationStatus.Finish(message = null))
                    } else {
                        // Stored before moving to Verifying, so later states that require
                        // incodeVerification, such as InitiateSdkFlow, can read it.
                        this.update { currentState ->
                            currentState.copy(incodeVerification = state)
                        }
                        transitionTo(FlowState.Verifying)
                    }
                }
            }
        }
    }

    @Suppress("unused") val state: LiveData<State> = stateLiveData
    val events: SingleLiveEvent<ViewEvent> = SingleLiveEvent(null)

    val sdkCallbacks: IdentityVerificationCallbacks = object : IdentityVerificationCallbacks {
        override fun onStart() {
            // Each callback clears the loading flag that InitiateSdkFlow set before handing
            // control to the SDK.
            stateLiveData.update { state -> state.copy(isLoading = false) }
            analyticsEventDispatcher.track(IncodeVerificationStartedEvent())
            identityVerificationManager.perform(IdentityVerificationStatus.Start(VerificationProvider.INCODE))
        }

        override fun onRetry() {
            stateLiveData.update { state -> state.copy(isLoading = false) }
            analyticsEventDispatcher.track(IncodeVerificationRetryEvent())
            // Token creation suspends, so it runs in a coroutine; its result is not read here.
            launch { createVerificationToken() }
        }

        override fun onError(message: String?) {
            stateLiveData.update { state -> state.copy(isLoading = false) }
            analyticsEventDispatcher.track(IncodeVerificationErrorEvent(message))
            // The SDK error message goes only to analytics; Finish is always sent with a null
            // message.
            identityVerificationManager.perform(IdentityVerificationStatus.Finish(message = null))
        }
    }

    /**
     * Throws rather than falling back to a default, relying on stateLiveData always holding a
     * value.
     */
    private val flowState: FlowState
        get() = state.value?.flowState ?: error("State value should not be null")

    private fun transitionTo(newFlowState: FlowState) {
        // Skips repeated transitions, for example Idle to Idle on consecutive emissions, so
        // analytics events and side effects do not run twice.
        if (flowState == newFlowState) return

        stateLiveData.update { state -> state.copy(flowState = newFlowState) }

        // After the update, flowState reads the new state; Idle maps to null, so nothing is
        // tracked for it.
        when (flowState) {
            FlowState.Idle -> null
            FlowState.Verifying -> VerifyingShownEvent()
            is FlowState.DocumentTypeSelection -> DocumentSelectionShownEvent()
            is FlowState.InitiateSdkFlow -> SdkFlowStartedEvent()
        }?.let(analyticsEventDispatcher::track)

        when (flowState) {
            FlowState.Idle -> {
                // Replaces the whole State with defaults, dropping the stored configuration,
                // loading flag, consent and zoneId, not just flowState.
                stateLiveData.value = State()
                flowJob?.cancel()
                flowJob = null
            }

            is FlowState.InitiateSdkFlow -> {
                val s = flowState as? FlowState.InitiateSdkFlow
                    ?: error("Invalid flow state, did you directly invoke function rather than invoking mutateFlowState()?")
                // Throws if no Incode configuration has been stored yet.
                val requiredState = requireNotNull(state().incodeVerification)
                val hasFaceCheck = requiredState.features.contains(IncodeFeature.FACE_CHECK)

                val validationFeature = s.selectedDocument?.let { Feature.DocumentFeature(it) }
                // LinkedHashSet keeps insertion order, so the document feature comes before face
                // check. With a selected document and FACE_CHECK enabled, the set is
                // {DocumentFeature, FaceCheckFeature}; with neither, it is empty.
                val requestedFeatures = LinkedHashSet<Feature>().apply {
                    if (validationFeature != null) {
                        add(validationFeature)
                    }

                    if (hasFaceCheck) {
                        add(Feature.FaceCheckFeature)
                    }
                }

                // Loading stays true until one of the sdkCallbacks methods clears it.
                stateLiveData.update { state -> state.copy(isLoading = true) }
                events.value = ViewEvent.NavigateToIncodeSdkFlow(
                    token = s.token,
                    features = requestedFeatures
                )
            }

            else -> Unit
        }
    }

    private suspend fun createVerificationToken() {
        backend.createVerificationToken()
    }

    private fun state(): State = state.value ?: error("State value should not be null")

    companion object {
        // Returns false when no configuration is stored, because null features compare unequal to
        // true.
        fun hasFaceCheck(state: State): Boolean {
            return state.incodeVerification?.features?.contains(IncodeFeature.FACE_CHECK) == true
        }
    }

    sealed class ViewEvent {
        data class NavigateToIncodeSdkFlow(
            val token: VerificationToken,
            val features: Set<Feature>
        ) : ViewEvent()

        object Finished : ViewEvent()
    }

    enum class ConsentState {
        NOT_GIVEN,
        NOT_GIVEN_CLICKED_CTA,
        GIVEN
    }

    /**
     * These defaults are also the reset value applied when the flow returns to Idle.
     */
    data class State(
        val flowState: FlowState = FlowState.Idle,
        val incodeVerification: IncodeVerificationState.IncodeVerificationData? = null,
        val isLoading: Boolean = false,
        val consentState: ConsentState = ConsentState.NOT_GIVEN,
        val zoneId: String? = null
    )

    sealed class FlowState {
        object Idle : FlowState()
        object Verifying : FlowState()
        data class DocumentTypeSelection(
            val token: VerificationToken,
            val documentsList: List<DocumentOption>
        ) : FlowState()

        data class InitiateSdkFlow(
            val token: VerificationToken,
            val selectedDocument: DocumentType2?,
        ) : FlowState()
    }
}
