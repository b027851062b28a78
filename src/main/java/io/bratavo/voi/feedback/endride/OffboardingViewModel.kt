package io.bratavo.voi.feedback.endride

import analytics.CameraOpenedEvent
import analytics.EventTracker
import androidx.lifecycle.MediatorLiveData
import completedride.CompletedRideDetails
import coroutines.UiCoroutineContext
import app.feature.config.FeaturesRegistry
import app.feature.config.isEnabled
import feedback.model.TagCatalog as FeedbackManager
import feedback.FeedbackRating
import feedback.FeedbackTagItem
import feedback.IssueSeverity
import feedback.ResolvedTag
import geo.GeoData
import io.bratavo.voi.ride.RideFlow
import io.bratavo.voi.ride.RideState
import java.net.URL
import java.util.UUID
import livedata.map
import livedata.update
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import parking.ParkingMode
import app.resources.ResourceProvider
import ridephoto.EndRideType
import storerating.AppStoreRatingManager
import vehicle.VehicleType
import app.scope.ScopedViewModel as BaseViewModel

class OffboardingViewModel(
    private val rideFlow: RideFlow,
    private val feedbackManager: FeedbackManager,
    private val eventTracker: EventTracker,
    private val resourceProvider: ResourceProvider,
    private val appStoreRatingManager: AppStoreRatingManager,
    private val geoData: GeoData,
    private val featuresRegistry: FeaturesRegistry,
    private val analyticsEventDispatcher: EventTracker,
    uiCoroutineContext: UiCoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    val state = MediatorLiveData<State>().apply {
        value = State()
    }

    /**
     * Stays None until both ride details and a rating exist. GOOD ratings or an empty tag list go
     * straight to the comment step.
     */
    val viewState: MediatorLiveData<TagsUi> = state.map { s ->
        var viewState: TagsUi = TagsUi.None
        if (s.completedRideDetails != null && s.collectedRideRate != null) {
            val pickedRating = s.collectedRideRate
            val tags = s.allTags
            val collectedTags = s.collectedTags
            val collectedSeverity = s.collectedSeverity
            val collectedComment = s.collectedComment
            if (tags.isNotEmpty() && pickedRating != FeedbackRating.GOOD) {
                if (collectedTags.isEmpty()) {
                    viewState = TagsUi.PrimaryTags(pickedRating, tags.toResolvedTags())
                } else {
                    // Only the first collected tag decides whether the secondary tag step is
                    // shown.
                    val parentTag = collectedTags.first()
                    viewState = if (parentTag.subTags.isNotEmpty()) {
                        TagsUi.SecondaryTags(parentTag.toResolvedTag(), parentTag.subTags.toResolvedTags())
                    } else {
                        TagsUi.Comment(collectedSeverity, collectedComment)
                    }
                }
            } else {
                viewState = TagsUi.Comment(collectedSeverity, collectedComment)
            }
        }
        viewState
    }

    val actions = SingleLiveEvent<Effect>(null)

    init {

        // An address on an active ride shows the hub dialog whether or not the ride has completed.
        state.addSource(rideFlow.state) { rideState ->

            (rideState as? RideState.ActiveRideState)?.let {
                it.address?.let { address ->
                    actions.value = Effect.ShowEndRideInVoiHubDialog(
                        resourceProvider.parkingBonusFor(address)
                    )
                }
            }
            // Handle offboarding flow
            val completedRideDetails = (rideState as? RideState.ActiveRideState)?.completedRideDetails
            if (completedRideDetails != null) {
                // Switch feedback to the end ride tags and open the parking photo camera when required
                feedbackManager.selectSource(FeedbackManager.EndRideType.END_RIDE)
                // The camera opens when neither the hub nor the parking feature is enabled, or
                // when the ride allows skipping.
                if (!(featuresRegistry.hubEnabled().isEnabled() || featuresRegistry.parkingEnabled().isEnabled()) || completedRideDetails.allowSkip) {
                    when (completedRideDetails.endRideType) {
                        EndRideType.MANDATORY -> {
                            actions.value = openCamera(completedRideDetails, false, completedRideDetails.vehicleType, completedRideDetails.vehicleShortName)
                        }
                        EndRideType.OPTIONAL -> {
                            actions.value = openCamera(completedRideDetails, true, completedRideDetails.vehicleType, completedRideDetails.vehicleShortName)
                        }
                        EndRideType.OFF -> {
                            // No action needed
                        }
                    }
                }
                // Details are stored after any camera effect is emitted. Other state fields are
                // kept through copy.
                state.update(null) { it.copy(completedRideDetails = completedRideDetails) }
            } else {
                // Any ride state without completed ride details, including a non-active state,
                // emits Unhandled.
                actions.value = Effect.Unhandled
            }
        }

        // A missing END_RIDE entry maps to null and is stored as an empty list.
        state.addSource(feedbackManager.tagsBySource().map(EndRideTagsMapper)) { tags ->
            state.update(null) { it.copy(allTags = tags.orEmpty()) }
        }
    }

    fun openCamera(details: CompletedRideDetails, skippable: Boolean, vehicleType: VehicleType?, vehicleShortName: String?): Effect.OpenCamera {
        // A fresh id is made for each camera opening. The same id goes to the tracked event and to
        // the effect.
        val sessionId = UUID.randomUUID().toString()
        analyticsEventDispatcher.track(CameraOpenedEvent(details.rideId, sessionId))
        // The parking mode is null when the geo snapshot has no value yet.
        val parkingMode = geoData.snapshot().value?.parkingMode
        return Effect.OpenCamera(
            rideId = details.rideId,
            vehicleType = vehicleType,
            parkingMode = parkingMode,
            skippable,
            parkingPhotoUploadUrl = details.parkingPhotoUploadUrl,
            photoCapturingSessionId = sessionId,
            vehicleShortName = vehicleShortName
        )
    }

    data class State(
        val completedRideDetails: CompletedRideDetails? = null,
        val allTags: List<FeedbackTagItem> = emptyList(),
        val collectedRideRate: FeedbackRating? = null,
        val collectedTags: List<FeedbackTagItem> = emptyList(),
        val collectedComment: String? = null
    ) {
        /**
         * The highest-ranked severity among collected tags, for example MINOR and a higher-ranked
         * one gives the higher. Null when no tag has a severity.
         */
        val collectedSeverity: IssueSeverity? = collectedTags.mapNotNull { it.severity }.maxByOrNull { it.rank }
    }

    sealed class Effect {

        object Unhandled : Effect()

        object Dismissed : Effect()

        object Completed : Effect()

        object Closed : Effect()

        data class OpenCamera(
            val rideId: String,
            val vehicleType: VehicleType?,
            val parkingMode: ParkingMode?,
            val allowSkip: Boolean,
            val parkingPhotoUploadUrl: URL?,
            val photoCapturingSessionId: String,
            val vehicleShortName: String?,
        ) : Effect()

        data class ShowToast(val title: String, val message: String) : Effect()

        data class ShowEndRideInVoiHubDialog(val parkingBonus: String) : Effect()
    }

    /**
     * The step runs from 1 for None to 4 for Comment, following the flow order.
     */
    sealed class TagsUi(val step: Int) {

        object None : TagsUi(1)

        data class PrimaryTags(
            val pickedRating: FeedbackRating,
            val primaryTags: List<ResolvedTag>
        ) : TagsUi(2)

        data class SecondaryTags(
            val parentTag: ResolvedTag,
            val secondaryTags: List<ResolvedTag>
        ) : TagsUi(3)

        data class Comment(
            val issueSeverity: IssueSeverity?,
            val comment: String?
        ) : TagsUi(4)
    }

    private fun FeedbackTagItem.toResolvedTag() = ResolvedTag(
        id,
        FeedbackManager.TagResources[name]?.let {
            resourceProvider.getString(it)
        } ?: name
    )

    private fun List<FeedbackTagItem>.toResolvedTags() = map { it.toResolvedTag() }
}
