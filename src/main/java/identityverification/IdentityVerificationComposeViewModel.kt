/*
 * Drives an identity-verification screen by copying the flow state held in FlowStateHolder into a
 * StateFlow of State and reacting to each change. Each new flow state is tracked as an analytics
 * event and may start or cancel work: Closed launches initiateConfigFetch in pollingJob,
 * PollVerificationStatus launches startPolling in startPollingJob, and Idle cancels both.
 * buildFlowState turns the stored UserIdentityVerificationConfig into either a direct start of one
 * method or a list of methods to choose from. The VerificationActions inner classes supply dialog
 * text and a button that either resets the flow or resubmits the config. resetState is the shared
 * exit: it returns the flow to Idle and sets shouldClose, and return prompts or prerequisite
 * loading changes can reach it through closeUnlessBankId.
 */
package identityverification

import analytics.CancellationEvent
import analytics.EventState
import analytics.EventTracker
import analytics.InsuranceAccepted
import analytics.OnboardingFinished
import analytics.OnboardingStateChange
import analytics.RatingSubmitted
import analytics.RejectionEvent
import analytics.SupportChatOpened
import analytics.VerificationMethodEvent
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.analytics3.MapScreenHandlers
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.contentcard.ContentCardKeeper
import app.contentcard.ContentCardOwner
import app.contentcard.ContentCardOwner2
import app.geo.AreaStatusProvider
import app.helpers.orFalse
import app.resources.ResourceProvider
import app.scope.ScopedViewModel
import app.ui.callbacks.RidePrerequisitesChecker
import errors.ErrorReporter
import identityverification.VerificationItem.IncodeVerification
import identityverification.VerificationItem.ManualVerificationRequired
import identityverification.VerificationItem.NoVerificationRequired
import identityverification.VerificationItem.IxsafenVerification
import identityverification.VerificationItem.PersonaVerification
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * geoData is read once in init to get the zone id and is not kept as a field.
 */
