/*
 * Builds a nudge card for the first ride prerequisite the user still has to complete, and reports
 * close and click events to analytics tagged with that prerequisite. A MediatorLiveData recomputes
 * the card whenever the prerequisite status, the postpone holder's loading flag or the user
 * profile changes. createCard reads the current value of each source rather than the value that
 * was just emitted. The card id embeds the prerequisite name, so sendEvent only matches the card
 * built for the prerequisite that is pending now.
 */
package app.contentcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import analytics.EventTracker
import analytics.LocationSelection
import analytics.PickupLocationSet
import app.analytics3.MapScreenHandlers
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.geo.AreaStatusProvider
import app.resources.ResourceProvider
import app.ui.callbacks.LoadingStateHolder
import app.ui.callbacks.PrerequisiteType
import app.ui.callbacks.RidePrerequisitesChecker
import app.user.UserInfoRepository

/**
 * Creates a Content Card to nudge user to prepare for a ride; this includes finishing age estimation,
 * verifying their identity, and passing safety quiz.
 */
class PrerequisiteContentCardKeeper(
    private val actions: MapScreenHandlers,
    private val prerequisitesChecker: RidePrerequisitesChecker,
    private val postponeKeeper: LoadingStateHolder,
    private val userInfoRepository: UserInfoRepository,
    private val featuresRegistry: FeatureRegistry,
    private val resourceProvider: ResourceProvider,
    private val geoData: AreaStatusProvider,
    private val analyticsEventDispatcher: EventTracker,
) : ContentCardOwner {

    /**
     * A null result from createCard clears the published card. Any gate below that fails therefore
     * removes a card that was shown earlier.
     */
    private val state = MediatorLiveData<ContentCard>().apply {
        addSource(prerequisitesChecker.getPrerequisitesStatus()) { value = createCard() }
        addSource(postponeKeeper.loadingView) { value = createCard() }
        addSource(userInfoRepository.getProfileLiveData()) { value = createCard() }
    }

    override fun getCards(): LiveData<ContentCard> = state

    override fun sendEvent(cardId: String, event: ContentCardEvent) {
        // The pending prerequisite is looked up again when the event arrives. If nothing is
        // pending, the event is not tracked even though a card may still be published.
        val ride = findPendingPrerequisite() ?: return
        if (state.value?.cardId != cardId) return
        when (event) {
            ContentCardEvent.SHOWN -> Unit
            ContentCardEvent.CLOSE -> analyticsEventDispatcher.track(LocationSelection(ride))
            ContentCardEvent.CLICK -> analyticsEventDispatcher.track(PickupLocationSet(ride))
        }
    }

    // First prerequisite, in declaration order, that is still incomplete
    private fun findPendingPrerequisite(): PrerequisiteType? {
        // Returns null until the status stream has a value. A prerequisite that is absent from the
        // status map is skipped, because a null isIncomplete result is not equal to true.
        val status = prerequisitesChecker.getPrerequisitesStatus().value ?: return null
        return PrerequisiteType.entries.firstOrNull {
            status.prerequisites[it]?.isIncomplete() == true
        }
    }

    private fun createCard(): ContentCard? {
        if (!featuresRegistry.getNudgeFeature().asBoolean() ||
            !featuresRegistry.getPrerequisiteFeature().asBoolean()
        ) {
            return null
        }

        // The card is hidden when the profile is not loaded yet, and also when the user already
        // has a successful ride.
        val userProfile = userInfoRepository.getProfileLiveData().value ?: return null
        if (userProfile.hadSuccessfulRide) return null
        // The card is shown only while loadingView holds true. A value of false, or no value yet,
        // returns null.
        if (postponeKeeper.loadingView.value != true) return null
        val ridePrerequisite = findPendingPrerequisite()
        // If ADD_PAYMENT_METHOD is the first incomplete entry, no card is shown, even when later
        // prerequisites are also incomplete.
        if (ridePrerequisite == null ||
            ridePrerequisite == PrerequisiteType.ADD_PAYMENT_METHOD
        ) {
            return null
        }
        // The status entry for the chosen prerequisite is fetched here so the identity title can
        // check whether verification is already in progress.
        val prerequisiteStatus =
            prerequisitesChecker.getPrerequisitesStatus().value
                ?.prerequisites?.get(ridePrerequisite)
                ?: return null

        // For example, AGE_ESTIMATION gives the id ride_prerequisite_nudge_age_estimation.
        return ContentCard(
            "ride_prerequisite_nudge_${ridePrerequisite.name.lowercase()}",
            title = when (ridePrerequisite) {
                PrerequisiteType.ADD_PAYMENT_METHOD -> {
                    resourceProvider.getString(2132017270)
                }
                PrerequisiteType.AGE_ESTIMATION -> {
                    resourceProvider.getString(2132022123)
                }
                PrerequisiteType.IDENTITY_VERIFICATION -> {
                    resourceProvider.getString(
                        if (prerequisiteStatus.isInProgress()) {
                            2132022080
                        } else if (geoData.getState().value?.isVerificationRequired() == true) {
                            2132022127
                        } else {
                            2132022131
                        }
                    )
                }
                PrerequisiteType.SAFETY_QUIZ -> {
                    resourceProvider.getString(2132022010)
                }
            },
            description = resourceProvider.getString(2132021107),
            imageRes = when (ridePrerequisite) {
                PrerequisiteType.ADD_PAYMENT_METHOD -> 2131232717
                PrerequisiteType.AGE_ESTIMATION -> 2131232676
                PrerequisiteType.IDENTITY_VERIFICATION -> 2131232676
                PrerequisiteType.SAFETY_QUIZ -> 2131232707
            },
            clickAction = ContentCardAction.ManualAction {
                when (ridePrerequisite) {
                    PrerequisiteType.ADD_PAYMENT_METHOD -> actions.addPaymentMethod()
                    PrerequisiteType.AGE_ESTIMATION -> actions.openPrerequisiteScreen(ridePrerequisite)
                    PrerequisiteType.IDENTITY_VERIFICATION -> actions.openPrerequisiteScreen(
                        ridePrerequisite
                    )
                    PrerequisiteType.SAFETY_QUIZ -> actions.openPrerequisiteScreen(ridePrerequisite)
                }
            },
            extras = mapOf(
                "action_button_text" to resourceProvider.getString(2132021452),
            ),
        )
    }
}
