/*
 * Turns the prerequisite checker's status LiveData into a StateFlow of progress screen state. For
 * each PrerequisiteType it builds a step with strings, a completion flag and any last error,
 * leaving out pending steps that don't apply to the vehicle type taken from saved state. It then
 * counts the steps and picks the header texts. The continue, later and close actions each launch a
 * coroutine in viewModelScope and pass it this instance. Construction also calls dismiss on the
 * checker.
 */
package io.bratavo.voi.ridePrerequisites.progressflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.geo.AreaStatusProvider
import io.bratavo.voi.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.ui.callbacks.IdFailureReason
import app.ui.callbacks.LoadingStateHolder
import app.ui.callbacks.PrerequisiteStatus
import app.ui.callbacks.PrerequisiteType
import app.ui.callbacks.RidePrerequisitesStatus
import app.ui.callbacks.isCarArea
import app.ui.callbacks.RidePrerequisitesChecker
import app.ride.prerequisites.OnContinueCollector
import app.ride.prerequisites.OnLaterCollector
import app.ride.prerequisites.RidePrerequisitesProgressOnCloseCoroutine
import app.ride.prerequisites.RidePrerequisitesProgressStep
import app.ride.prerequisites.RidePrerequisitesProgressUiState
import app.resources.ResourceProvider
import vehicles.VehicleType

/**
 * postponeKeeper is internal rather than private, so code elsewhere in the module can reach it
 * through this instance.
 */
