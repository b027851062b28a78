/*
 * Drives an identity verification screen from the verification state stream of the manager. It
 * keeps one State snapshot in a MediatorLiveData and emits one-shot navigation effects. Each
 * emission first drops the flow back to Idle, which wipes the State and cancels verificationJob. A
 * loaded, valid config is then stored with its zone id and the flow is marked Finished. An invalid
 * config is reported as a non-fatal error and sent back to the manager as a failure. Every flow
 * change goes through mutateFlowState, which tracks an analytics event and, for InitiateSdkFlow,
 * emits the SDK navigation effect.
 */
package io.bratavo.voi.identityVerification

import livedata.update
import androidx.lifecycle.MediatorLiveData
import errors.ErrorsDispatcher
import io.bratavo.voi.backend.Backend
import io.bratavo.voi.observability.errors.NonFatalError
import j00.UiCoroutineContext
import jv.AnalyticsEvent
import jv.DocumentTypeSelectionEvent
import analytics.EventTracker
import jv.FlowFinishedEvent
import jv.InitiateSdkFlowEvent
import kotlinx.coroutines.Job
import logging.LoggingParamsFactory
import app.scope.ScopedViewModel as BaseViewModel
import sd.orFalse
import app.resources.ResourceProvider
import sw.DocumentOption
import sw.DocumentType
import sw.IdentityVerificationManager
import sw.IncodeFeature
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import zu.SpannableUtils

