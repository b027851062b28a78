package io.bratavo.voi.feedback.endride

import analytics.CameraOpenedEvent
import analytics.EventTracker
import analytics.MoodEvent
import feedback.model.RideFeedback
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import apicall.LoggingParams
import apicall.handleApiCall
import app.endride.summary.EndRideSummaryPageLayoutModel
import app.lambdas.OffboardingEndRideData as CompletedRideDetails
import app.result.Result2
import io.bratavo.voi.backend.EndRideSummaryWrapperResponse
import io.bratavo.voi.backend.VoiRetrofitBackend
import kotlinx.coroutines.launch
import coroutines.UiCoroutineContext
import app.feature.config.FeaturesRegistry
import feedback.model.TagCatalog as FeedbackManager
import feedback.model.SignalQuality as FeedbackRating
import feedback.model.FeedbackTag as FeedbackTagItem
import feedback.model.TagSeverity as IssueSeverity
import feedback.model.FeedbackTagItem as ResolvedTag
import app.geo.AreaStatusProvider as GeoData
import io.bratavo.voi.ride.RideFlow
import io.bratavo.voi.ride.RideState
import java.net.URL
import java.util.UUID
import livedata.update
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import parking.ParkingMode
import app.resources.ResourceProvider
import ride.EnabledState as EndRideType
import app.feedback.ratings.ReviewLauncher as AppStoreRatingManager
import vehicles.VehicleType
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
    private val backend: VoiRetrofitBackend,
    uiCoroutineContext: UiCoroutineContext
) : BaseViewModel(uiCoroutineContext) {

    val state = MediatorLiveData<State>().apply {
        value = State()
    }

    /**
     * Stays None until both ride details and a rating exist. GOOD ratings or an empty tag list go
     * straight to the comment step.
     */
    val phase: LiveData<FeedbackItem> = state.map { s ->
        var viewState: FeedbackItem = FeedbackItem.RatingOnlyFeedback
        if (s.completedRideDetails != null && s.collectedRideRate != null) {
            val pickedRating = s.collectedRideRate
            val tags = s.allTags
            val collectedTags = s.collectedTags
            val collectedSeverity = s.collectedSeverity
            val collectedComment = s.collectedComment
            if (tags.isNotEmpty() && pickedRating != FeedbackRating.GOOD) {
                if (collectedTags.isEmpty()) {
                    viewState = FeedbackItem.PrimaryTagsFeedback(pickedRating, tags.toResolvedTags())
                } else {
                    // The last collected tag decides whether a finer tag step follows.
                    val parentTag = collectedTags.last()
                    viewState = if (parentTag.subTags.isNotEmpty()) {
                        FeedbackItem.SecondaryTagsFeedback(parentTag.toResolvedTag(), parentTag.subTags.toResolvedTags())
                    } else {
                        FeedbackItem.CommentFeedback(collectedSeverity, collectedComment)
                    }
                }
            } else {
                viewState = FeedbackItem.CommentFeedback(collectedSeverity, collectedComment)
            }
        }
        viewState
    }

    val actions = SingleLiveEvent<Effect>(null)

    /** Where the screen goes next (written from the fragment's use). */
    val events = SingleLiveEvent<OffboardingEvent>(null)

    init {

        // An address on an active ride shows the hub dialog whether or not the ride has completed.
        state.addSource(rideFlow.state) { rideState ->

            (rideState as? RideState.OffBoarding)?.let {
                it.greatParkingSpotBonus?.let { bonus ->
                    actions.value = Effect.ShowEndRideInVoiHubDialog(
                        "${bonus.centsAmount / 100.0} ${bonus.currencyCode}"
                    )
                }
            }
            // Handle offboarding flow
            val completedRideDetails = (rideState as? RideState.OffBoarding)?.endRideData
            if (completedRideDetails != null) {
                // Switch feedback to the end ride tags and open the parking photo camera when required
                feedbackManager.requestFeedback(FeedbackManager.EndRideType.END_RIDE, completedRideDetails.rideId, geoData.getState().value?.zoneId.orEmpty())
                if (state.value?.summaries.isNullOrEmpty()) loadSummary(completedRideDetails.rideId)
                // This version has no hub or parking feature flag and no skip flag on the ride's
                // end data: the camera step follows the parking snapshot mode.
                run {
                    when (completedRideDetails.parkingSnapshotMode) {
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
        state.addSource(feedbackManager.feedbackTags()) { tags ->
            state.update(null) { it.copy(allTags = tags.orEmpty()) }
        }
    }

    fun openCamera(details: CompletedRideDetails, skippable: Boolean, vehicleType: VehicleType?, vehicleShortName: String?): Effect.OpenCamera {
        // A fresh id is made for each camera opening. The same id goes to the tracked event and to
        // the effect.
        val sessionId = UUID.randomUUID().toString()
        analyticsEventDispatcher.track(CameraOpenedEvent(details.rideId, sessionId))
        // The parking mode is null when the geo snapshot has no value yet.
        val parkingMode = geoData.getState().value?.parkingMode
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
        val collectedComment: String? = null,
        val summaries: List<ViewState> = emptyList(),
    ) {
        /**
         * The highest-ranked severity among collected tags, for example MINOR and a higher-ranked
         * one gives the higher. Null when no tag has a severity.
         */
        val collectedSeverity: IssueSeverity? = collectedTags.mapNotNull { it.severity }.maxByOrNull { it.priority }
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
     * The step runs from 1 for RatingOnlyFeedback to 4 for CommentFeedback, following the flow order.
     */
    sealed class FeedbackItem(val type: Int) {

        object RatingOnlyFeedback : FeedbackItem(1)

        data class PrimaryTagsFeedback(
            val pickedRating: FeedbackRating,
            val primaryTags: List<ResolvedTag>
        ) : FeedbackItem(2)

        data class SecondaryTagsFeedback(
            val parentTag: ResolvedTag,
            val secondaryTags: List<ResolvedTag>
        ) : FeedbackItem(3)

        data class CommentFeedback(
            val severity: IssueSeverity?,
            val comment: String?
        ) : FeedbackItem(4)
    }

    /** One ride's summary page as the backend gives it (written from the screen's use). */
    sealed class ViewState {
        data class LoadedState(val page: EndRideSummaryPageLayoutModel, val partiallyLoaded: Boolean) : ViewState()
    }

    /** Fetches the ended ride's summary page; a failure leaves the summary out. */
    private fun loadSummary(rideId: String) {
        launch {
            val result = backend.handleApiCall<EndRideSummaryWrapperResponse, EndRideSummaryPageLayoutModel> { api, token, _ ->
                api.getEndRideSummary(token, rideId, LoggingParams())
            }
            if (result is Result2.Success) {
                state.update(null) { it.copy(summaries = listOf(ViewState.LoadedState(result.value, result.value.pollingDetails != null))) }
            }
        }
    }

    /** The rider's pick of a face; a GOOD ride, or one with no reasons to give, goes on to the comment. */
    fun onRideRated(rating: FeedbackRating) {
        eventTracker.track(MoodEvent(rating))
        state.update(null) { it.copy(collectedRideRate = rating) }
    }

    /** A reason picked among those shown: the top-level reasons, or the finer ones of the last pick. */
    fun onTagSelected(tagId: Int) {
        state.update(null) { s ->
            val shown = s.collectedTags.lastOrNull()?.subTags ?: s.allTags
            shown.firstOrNull { it.tagId == tagId }?.let { s.copy(collectedTags = s.collectedTags + it) } ?: s
        }
    }

    fun onUpdateFeedbackComment(comment: String) {
        state.update(null) { it.copy(collectedComment = comment) }
    }

    /** Sends the rating, reasons and comment for the ended ride, then leaves the screen. */
    fun onSubmit() {
        val current = state.value ?: return
        val details = current.completedRideDetails ?: return
        feedbackManager.submitFeedback(
            RideFeedback(
                rideId = details.rideId,
                vehicleId = details.vehicleId,
                autoRefunded = details.refundedDueToBadRide,
                rideRate = current.collectedRideRate,
                tags = current.collectedTags,
                comment = current.collectedComment,
                newUx = true,
            )
        )
        onClose()
    }

    /**
     * Leaves the screen (its close, back from the rating, or the sent feedback): the ride's offboarding is done, so the
     * ride flow goes back to Initial (RideController.cancel), as the tree's rules for an idle rider expect.
     */
    fun onClose() {
        rideFlow.cancel()
        events.value = OffboardingEvent.NavigateHome
    }

    /** Back steps out of the feedback one step at a time; from the rating it leaves the screen. */
    fun onBackPressed(current: State): State = when {
        current.collectedTags.isNotEmpty() -> current.copy(collectedTags = current.collectedTags.dropLast(1), collectedComment = null)
        current.collectedRideRate != null -> current.copy(collectedRideRate = null)
        else -> current.also { onClose() }
    }

    private fun FeedbackTagItem.toResolvedTag() = ResolvedTag(
        tagId,
        FeedbackManager.nameResourceIds[nameKey]?.let {
            resourceProvider.getString(it)
        } ?: nameKey
    )

    private fun List<FeedbackTagItem>.toResolvedTags() = map { it.toResolvedTag() }
}

/** Navigation the offboarding screen asks its fragment for. */
sealed class OffboardingEvent {
    object NavigateHome : OffboardingEvent()
}
