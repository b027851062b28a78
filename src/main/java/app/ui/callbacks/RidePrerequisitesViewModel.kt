/*
 * Builds the ride prerequisites screen state and carries step taps back out as actions. Three
 * checker LiveData sources become flows and are combined, so each new status, loading flag or
 * boolean flag yields a fresh State with one step per prerequisite entry, each with localized
 * title, subtitle, last error and icon. Actions travel through one buffered channel: taps arrive
 * via onItemSelectedCoroutine, the combine block adds refresh requests, and actionsFlow exposes
 * them to a collector. The checker's dismiss runs once, when the state flow is created.
 */
package app.ui.callbacks

import io.bratavo.voi.R
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.geo.AreaStatusProvider
import app.resources.ResourceProvider
import app.geo.ZoneInfo
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import vehicles.VehicleType
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The area state is read anew inside each combined emission, so a change of zone alone does not
 * rebuild the steps; it shows up with the next emission from the checker.
 */
class RidePrerequisitesViewModel(
    val resourceProvider: ResourceProvider,
    val prerequisitesChecker: RidePrerequisitesChecker,
    val geoData: AreaStatusProvider
) : ViewModel() {
    /**
     * item keeps the whole map entry so a tap can be mapped back to its prerequisite type;
     * subtitle and lastAttemptError are null where the type or status has no such text.
     */
    data class RidePrerequisiteStep(
        @DrawableRes val imageDrawable: Int,
        val title: String,
        val subtitle: String?,
        val lastAttemptError: String?,
        val item: Map.Entry<PrerequisiteType, RidePrerequisitesCheckData>,
    )

    /**
     * The defaults are the state shown before every source has emitted: not loading, steps null
     * rather than an empty list, and no e-bike view.
     */
    data class State(
        val isLoading: Boolean = false,
        val steps: List<RidePrerequisiteStep>? = null,
        val shouldShowRideEBikeView: Boolean = false,
    )

    sealed class PrerequisiteAction {
        object RefreshAction : PrerequisiteAction()
        object AddPaymentMethodAction : PrerequisiteAction()
        object IdentityVerificationAction : PrerequisiteAction()
        object ObneVelAction : PrerequisiteAction()
    }

    /**
     * Buffered with the default capacity, so send suspends only once the buffer is full;
     * receiveAsFlow hands each action to exactly one collector, so two collectors would split the
     * actions between them.
     */
    val actions = Channel<PrerequisiteAction>(Channel.BUFFERED)
    val actionsFlow = actions.receiveAsFlow()

    /** A tapped step sends its action (onItemSelectedCoroutine maps the step). */
    fun onStepClick(step: RidePrerequisiteStep) {
        // Launched in viewModelScope, so a send still waiting on a full buffer is cancelled when
        // the ViewModel is cleared.
        viewModelScope.launch { onItemSelectedCoroutine(step, this@RidePrerequisitesViewModel) }
    }

    /**
     * combine emits nothing until every source has emitted once, and filterNotNull drops null
     * statuses, so until then the state stays at State(); after that, any new value from any
     * source recomputes the whole State.
     */
    val state = combine(
        (prerequisitesChecker.getPrerequisitesStatus() as LiveData<RidePrerequisitesStatus?>).asFlow().filterNotNull(),
        (prerequisitesChecker.getLoadingState() as LiveData<Boolean>).asFlow(),
        // The checker's third source, its can-proceed flag, stands where the refreshed flag was.
        (prerequisitesChecker.getStatusData() as LiveData<Boolean>).asFlow()
    ) { status, isLoading, hasRefreshed ->
        // Requests a refresh while the prerequisites have not been refreshed yet
        if (!hasRefreshed) {
            // This runs inside the suspend combine block, so a full channel pauses state building
            // until the action is taken; every emission with the flag false sends another
            // RefreshAction.
            actions.send(PrerequisiteAction.RefreshAction)
        }

        // shouldShowRideEBikeView comes from the checker's canProceed on the same status, not from
        // the isEbikeAllowed check used for the subtitle.
        State(
            isLoading = isLoading,
            steps = status.prerequisites.map { entry ->
                RidePrerequisiteStep(
                    title = when (entry.key) {
                        PrerequisiteType.IDENTITY_VERIFICATION -> {
                            buildString {
                                // A stored error reason wins; otherwise a car area gives the
                                // verify-button text, else the default verification text; a
                                // missing zone state counts as not a car area.
                                append(resourceProvider.getFormattedString(
                                    if (entry.value.hasErrorReason)
                                        R.string.RideFlowPrerequisites_Car_Id_Verification_Failed
                                    else if (
                                        geoData.getState().value?.let { it.isCarArea() == true } == true
                                    ) {
                                        R.string.RideFlowPrerequisites_Car_Id_Verify_Button
                                    } else {
                                        R.string.RideFlowPrerequisites_Car_Id_Verification_0
                                    }
                                ))
                            }
                        }
                        PrerequisiteType.AGE_ESTIMATION -> {
                            resourceProvider.getFormattedString(
                                R.string.RideFlowPrerequisites_Car_Estimate_Age_0)
                        }
                        PrerequisiteType.ADD_PAYMENT_METHOD -> {
                            resourceProvider.getFormattedString(R.string.Payment)
                        }
                        PrerequisiteType.SAFETY_QUIZ -> {
                            buildString {
                                append(resourceProvider.getFormattedString(R.string.ObneVel))
                            }
                        }
                    },
                    subtitle = when (entry.key) {
                        PrerequisiteType.IDENTITY_VERIFICATION -> {
                            // The subtitle takes the first case that holds: error description,
                            // in-progress loading text, e-bike choice when isEbikeAllowed, then
                            // car-area or default text. For example, an IN_PROGRESS entry in a
                            // zone that allows e-bikes shows the loading text.
                            val subtitleText = if (entry.value.hasErrorReason) {
                                // requireNotNull throws IllegalArgumentException when
                                // hasErrorReason is true but errorReason is null, which fails the
                                // whole state computation.
                                resourceProvider.getFormattedString(
                                    when (requireNotNull(entry.value.errorReason)) {
                                        IdFailureReason.ID_UNDER_AGE ->
                                            R.string.IdFailureReason_IdUnderAge_Description
                                        IdFailureReason.ID_EXPIRED ->
                                            R.string.IdFailureReason_IdExpired_Description
                                        IdFailureReason.ID_DUPLICATED ->
                                            R.string.IdFailureReason_IdDuplicated_Description
                                        IdFailureReason.ID_BLOCKED ->
                                            R.string.IdFailureReason_IdBlocked_Description
                                        IdFailureReason.ID_INVALID_DOCUMENT ->
                                            R.string.IdFailureReason_IdInvalidDocument_Description
                                        IdFailureReason.ID_INVALID_SELFIE,
                                        IdFailureReason.REVERIFICATION ->
                                            R.string.IdFailureReason_IdInvalidSelfie_Description
                                        IdFailureReason.FAILED ->
                                            R.string.IdFailureReason_Generic_Description
                                    }
                                )
                            } else if (entry.value.ridePrerequisitesStatus ==
                                PrerequisiteStatus.IN_PROGRESS) {
                                resourceProvider
                                    .getFormattedString(R.string.RidePrerequisite_Loading)
                            } else if (status.isEbikeAllowed()) {
                                resourceProvider.getFormattedString(
                                    R.string.RideFlowPrerequisites_ChooseEBike)
                            } else {
                                resourceProvider.getFormattedString(
                                    if (geoData.getState().value?.let { it.isCarArea() == true } == true) {
                                        R.string.RideFlowPrerequisites_Car_Id_Verification_01
                                    } else {
                                        R.string.RideFlowPrerequisites_Car
                                    }
                                )
                            }

                            buildString {
                                append(subtitleText)
                            }
                        }
                        // Payment and safety quiz steps reach the else branch and get a null
                        // subtitle.
                        PrerequisiteType.AGE_ESTIMATION -> {
                            resourceProvider.getFormattedString(
                                R.string.RideFlowPrerequisites_Car_Estimate_Age)
                        }
                        else -> { null }
                    },
                    lastAttemptError = entry.value.errorReason?.let {
                        // This is set for any prerequisite type with a non-null errorReason,
                        // whatever hasErrorReason says; REVERIFICATION reuses the invalid-selfie
                        // text.
                        resourceProvider.getFormattedString(when (it) {
                            IdFailureReason.FAILED -> R.string.IdFailureReason_Generic
                            IdFailureReason.ID_INVALID_DOCUMENT ->
                                R.string.IdFailureReason_IdInvalidDocument
                            IdFailureReason.ID_INVALID_SELFIE ->
                                R.string.IdFailureReason_IdInvalidSelfie
                            IdFailureReason.ID_UNDER_AGE -> R.string.IdFailureReason_IdUnderAge
                            IdFailureReason.ID_EXPIRED -> R.string.IdFailureReason_IdExpired
                            IdFailureReason.ID_DUPLICATED ->
                                R.string.IdFailureReason_IdDuplicated
                            IdFailureReason.ID_BLOCKED -> R.string.IdFailureReason_IdBlocked
                            IdFailureReason.REVERIFICATION ->
                                R.string.IdFailureReason_IdInvalidSelfie
                        })
                    },
                    imageDrawable = when (entry.key) {
                        PrerequisiteType.IDENTITY_VERIFICATION -> R.drawable.ic_photo
                        PrerequisiteType.ADD_PAYMENT_METHOD -> R.drawable.ic_wallet_refresh
                        PrerequisiteType.SAFETY_QUIZ -> R.drawable.ic_wallet
                        PrerequisiteType.AGE_ESTIMATION -> R.drawable.ic_photo
                    },
                    item = entry
                )
            },
            shouldShowRideEBikeView = prerequisitesChecker.canProceed(status),
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), State()).also {
        // Called once, right after stateIn returns; with WhileSubscribed the sources are observed
        // only once a collector arrives, so dismiss runs before this class reads any status.
        prerequisitesChecker.dismiss()
    }
}

/** A car (Hyre) area: its zone supports Hyre vehicles. */
internal fun ZoneInfo.isCarArea(): Boolean = VehicleType.HYRE in supportedVehicleTypes