class IxsafenVerificationViewModel(
    private val identityVerificationManager: IdentityVerificationManager,
    private val backend: Backend,
    private val analyticsEventDispatcher: EventTracker,
    private val errorsDispatcher: ErrorsDispatcher,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val resourceProvider: ResourceProvider,
    private val spannableUtils: SpannableUtils,
    private val uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Single immutable snapshot of the screen; changes are made by copying it through
     * mutableState.update.
     */
    data class State(
        val flowState: FlowState = FlowState.Idle,
        val ixsafenVerification: IncodeVerificationState.IxsafenVerificationConfig? = null,
        val isLoading: Boolean = false,
        val consentState: ConsentState = ConsentState.NOT_GIVEN,
        val zoneId: String? = null,
    ) {
    }

    enum class ConsentState {
        NOT_GIVEN,
        NOT_GIVEN_CLICKED_CTA,
        GIVEN
    }

    /**
     * mutateFlowState compares these by equality, so a data-class state with identical fields
     * counts as no change.
     */
    sealed class FlowState {
        object Idle : FlowState()
        data class DocumentTypeSelection(
            val sdkToken: String,
            val workflow: String?,
            val documentsList: List<DocumentOption>
        ) : FlowState()

        data class InitiateSdkFlow(
            val sdkToken: String,
            val workflow: String?,
            val selectedDocument: DocumentType?
        ) : FlowState()

        object Finished : FlowState()
    }

    sealed class NavigationEffect {

        /**
         * features holds the selected document feature, if any, plus the face check feature when
         * the loaded config enables it.
         */
        data class NavigateToIxsafenSdkFlow(
            val sdkToken: String,
            val workflowRunId: String?,
            val features: Set<Feature>
        ) : NavigationEffect()

        object Dismiss : NavigationEffect()
    }

    /**
     * Cancelled and cleared whenever the flow moves to Idle.
     */
    var verificationJob: Job? = null
    private val mutableState = MediatorLiveData<State>()
    private val state: MediatorLiveData<State> = mutableState
    /**
     * Starts with no value; each effect posted here is a one-shot navigation request.
     */
    private val navigationEvents: SingleLiveEvent<NavigationEffect> = SingleLiveEvent(null)
    val navigationEventsLiveData: SingleLiveEvent<NavigationEffect> = navigationEvents

    companion object {
        /**
         * Yields false when no config is loaded, as well as when the config lacks FACE_CHECK.
         */
        fun isFaceCheckEnabled(state: State) =
            state.ixsafenVerification?.features?.contains(IncodeFeature.FACE_CHECK).orFalse()
    }

    init {
        // Seeded before the source is attached because getState throws on a null value.
        state.value = State()
        state.addSource(identityVerificationManager.verificationStateLiveData()) { newState ->
            mutateFlowState(FlowState.Idle)
            when (newState) {
                is VerificationEvent.Loaded -> {
                    when (val verificationState = newState.data) {
                        is IncodeVerificationState.IxsafenVerificationConfig -> {
                            // Example: features {FACE_CHECK} with no documents passes, while
                            // {DOCUMENT_CHECK} with an empty document list is rejected.
                            with(verificationState) {
                                // A config is usable only if it has features, and documents whenever a document check is required
                                if (features.isNotEmpty() &&
                                    (!features.contains(IncodeFeature.DOCUMENT_CHECK) || documents.isNotEmpty())
                                ) {
                                    mutableState.update {
                                        copy(
                                            ixsafenVerification = verificationState,
                                            zoneId = newState.zoneId
                                        )
                                    }
                                    // Set after the config is stored, so state already holds it
                                    // when the transition tracks FlowFinishedEvent.
                                    mutateFlowState(FlowState.Finished)
                                } else {
                                    errorsDispatcher.dispatch(
                                        NonFatalError.InvalidIdValidationConfig(
                                            NonFatalError.ErrorSource.IXSAFEN
                                        )
                                    )
                                    // Reports the rejection back to the manager as a failed
                                    // verification with no cause.
                                    identityVerificationManager.process(VerificationEvent.Failed(null))
                                }
                            }
                        }
                        else -> Unit
                    }
                }
                else -> Unit
            }
        }
    }

    private fun mutateFlowState(stateToSet: FlowState) {
        // The early return also skips the analytics event and side effects, so repeating the
        // current state does nothing.
        if (flowState == stateToSet) return

        mutableState.update { copy(flowState = stateToSet) }

        // flowState now reads the value just written, so the event matches stateToSet; Idle sends
        // none.
        val eventToSend: AnalyticsEvent? = when (flowState) {
            FlowState.Idle -> null
            FlowState.Finished -> FlowFinishedEvent()
            is FlowState.DocumentTypeSelection -> DocumentTypeSelectionEvent()
            is FlowState.InitiateSdkFlow -> InitiateSdkFlowEvent()
        }

        eventToSend?.let {
            analyticsEventDispatcher.track(it)
        }

        when (flowState) {
            is FlowState.Finished -> Unit
            FlowState.Idle -> {
                // Replaces the whole State, discarding any loaded config, zone id, loading flag
                // and consent.
                mutableState.value = State()
                verificationJob?.cancel()
                verificationJob = null
            }

            is FlowState.DocumentTypeSelection -> Unit
            is FlowState.InitiateSdkFlow -> {
                // Re-read with a cast because flowState is a custom getter, which rules out a
                // smart cast from the when branch.
                val currentState = flowState as? FlowState.InitiateSdkFlow
                    ?: error("Invalid flow state, did you directly invoke function rather than invoking mutateFlowState()?")
                val hasFaceCheckEnabled =
                    requireNotNull(getState().ixsafenVerification).features.contains(IncodeFeature.FACE_CHECK)
                val selectedDocument = currentState.selectedDocument
                val features = mutableSetOf<Feature>()
                selectedDocument?.let { features.add(Feature.DocumentFeature(it)) }
                // Example: selected document X with FACE_CHECK enabled gives {DocumentFeature(X),
                // FaceCheckFeature}; a null document without face check gives an empty set.
                if (hasFaceCheckEnabled) features.add(Feature.FaceCheckFeature)
                navigationEvents.value = NavigationEffect.NavigateToIxsafenSdkFlow(
                    currentState.sdkToken,
                    currentState.workflow,
                    features
                )
            }
        }
    }

    private val flowState: FlowState get() = getState().flowState

    /**
     * Throws IllegalStateException if the LiveData value is ever null.
     */
    private fun getState(): State = state.value ?: error("State value should not be null")
}