class RidePrerequisitesProgressViewModel(
    private val prerequisitesChecker: RidePrerequisitesChecker,
    private val resourceProvider: ResourceProvider,
    private val geoData: AreaStatusProvider,
    internal val postponeKeeper: LoadingStateHolder,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The saved string is matched to an enum entry by exact, case-sensitive name: "EBIKE" gives
     * VehicleType.EBIKE, while "ebike", an unknown name or a missing key give null. Null turns off
     * step filtering and the ebike-specific subtitles below.
     */
    private val vehicleTypeArg: VehicleType? = savedStateHandle.get<String>("vehicle_type")?.let { name ->
        VehicleType.entries.find { it.name == name }
    }

    /**
     * A MutableSharedFlow with default settings has no replay and no buffer, so emit suspends
     * until collectors take the value, and a value emitted with no collector is lost.
     */
    private val _progressEvents = MutableSharedFlow<Unit>()
    val progressEvents = _progressEvents

    /**
     * Refresh events carry the same PrerequisiteState type that each step holds as its action.
     */
    private val _refreshEvents = MutableSharedFlow<PrerequisiteState>()
    val refreshEvents = _refreshEvents

    /**
     * The cast to a generic LiveData type can't be checked at runtime, hence the suppression. Null
     * statuses are dropped, so the mapping below only sees loaded statuses.
     */
    @Suppress("UNCHECKED_CAST")
    val progressState: StateFlow<RidePrerequisitesProgressUiState> = (prerequisitesChecker.getPrerequisitesStatus() as LiveData<RidePrerequisitesStatus?>)
        .asFlow()
        .filterNotNull()
        .map { loadingStatus ->
            val allPrerequisites = PrerequisiteType.entries.mapNotNull { type ->
                val prerequisite = loadingStatus.prerequisites[type] ?: return@mapNotNull null
                // Only COMPLETED counts as done. Every other status is treated as pending.
                val isCompleted = prerequisite.ridePrerequisitesStatus == PrerequisiteStatus.COMPLETED
                // Pending steps that don't apply to the selected vehicle type are left out
                if (!isCompleted && vehicleTypeArg != null) {
                    when (type) {
                        PrerequisiteType.IDENTITY_VERIFICATION -> {
                            // Example: EBIKE with ebike riding allowed drops a pending identity
                            // step. Any other vehicle type keeps it.
                            if (vehicleTypeArg == VehicleType.EBIKE && loadingStatus.isEbikeAllowed()) {
                                return@mapNotNull null
                            }
                        }
                        PrerequisiteType.AGE_ESTIMATION -> {
                            // The step is dropped only when the zone supports the vehicle type and
                            // doesn't require age estimation for it. If the zone doesn't support
                            // the type, the step stays.
                            if (vehicleTypeArg in loadingStatus.zoneSupportedVehicleTypes &&
                                vehicleTypeArg !in loadingStatus.requiredAgeEstimationForVehicleTypes
                            ) {
                                return@mapNotNull null
                            }
                        }
                        // These two types are never filtered.
                        PrerequisiteType.SAFETY_QUIZ,
                        PrerequisiteType.ADD_PAYMENT_METHOD -> Unit
                    }
                }

                // These whens over the enum are exhaustive, so adding a PrerequisiteType forces an
                // update here and in the title and subtitle mappings.
                val action: PrerequisiteState = when (type) {
                    PrerequisiteType.IDENTITY_VERIFICATION -> PrerequisiteState.IdentityVerification
                    PrerequisiteType.AGE_ESTIMATION -> PrerequisiteState.AgeEstimation
                    PrerequisiteType.ADD_PAYMENT_METHOD -> PrerequisiteState.AddPaymentMethod
                    PrerequisiteType.SAFETY_QUIZ -> PrerequisiteState.ObneVel
                }
                val titleRes = when (type) {
                    PrerequisiteType.IDENTITY_VERIFICATION -> {
                        when {
                            prerequisite.hasErrorReason -> R.string.ride_prerequisites_verification_failed_title
                            // A failed attempt takes precedence over the restricted-area text (the
                            // restricted area read as the car area, as RidePrerequisitesViewModel
                            // reads the same title; our reading). The
                            // area state is read once per emission, so an area change alone does
                            // not refresh this title.
                            geoData.getState().value?.isCarArea() == true -> R.string.ride_prerequisites_title_matriculate_acupuncture_pension
                            else -> R.string.identity_verification_cta_title_default
                        }
                    }
                    PrerequisiteType.AGE_ESTIMATION -> R.string.age_estimation_complete_title
                    PrerequisiteType.ADD_PAYMENT_METHOD -> R.string.add_payment_cta
                    PrerequisiteType.SAFETY_QUIZ -> R.string.safety_quiz_cta_title
                }
                val title = resourceProvider.getStringResource(titleRes)

                // Error-specific subtitles apply only to identity verification with hasErrorReason
                // set. requireNotNull throws if hasErrorReason is true while errorReason is null,
                // so the status must keep the two consistent. REVERIFICATION shares the
                // invalid-selfie text.
                val subtitleRes = when {
                    type == PrerequisiteType.IDENTITY_VERIFICATION && prerequisite.hasErrorReason -> {
                        when (requireNotNull(prerequisite.errorReason)) {
                            IdFailureReason.ID_UNDER_AGE -> R.string.ride_prerequisites_verification_failed_subtitle_id_underage
                            IdFailureReason.ID_EXPIRED -> R.string.ride_prerequisites_verification_failed_subtitle_id_expired
                            IdFailureReason.ID_DUPLICATED -> R.string.ride_prerequisites_verification_failed_subtitle_id_duplicated
                            IdFailureReason.ID_BLOCKED -> R.string.ride_prerequisites_verification_failed_subtitle_id_blocked
                            IdFailureReason.ID_INVALID_DOCUMENT -> R.string.ride_prerequisites_verification_failed_subtitle_id_invalid_document
                            IdFailureReason.REVERIFICATION,
                            IdFailureReason.ID_INVALID_SELFIE -> R.string.ride_prerequisites_verification_failed_subtitle_id_invalid_selfie
                            IdFailureReason.FAILED -> R.string.ride_prerequisites_verification_failed_subtitle
                        }
                    }
                    else -> when (type) {
                        PrerequisiteType.IDENTITY_VERIFICATION -> {
                            // Uses the same car-area check as the identity title.
                            if (geoData.getState().value?.isCarArea() == true) R.string.ride_prerequisites_subtitle_matriculate_acupuncture_pension
                            else R.string.identity_verification_cta_subtitle
                        }
                        PrerequisiteType.AGE_ESTIMATION -> R.string.age_estimation_complete_subtitle
                        PrerequisiteType.ADD_PAYMENT_METHOD -> R.string.add_payment_method_description
                        PrerequisiteType.SAFETY_QUIZ -> R.string.safety_quiz_cta_subtitle
                    }
                }
                val subtitle = resourceProvider.getStringResource(subtitleRes)

                // The error line is built for any step whose prerequisite carries an errorReason,
                // whatever its type and whether or not hasErrorReason is set.
                val lastAttemptErrorMessage = prerequisite.errorReason?.let { error ->
                    val errorRes = when (error) {
                        IdFailureReason.ID_UNDER_AGE -> R.string.ride_prerequisites_carousel_error_reason_id_underage
                        IdFailureReason.ID_EXPIRED -> R.string.ride_prerequisites_carousel_error_reason_id_expired
                        IdFailureReason.ID_DUPLICATED -> R.string.ride_prerequisites_carousel_error_reason_id_duplicated
                        IdFailureReason.ID_BLOCKED -> R.string.ride_prerequisites_carousel_error_reason_id_blocked
                        IdFailureReason.ID_INVALID_DOCUMENT -> R.string.ride_prerequisites_carousel_error_reason_id_invalid_document
                        IdFailureReason.REVERIFICATION,
                        IdFailureReason.ID_INVALID_SELFIE -> R.string.ride_prerequisites_carousel_error_reason_id_invalid_selfie
                        IdFailureReason.FAILED -> R.string.ride_prerequisites_carousel_error_reason_failed
                    }
                    resourceProvider.getStringResource(errorRes)
                }

                RidePrerequisitesProgressStep(
                    action = action,
                    title = title,
                    subtitle = subtitle,
                    isCompleted = isCompleted,
                    lastAttemptError = lastAttemptErrorMessage,
                )
            }

            // Example: three kept steps with one completed gives remaining 2, the plural subtitle,
            // and the first pending step in enum order as currentStep. An empty list gives 0 == 0,
            // so the state is completed and currentStep is null.
            val completedCount = allPrerequisites.count { it.isCompleted }
            val totalSteps = allPrerequisites.size
            val isCompleted = completedCount == totalSteps
            val currentStep = allPrerequisites.find { !it.isCompleted }

            val titleRes = if (isCompleted) {
                R.string.ride_prerequisites_progress_completed_title
            } else {
                R.string.ride_prerequisites_progress_title
            }

            val remainingSteps = totalSteps - completedCount
            val subtitleRes = if (isCompleted) {
                // EBIKE gets its own completion subtitle. Every other or missing vehicle type gets
                // the generic one.
                if (vehicleTypeArg != null && vehicleTypeArg == VehicleType.EBIKE) {
                    R.string.ride_prerequisites_progress_completed_subtitle_eebike
                } else {
                    R.string.ride_prerequisites_progress_completed_subtitle
                }
            } else {
                // The ebike singular case is checked before the general ebike case. Example: EBIKE
                // with one step left gives the ebike singular text, and a missing vehicle type
                // with one step left gives the plain singular text.
                when {
                    vehicleTypeArg != null && vehicleTypeArg == VehicleType.EBIKE && remainingSteps == 1 ->
                        R.string.ride_prerequisites_progress_subtitle_ebike_singular
                    vehicleTypeArg != null && vehicleTypeArg == VehicleType.EBIKE ->
                        R.string.ride_prerequisites_progress_subtitle_ebike
                    remainingSteps == 1 ->
                        R.string.ride_prerequisites_progress_subtitle_singular
                    else ->
                        R.string.ride_prerequisites_progress_subtitle_plural
                }
            }

            RidePrerequisitesProgressUiState(
                title = resourceProvider.getStringResource(titleRes),
                subtitle = resourceProvider.getStringResource(subtitleRes),
                completedCount = completedCount,
                totalSteps = totalSteps,
                currentStep = currentStep,
                isCompleted = isCompleted,
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = RidePrerequisitesProgressUiState(),
        )

    /** As the tree's OnContinueReference: the current step's state goes on through OnContinueCollector. */
    fun onContinue() {
        // Reads the cached state value. When there is no pending step, because everything is done
        // or no status has arrived yet, nothing is launched.
        progressState.value.currentStep?.action?.let { action -> viewModelScope.launch(block = OnContinueCollector(this, action)) }
    }

    fun onLater() {
        // Returns at once. The collector runs as the coroutine block with this view model and is
        // cancelled with viewModelScope.
        viewModelScope.launch(block = OnLaterCollector(this))
    }

    fun onClose() {
        // The close coroutine object is created and invoked inside the launched coroutine, so it
        // shares viewModelScope's cancellation.
        viewModelScope.launch { RidePrerequisitesProgressOnCloseCoroutine(this@RidePrerequisitesProgressViewModel)() }
    }

    init {
        // Property initializers run before this block, but with WhileSubscribed, progressState
        // doesn't collect until a subscriber appears, so dismiss is called before any status
        // mapping starts.
        prerequisitesChecker.dismiss()
    }
}