class IdentityVerificationComposeViewModel(
    geoData: AreaStatusProvider,
    private val backend: BackendApi,
    private val resourceProvider: ResourceProvider,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val errorsDispatcher: ErrorReporter,
    private val loggingParamsFactory: ApiEventFactory,
    private val analyticsEventDispatcher: EventTracker,
    private val actions: MapScreenHandlers,
    private val identityVerificationManager: FlowStateHolder,
    private val ridePrerequisitesChecker: RidePrerequisitesChecker,
    private val priorityContentCardKeeper: ContentCardKeeper,
    private val idVerificationContentCardOwner: ContentCardOwner,
    private val uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {
    /**
     * All writes go through state.update with copy, so fields that are not being changed keep
     * their values; callers read stateFlow or getState.
     */
    private val state = MutableStateFlow(State())
    val stateFlow = state.asStateFlow()
    /**
     * Holds the job running initiateConfigFetch, which is replaced on each Closed state and
     * cancelled and cleared on Idle.
     */
    var pollingJob: Job? = null
    /**
     * Holds the job running startPolling, which is replaced on each PollVerificationStatus and
     * cancelled on Idle, so at most one run is tracked here.
     */
    var startPollingJob: Job? = null

    init {
        // Idle is set first so the holder starts from a known state before the zone check picks
        // Closed or TerminalError.
        identityVerificationManager.setFlowState(VerificationState2.Idle)
        val zoneId = geoData.getState().value?.zoneId
        // buildFlowState's direct-start branch needs zoneId through requireNotNull, so without a
        // zone the flow goes to TerminalError(null) and zoneId stays null in State.
        if (zoneId != null) {
            state.update { it.copy(zoneId = zoneId) }
            identityVerificationManager.setFlowState(VerificationState2.Closed)
        } else {
            identityVerificationManager.setFlowState(VerificationState2.TerminalError(null))
        }

        // Any event from the holder, whatever its value, ends the flow through resetState.
        launch {
            identityVerificationManager.events.collect {
                resetState()
            }
        }

        launch {
            identityVerificationManager.getFlowState().asFlow().collect { newState ->
                if (state.value.flowState == newState) {
                    return@collect
                }

                // State is updated before the side effects below so the Closed check and
                // closeUnlessBankId read the new flow state.
                state.update {
                    it.copy(flowState = newState)
                }
                // Yields one analytics event or null, and the trailing let tracks only non-null
                // results; for example PollVerificationStatus yields InsuranceAccepted, while Idle
                // yields nothing.
                when (newState) {
                    VerificationState2.Idle, is VerificationState2.TerminalError -> null
                    VerificationState2.Closed -> SupportChatOpened()
                    is VerificationState2.VerificationMethodSelection -> RatingSubmitted()
                    is VerificationState2.InitiateSelectedMethodVerification -> VerificationMethodEvent(
                        identityProvider = newState.verificationItem.toProvider()
                    )

                    is VerificationState2.PollVerificationStatus -> InsuranceAccepted()
                    is VerificationState2.Rejected -> state.value.identityVerificationConfig?.status?.let { status ->
                        when (status) {
                            // For Rejected the event depends on the status in the stored config; a
                            // null config or status gives no event, and these non-rejection
                            // statuses give none either.
                            VerificationStatus.NOT_SUBMITTED,
                            VerificationStatus.IN_PROGRESS,
                            VerificationStatus.ACCEPTED,
                            VerificationStatus.UNKNOWN,
                            -> null

                            // Duplicate-document and age rejections are tracked as RejectionEvent
                            // carrying the status.
                            VerificationStatus.DUPLICATED_DOCUMENT,
                            VerificationStatus.REJECTED_BY_AGE,
                            -> RejectionEvent(status)

                            // The remaining rejection statuses are tracked as CancellationEvent
                            // carrying the status.
                            VerificationStatus.REJECTED,
                            VerificationStatus.FACE_CHECK_REJECTED,
                            VerificationStatus.REJECTED_EXPIRED_DOCUMENT,
                            VerificationStatus.FACE_CHECK_REVERIFICATION,
                            -> CancellationEvent(status)
                        }
                    }
                }?.let {
                        event ->
                    analyticsEventDispatcher.track(
                        event
                    )
                }


                // Side effects for the same state run only after its analytics event has been
                // sent.
                when (newState) {
                    // Because resetState sets Idle, every reset also lands here and stops any
                    // config fetch or polling in progress.
                    VerificationState2.Idle -> {
                        pollingJob?.cancel()
                        pollingJob = null
                        startPollingJob?.cancel()
                        startPollingJob = null
                    }

                    VerificationState2.Closed -> {
                        // Re-reads the flow state stored above; only while it is still Closed is
                        // the previous fetch cancelled and a new initiateConfigFetch launched.
                        if (state.value.flowState == VerificationState2.Closed) {
                            pollingJob?.cancel()
                            pollingJob = viewModelScope.launch {
                                initiateConfigFetch()
                            }
                        }
                    }

                    is VerificationState2.InitiateSelectedMethodVerification -> Unit
                    is VerificationState2.PollVerificationStatus -> {
                        // Dismisses the prerequisites checker, then cancels any earlier
                        // startPolling run before launching a new one, so a second poll state does
                        // not leave two runs behind.
                        ridePrerequisitesChecker.dismiss()
                        startPollingJob?.cancel()
                        startPollingJob = viewModelScope.launch {
                            startPolling()
                        }
                    }

                    is VerificationState2.TerminalError, is VerificationState2.Rejected, is VerificationState2.VerificationMethodSelection -> Unit
                }
            }
        }
        // Showing a return prompt ends a running poll unless its method is a bank ID; in any other
        // flow state closeUnlessBankId does nothing.
        launch {
            actions.reservationHandler.getReturnPromptEvents().asFlow().collect { event ->
                when (event) {
                    MapEvent.ReturnPrompt.ReturnPromptShown -> closeUnlessBankId()
                }
            }
        }
        launch {
            // Acts only when loading reports false, an ID-verification card exists and a poll is
            // running. It refreshes the priority cards and, if the checker's status data is false
            // or null, ends the poll through closeUnlessBankId.
            ridePrerequisitesChecker.getLoadingState().asFlow().collect { cleared ->
                if (!cleared && idVerificationContentCardOwner.getCards().value != null && state.value.flowState is VerificationState2.PollVerificationStatus) {
                    priorityContentCardKeeper.refresh()
                    if (!ridePrerequisitesChecker.getStatusData().value.orFalse()) {
                        closeUnlessBankId()
                    }
                }
            }
        }
    }

    companion object {}

    /**
     * Setting Idle makes the flow-state collector cancel both jobs, and shouldClose signals that
     * the screen should close. Holder events, onFinished, the reset-type action buttons and
     * closeUnlessBankId all end the flow here.
     */
    private fun resetState() {
        identityVerificationManager.setFlowState(
            VerificationState2.Idle
        )
        ridePrerequisitesChecker.dismiss()
        state.update {
            it.copy(shouldClose = true)
        }
    }

    /**
     * Example: a config holding only a PersonaVerification item yields
     * InitiateSelectedMethodVerification for that item, while NoVerificationRequired plus
     * IncodeVerification yields VerificationMethodSelection with two entries.
     */
    private fun buildFlowState(config: UserIdentityVerificationConfig): VerificationState2 {
        // Only a lone photo-ID item skips the list. Two or more items, a lone bank ID or Cyrazo
        // item, or an empty set all go to method selection.
        if (config.verificationData.size == 1) {
            when (config.verificationData.elementAt(0)) {
                NoVerificationRequired, ManualVerificationRequired -> { // bank ID and Cyrazo go on to method selection
                }

                is IncodeVerification,
                is IxsafenVerification,
                is PersonaVerification,
                -> {
                    // requireNotNull throws IllegalArgumentException when init found no zone id.
                    return VerificationState2.InitiateSelectedMethodVerification(
                        verificationItem = config.verificationData.elementAt(0),
                        zoneId = requireNotNull(state.value.zoneId)
                    )
                }
            }
        }
        // The list is read from identityVerificationConfig in state, and requireNotNull throws if
        // state holds none.
        return VerificationState2.VerificationMethodSelection(
            items = requireNotNull(state.value.identityVerificationConfig).verificationData
                .map {
                    // Each item gets an icon and a title; all three photo-ID providers share the
                    // same icon and string.
                    val (iconRes, title) = when (it) {
                        NoVerificationRequired ->
                            R.drawable.ic_help_centre_optimized to
                                resourceProvider.getString(R.string.bank_id_verification_title)
                        ManualVerificationRequired ->
                            R.drawable.ic_icon_cyrazo to
                                resourceProvider.getString(R.string.id_verification_start_cyrazo_title)

                        is IncodeVerification ->
                            R.drawable.ic_photo_id to
                                resourceProvider.getString(R.string.photo_id_e_verification)

                        is IxsafenVerification ->
                            R.drawable.ic_photo_id to
                                resourceProvider.getString(R.string.photo_id_e_verification)

                        is PersonaVerification ->
                            R.drawable.ic_photo_id to
                                resourceProvider.getString(R.string.photo_id_e_verification)
                    }
                    // The item itself is carried alongside the display fields.
                    VerificationMethodItem(
                        iconRes = iconRes,
                        title = title,
                        verificationRequirements = it
                    )
                }
        )
    }

    /**
     * Until init or the flow changes them, fields default to no zone, no config, Idle and not
     * closing; in this class shouldClose is set only by resetState.
     */
    data class State(
        val zoneId: String? = null,
        val identityVerificationConfig: UserIdentityVerificationConfig? = null,
        val flowState: VerificationState2 = VerificationState2.Idle,
        val shouldClose: Boolean = false,
    )

    /**
     * The texts are read from resources once, when the instance is built; the button resets the
     * flow.
     */
    inner class PrimaryAction : VerificationActions {
        override val title: String =
            resourceProvider.getString(R.string.insurance_identify_till_modal_header)
        override val subtitle: String =
            resourceProvider.getFormattedString(R.string.insurance_identify_till_modal_description)
        override val buttonText: String =
            resourceProvider.getString(R.string.string_ok)

        override fun onClick() {
            resetState()
        }
    }


    /**
     * Same pattern as PrimaryAction with reminder texts; the button also resets the flow.
     */
    inner class SecondaryAction : VerificationActions {
        override val title: String =
            resourceProvider.getString(R.string.insurance_identify_reminder_modal_header)
        override val subtitle: String =
            resourceProvider.getFormattedString(R.string.insurance_identify_reminder_modal_description)
        override val buttonText: String =
            resourceProvider.getString(R.string.string_ok)

        override fun onClick() {
            resetState()
        }
    }

    /**
     * onClick resubmits, so buildFlowState rebuilds the flow state from the stored config;
     * RetryAction and ContactAction do the same.
     */
    inner class HelpAction : VerificationActions {
        override val title: String =
            resourceProvider.getString(R.string.id_verification_manual_check_subtitle)
        override val subtitle: String =
            resourceProvider.getFormattedString(R.string.id_verification_manual_check_message)
        override val buttonText: String =
            resourceProvider.getString(R.string.fetch_settings_failed_positive_button)

        override fun onClick() {
            submitConfig()
        }
    }

    inner class RetryAction : VerificationActions {
        override val title: String =
            resourceProvider.getString(R.string.id_verification_rejection_subtitle)
        override val subtitle: String =
            resourceProvider.getFormattedString(R.string.id_verification_rejection_message)
        override val buttonText: String =
            resourceProvider.getString(R.string.string_ok)

        override fun onClick() {
            submitConfig()
        }
    }

    inner class ContactAction : VerificationActions {
        override val title: String =
            resourceProvider.getString(R.string.soft_rejection_title)
        override val subtitle: String =
            resourceProvider.getFormattedString(R.string.soft_rejection_message)
        override val buttonText: String = resourceProvider.getString(R.string.soft_rejection_try_now)

        override fun onClick() {
            submitConfig()
        }
    }

    /**
     * The title and subtitle come from the caller and only the button text is looked up; the
     * button resets the flow.
     */
    inner class ErrorAction(
        errorTitle: String,
        errorMessage: String,
    ) : VerificationErrorActions {
        override val title = errorTitle
        override val subtitle: String = errorMessage

        override val buttonText: String =
            resourceProvider.getFormattedString(R.string.string_ok)

        override fun onClick() {
            resetState()
        }
    }

    /**
     * Returns a snapshot of the current State, not a stream.
     */
    fun getState() = state.value

    /**
     * Both finish events are tracked before the reset; for a ContentCardOwner2 the card state is
     * also set to null.
     */
    fun onFinished() {
        analyticsEventDispatcher.track(OnboardingStateChange(null, EventState.FINISHED))
        analyticsEventDispatcher.track(OnboardingFinished())
        if (idVerificationContentCardOwner is ContentCardOwner2) {
            idVerificationContentCardOwner.state.value = null
        }
        resetState()
    }

    /**
     * Throws if no config is stored yet; otherwise the built state goes to the holder and comes
     * back through the flow-state collector.
     */
    fun submitConfig() {
        identityVerificationManager.setFlowState(
            buildFlowState(
                config = requireNotNull(state.value.identityVerificationConfig)
            )
        )
    }

    /**
     * Used only to fill VerificationMethodEvent when a method is started.
     */
    private fun VerificationItem.toProvider() = when (this) {
        is IncodeVerification -> IdentityProvider.INCODE
        is IxsafenVerification -> IdentityProvider.IXSAFEN
        is PersonaVerification -> IdentityProvider.PERSONA
        // These match the bank ID and Cyrazo titles given in buildFlowState.
        NoVerificationRequired -> IdentityProvider.NORWEGIAN_BANK_ID
        ManualVerificationRequired -> IdentityProvider.CYRAZO
    }

    /**
     * Only a running poll can be ended. With verificationMethod NORWEGIAN_BANK_ID or
     * SWEDISH_BANK_ID nothing happens, while PERSONA or a null method triggers resetState.
     */
    private fun closeUnlessBankId() {
        (this.state.value.flowState as? VerificationState2.PollVerificationStatus)?.let { flowState ->
            flowState.verificationMethod?.let {
                if (it !in setOf(IdentityProvider.SWEDISH_BANK_ID, IdentityProvider.NORWEGIAN_BANK_ID)) {
                    resetState()
                }
            } ?: resetState()
        }
    }
}
