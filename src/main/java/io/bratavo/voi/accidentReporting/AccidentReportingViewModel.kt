package io.bratavo.voi.accidentReporting

import androidx.lifecycle.MutableLiveData
import ew.FeedbackManager
import ew.FeedbackRating
import ew.RideFeedback
import hx.ErrorsDispatcher
import io.bratavo.voi.backend.Backend
import io.bratavo.voi.ride.RideFlow
import io.bratavo.voi.ride.RideState
import j00.UiCoroutineContext
import jv.AccidentReportEvent
import analytics.EventTracker
import kotlinx.coroutines.Job
import lv.BackendErrorResourceProvider
import app.scope.ScopedViewModel as BaseViewModel
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class AccidentReportingViewModel(
    private val rideFlow: RideFlow,
    private val errorDispatcher: ErrorsDispatcher,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val feedbackManager: FeedbackManager,
    private val backend: Backend,
    private val eventDispatcher: EventTracker,
    uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * The defaults mark a fresh report: not loading, at START, and with nothing collected.
     */
    data class State(
        val isLoading: Boolean = false,
        val phase: Phase = Phase.START,
        val collectedInfo: ReportInfo = ReportInfo(),
    )

    sealed class ReportingEffect {
        data class ShowError(
            val errorResources: BackendErrorResourceProvider.ErrorDescription,
        ) : ReportingEffect()

        object Dismissed : ReportingEffect()

        object ReportSubmitted : ReportingEffect()
    }

    data class ReportInfo(
        val isLatestRide: Boolean? = null,
        val rideId: String? = null,
        val description: String? = null,
    )

    sealed class RideStatus {
        data class OnTheRide(val rideId: String) : RideStatus()

        data class OffBoarding(val rideFeedback: RideFeedback) : RideStatus()

        object NoRide : RideStatus()
    }

    enum class Phase {
        START, LATEST_RIDE_CHECK, DESCRIPTION_COLLECTION, THANK_YOU
    }

    /**
     * Read once, at construction, from the ride flow's current value, so later ride changes do not
     * update it. An active ride gives feedback preset to BAD with hasRating true.
     */
    private val rideStatus: RideStatus = when (val rideFlowState = rideFlow.state.value) {
        is RideState.ActiveRideState -> RideStatus.OffBoarding(
            RideFeedback(
                rideFlowState.activeRide.rideId,
                rideFlowState.activeRide.vehicleId,
                rideFlowState.activeRide.imageUrl,
                rating = FeedbackRating.BAD,
                hasRating = true,
            )
        )
        is RideState.EndedRideState -> RideStatus.OnTheRide(rideFlowState.endedRide.rideId)
        else -> RideStatus.NoRide
    }

    private val stateLiveData = MutableLiveData(
        State()
    )
    val state
        get() = stateLiveData

    private val effects = SingleLiveEvent<ReportingEffect>(null)
    val effectsView: SingleLiveEvent<ReportingEffect> = effects

    private var job: Job? = null

    /**
     * Sends the analytics event first, then posts ReportSubmitted. State is left unchanged.
     */
    fun submitReport() {
        eventDispatcher.dispatch(AccidentReportEvent())
            effects.value = ReportingEffect.ReportSubmitted
    }

    /**
     * Throws IllegalStateException if the live data holds null. It starts as State(), so it can
     * only be null if null is set later.
     */
    fun requireState(): State =
        checkNotNull(state.value) { "State value should not be null" }
}
