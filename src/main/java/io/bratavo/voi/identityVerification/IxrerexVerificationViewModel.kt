/*
 * Runs the Ixrerex verification step by observing manager events and keeping a State with the
 * verification config and a FlowState. A matching VerificationResult with features stores the
 * config and zone id and moves the flow to Completed. One with an empty feature list reports a
 * non-fatal config error and submits VerificationFailed instead. Every transition goes through the
 * flowState setter, which skips repeats, writes the state, tracks analytics, and either resets
 * everything on Idle or emits SDK navigation on InitiateSdkFlow. ixrerexCallbacks connects SDK
 * start, failure and retry back to the manager.
 */
package io.bratavo.voi.identityVerification

import analytics.AnalyticsEvent
import analytics.EventTracker
import analytics.IxrerexCloseEvent
import analytics.IxrerexCompletedEvent
import analytics.IxrerexFailureEvent
import analytics.IxrerexSdkStartedEvent
import analytics.IxrerexStartEvent
import androidx.lifecycle.MediatorLiveData
import errors.ErrorsDispatcher
import identity.IdentityVerificationCallbacks
import identity.IdentityVerificationManager
import identity.IncodeFeature
import identity.SdkToken
import identity.VerificationProvider
import io.bratavo.voi.backend.Backend
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.mutate
import logging.LoggingParamsFactory
import app.resources.ResourceProvider
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import ui.SpannableUtils
import utils.orFalse
import app.scope.ScopedViewModel as BaseViewModel
import kotlin.coroutines.CoroutineContext

class IxrerexVerificationViewModel(
    private val identityVerificationManager: IdentityVerificationManager,
    private val backend: Backend,
    private val analyticsEventDispatcher: EventTracker,
    private val errorsDispatcher: ErrorsDispatcher,
    private val loggingParamsFactory: LoggingParamsFactory,
    private val resourceProvider: ResourceProvider,
    private val spannableUtils: SpannableUtils,
    private val uiCoroutineContext: CoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    sealed class IxrerexNavigationEvent {
        /**
         * Carries the token the SDK screen needs to start; NavigationFinished has no payload.
         */
        data class NavigateToIxrerexSdkFlow(val sdkToken: SdkToken) : IxrerexNavigationEvent()
        object NavigationFinished : IxrerexNavigationEvent()
    }

    enum class ConsentState {
        NOT_GIVEN,
        NOT_GIVEN_CLICKED_CTA,
        GIVEN
    }

    /**
     * Idle is the default, InitiateSdkFlow holds the SDK token, and Completed is set after a valid
     * result.
     */
    sealed class FlowState {
        object Idle : FlowState()
        data class InitiateSdkFlow(val sdkToken: SdkToken) : FlowState()
        object Completed : FlowState()
    }

    data class State(
        val flowState: FlowState = FlowState.Idle,
        val ixrerexVerification: IncodeVerificationState.IxrerexVerification? = null,
        val isLoading: Boolean = false,
        val consentState: ConsentState = ConsentState.NOT_GIVEN,
        val zoneId: String? = null
    )

    private val stateLiveData: MediatorLiveData<State> = MediatorLiveData()
    /**
     * Cancelled and cleared whenever the flow returns to Idle.
     */
    private var verificationJob: Job? = null

    val navigationEvents = SingleLiveEvent<IxrerexNavigationEvent?>(null)
    private val state = stateLiveData

    /**
     * These callbacks route SDK outcomes back through the manager: a failure submits
     * VerificationFailed with no reason, and a retry restarts verification with the Ixrerex
     * provider.
     */
    val ixrerexCallbacks = object : IdentityVerificationCallbacks {
        // Tracks the start and then launches the SDK flow in the view model's coroutine scope.
        override fun onStart() {
            analyticsEventDispatcher.track(IxrerexStartEvent())
            launch {
                launchIxrerexSdkFlow()
            }
        }

        override fun onFailure(message: String?) {
            analyticsEventDispatcher.track(IxrerexFailureEvent(message = message))

            identityVerificationManager.submit(IdentityVerificationEvent.VerificationFailed(null))
        }

        override fun onRetry() {
            analyticsEventDispatcher.track(IxrerexCloseEvent())
            identityVerificationManager.submit(IdentityVerificationEvent.StartVerification(VerificationProvider.IXREREX))
        }
    }

    val currentState: State
        get() = checkNotNull(state.value) { "State value should not be null" }

    // Updating the flow state tracks the transition and reacts to the new state.
    var flowState: FlowState
        get() = currentState.flowState
        set(value) {
            // Data class and object equality make a repeated value a no-op: setting
            // InitiateSdkFlow with an equal token twice tracks no second event and emits no second
            // navigation.
            if (flowState == value) return
            stateLiveData.mutate(null) { it!!.copy(flowState = value) }

            // From here on flowState reads back the value just written. For example, going from
            // Idle to Completed tracks IxrerexCompletedEvent, and Idle tracks nothing.
            val event: AnalyticsEvent? = when (flowState) {
                FlowState.Idle -> null
                FlowState.Completed -> IxrerexCompletedEvent()
                is FlowState.InitiateSdkFlow -> IxrerexSdkStartedEvent()
            }
            event?.let { analyticsEventDispatcher.track(it) }

            when (flowState) {
                FlowState.Idle -> {
                    // Replaces the whole State, so the config, zone id, consent and loading flag
                    // all return to their defaults.
                    stateLiveData.value = State()
                    verificationJob?.cancel()
                    verificationJob = null
                }
                is FlowState.InitiateSdkFlow -> {
                    // An explicit cast is used because Kotlin cannot smart-cast a property that
                    // has a custom getter.
                    val sdkFlow = flowState as? FlowState.InitiateSdkFlow
                        ?: throw IllegalStateException("Invalid flow state, did you directly invoke function rather than invoking mutateFlowState()?")
                    navigationEvents.value = IxrerexNavigationEvent.NavigateToIxrerexSdkFlow(sdkFlow.sdkToken)
                }
                is FlowState.Completed -> Unit
            }
        }

    init {
        stateLiveData.value = State()

        stateLiveData.addSource(identityVerificationManager.verificationEvents()) { event: IdentityVerificationEvent ->

            flowState = FlowState.Idle

            when {
                event is IdentityVerificationEvent.VerificationResult && event.state is IncodeVerificationState.IxrerexVerification -> {
                    if (event.state.features.isEmpty()) {
                        errorsDispatcher.dispatch(NonFatalError.InvalidIdValidationConfig(NonFatalError.IdValidationProvider.IXREREX))
                        identityVerificationManager.submit(IdentityVerificationEvent.VerificationFailed(null))
                    } else {
                        // The config is stored before the move to Completed, so observers of
                        // Completed see it. A later event sends the flow through Idle again and
                        // clears it.
                        stateLiveData.mutate(null) { it!!.copy(ixrerexVerification = event.state, zoneId = event.zoneId) }
                        flowState = FlowState.Completed
                    }
                }
            }
        }
    }

    /**
     * Returns false when there is no config, because orFalse turns the null into false. Otherwise
     * it returns true only if the features include FACE_CHECK.
     */
    fun isFaceCheckRequired(state: State): Boolean =
        state.ixrerexVerification?.features?.contains(IncodeFeature.FACE_CHECK).orFalse()
}
