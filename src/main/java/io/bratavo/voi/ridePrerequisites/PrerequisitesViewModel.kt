/*
 * Turns the ride prerequisites checker's loading flag and per-type status map into one observable
 * screen state, where each prerequisite becomes a step with an icon, a title, a subtitle and an
 * optional error text. stateLiveData is a MediatorLiveData that starts from a default State and is
 * updated by copying, so each of its two sources changes only its own field and leaves the other
 * as it was. Building a step maps the prerequisite type and the last failure reason to resources
 * through exhaustive when expressions. Construction calls dismiss on the checker after the
 * mediator has registered its sources. Navigation requests are typed as Effect objects and exposed
 * through events.
 */
package io.bratavo.voi.ridePrerequisites

import androidx.lifecycle.MediatorLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import app.geo.AreaStatusProvider
import io.bratavo.voi.R
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import app.ui.text.SingleEventLiveData
import app.ui.callbacks.IdFailureReason as PrerequisiteFailureReason
import app.ui.callbacks.RidePrerequisitesStatus
import app.ui.callbacks.PrerequisiteType
import app.ui.callbacks.RidePrerequisitesCheckData
import app.ui.callbacks.RidePrerequisitesChecker
import app.resources.ResourceProvider
import app.scope.ScopedViewModel

@HiltViewModel
class PrerequisitesViewModel @Inject constructor(
    private val resourceProvider: ResourceProvider,
    val prerequisitesChecker: RidePrerequisitesChecker,
    private val geoData: AreaStatusProvider,
    uiCoroutineContext: CoroutineContext
) : ScopedViewModel(uiCoroutineContext) {

    val stateLiveData =
        MediatorLiveData<State>().apply {
            // Seeding is required because both callbacks copy from value with a safe call, and
            // copying from null would leave the state null forever.
            value = State()
            // The callbacks run only while the mediator has an active observer, so updates made
            // while nothing observes are not replayed into the state.
            addSource(prerequisitesChecker.getLoadingState()) { loading ->
                value = value?.copy(isLoading = loading as Boolean)
            }
            // Each status rebuilds the whole steps list in the map's iteration order. Earlier
            // steps are not merged. A failed fetch gives a null status, which clears the steps.
            addSource(prerequisitesChecker.getPrerequisitesStatus()) { status ->
                value = value?.copy(
                    steps = (status as RidePrerequisitesStatus?)?.prerequisites?.entries?.map { createRidePrerequisiteStep(it) }
                )
            }
        }

    private val mutableEvents = SingleEventLiveData<Effect>(null)

    /**
     * This is the same object as mutableEvents under a public name, not a read-only copy.
     */
    val events: SingleEventLiveData<Effect> = mutableEvents

    init {
        // Property initializers run in declaration order before init, so stateLiveData already
        // exists when this runs. The call happens once per view model instance.
        prerequisitesChecker.dismiss()
    }

    /**
     * The resource strings are resolved when the step is built, so the text stays as it is until
     * the next status rebuilds the list. For example, AGE_ESTIMATION with errorReason ID_EXPIRED
     * gives the face icon, the age estimation title and subtitle, and the expired-ID error text.
     */
    private fun createRidePrerequisiteStep(
        item: Map.Entry<PrerequisiteType, RidePrerequisitesCheckData>
    ): RidePrerequisiteStep {
        return RidePrerequisiteStep(
            imageDrawable = when (item.key) {
                PrerequisiteType.IDENTITY_VERIFICATION ->
                    R.drawable.ic_round_badge_24

                PrerequisiteType.AGE_ESTIMATION ->
                    R.drawable.ic_round_face_24

                PrerequisiteType.ADD_PAYMENT_METHOD ->
                    R.drawable.ic_round_credit_card_24

                PrerequisiteType.SAFETY_QUIZ ->
                    R.drawable.ic_round_quiz_24
            },
            title = when (item.key) {
                PrerequisiteType.IDENTITY_VERIFICATION ->
                    resourceProvider.getString(R.string.prerequisiteIdentityVerificationTitle)

                PrerequisiteType.AGE_ESTIMATION ->
                    resourceProvider.getString(R.string.prerequisiteAgeEstimationTitle)

                PrerequisiteType.ADD_PAYMENT_METHOD ->
                    resourceProvider.getString(R.string.prerequisiteAddPaymentMethodTitle)

                PrerequisiteType.SAFETY_QUIZ ->
                    resourceProvider.getString(R.string.prerequisiteObneVelTitle)
            },
            subtitle = when (item.key) {
                PrerequisiteType.IDENTITY_VERIFICATION ->
                    resourceProvider.getString(R.string.prerequisiteIdentityVerificationSubtitle)

                PrerequisiteType.AGE_ESTIMATION ->
                    resourceProvider.getString(R.string.prerequisiteAgeEstimationSubtitle)

                PrerequisiteType.ADD_PAYMENT_METHOD ->
                    resourceProvider.getString(R.string.prerequisiteAddPaymentMethodSubtitle)

                PrerequisiteType.SAFETY_QUIZ ->
                    resourceProvider.getString(R.string.prerequisiteObneVelSubtitle)
            },
            lastAttemptError = when (item.value.errorReason) {
                PrerequisiteFailureReason.ID_UNDER_AGE ->
                    resourceProvider.getString(R.string.prerequisiteErrorIdUnderAge)

                PrerequisiteFailureReason.ID_EXPIRED ->
                    resourceProvider.getString(R.string.prerequisiteErrorIdExpired)

                PrerequisiteFailureReason.ID_DUPLICATED ->
                    resourceProvider.getString(R.string.prerequisiteErrorIdDuplicated)

                PrerequisiteFailureReason.ID_BLOCKED ->
                    resourceProvider.getString(R.string.prerequisiteErrorIdBlocked)

                PrerequisiteFailureReason.ID_INVALID_DOCUMENT ->
                    resourceProvider.getString(R.string.prerequisiteErrorIdInvalidDocument)

                PrerequisiteFailureReason.ID_INVALID_SELFIE ->
                    resourceProvider.getString(R.string.prerequisiteErrorIdInvalidSelfie)

                PrerequisiteFailureReason.REVERIFICATION ->
                    resourceProvider.getString(R.string.prerequisiteErrorReverification)

                PrerequisiteFailureReason.FAILED ->
                    resourceProvider.getString(R.string.prerequisiteErrorFailed)

                // A step with no recorded failure reason shows no error line.
                null -> null
            },
            item = item
        )
    }

    /**
     * A null steps list, before any status arrives or after a null status, is distinct from an
     * empty list, which means the status had no entries.
     */
    data class State(
        val isLoading: Boolean = false,
        val steps: List<RidePrerequisiteStep>? = null,
        val shouldShowRideEBikeView: Boolean = false
    )

    /**
     * item keeps the original map entry, so consumers can read the type and check data without a
     * reverse lookup from the display text.
     */
    data class RidePrerequisiteStep(
        val imageDrawable: Int,
        val title: String,
        val subtitle: String?,
        val lastAttemptError: String?,
        val item: Map.Entry<PrerequisiteType, RidePrerequisitesCheckData>
    )

    /**
     * The objects carry no data, and each one stands for a navigation target or for closing the
     * screen.
     */
    sealed class Effect {
        object OpenIdentityVerification : Effect()
        object OpenAgeEstimation : Effect()
        object OpenAddPaymentMethod : Effect()
        object OpenObneVel : Effect()
        object DismissEffect : Effect()
    }
}
