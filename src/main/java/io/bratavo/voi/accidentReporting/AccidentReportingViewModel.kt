package io.bratavo.voi.accidentReporting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.backend.apicall.BackendErrorResourceProvider
import coroutines.UiCoroutineContext
import errors.ErrorsDispatcher
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.ride.RideSessionKeeper
import analytics.EventTracker
import kotlinx.coroutines.launch
import app.scope.ScopedViewModel as BaseViewModel
import app.ui.text.SingleEventLiveData as SingleLiveEvent

/**
 * The accident report flow (AccidentReportingFragment): the rider picks the ride (the one under way, or the
 * latest from the ride history, or none), describes what happened and submits it (onSubmitReport).
 */
class AccidentReportingViewModel(
    rideSessionKeeper: RideSessionKeeper,
    val errorReporter: ErrorsDispatcher,
    val errorMapper: BackendErrorResourceProvider,
    val apiModel: BackendApi,
    val eventTracker: EventTracker,
    uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * The defaults mark a fresh report: not submitting, at START, and with nothing collected.
     */
    data class ViewState(
        val submittingReport: Boolean = false,
        val step: Step = Step.START,
        val latestRide: ReportDetails = ReportDetails(),
    )

    sealed class UiEvent {
        data class ErrorEvent(
            val error: BackendErrorResourceProvider.DialogText,
        ) : UiEvent()

        object CloseEvent : UiEvent()
    }

    sealed class NavigationEvent {
        object ToRidePlan : NavigationEvent()

        object ToAccidentReportingStatus : NavigationEvent()
    }

    data class ReportDetails(
        val isLatestRide: Boolean? = null,
        val rideId: String? = null,
        val reportDetails: String? = null,
    )

    sealed class RideState {
        /** A ride under way, which the rider can report directly. */
        data class Available(val rideId: String) : RideState()

        object NoRide : RideState()
    }

    enum class Step {
        START, LATEST_RIDE_CHECK, DESCRIPTION_COLLECTION, THANK_YOU
    }

    /**
     * Read once, at construction, from the ride session keeper, so later ride changes do not update it.
     */
    val rideState: RideState = rideSessionKeeper.rideState.value?.rideSession?.let { RideState.Available(it.id) } ?: RideState.NoRide

    /**
     * Without a ride under way the flow starts at the latest ride check (our reading: START offers only
     * the ride under way), with the latest ride of the history fetched.
     */
    val mutableViewState = MutableLiveData(
        ViewState(step = if (rideState is RideState.Available) Step.START else Step.LATEST_RIDE_CHECK)
    )
    val viewState: LiveData<ViewState>
        get() = mutableViewState

    val uiEvents = SingleLiveEvent<UiEvent>(null)
    val navigationEvents = SingleLiveEvent<NavigationEvent>(null)

    init {
        if (rideState !is RideState.Available) launch { fetchLatestRideFromHistory() }
    }

    /** Reports the ride under way: it is the ride, so the description comes next. */
    fun onReportActiveRide() {
        val ride = rideState as? RideState.Available ?: return
        mutableViewState.updateAndSet { old ->
            old?.copy(step = Step.DESCRIPTION_COLLECTION, latestRide = old.latestRide.copy(isLatestRide = true, rideId = ride.rideId))
        }
    }

    /** The rider's answer to "was it your latest ride?": the latest ride's id is kept only for a yes. */
    fun onRideSelectedFromCheckList(isLatestRide: Boolean) {
        mutableViewState.updateAndSet { old ->
            old?.copy(
                step = Step.DESCRIPTION_COLLECTION,
                latestRide = old.latestRide.copy(isLatestRide = isLatestRide, rideId = old.latestRide.rideId.takeIf { isLatestRide }),
            )
        }
    }

    fun onRideCheckGoBack() {
        if (rideState is RideState.Available) mutableViewState.updateAndSet { it?.copy(step = Step.START) } else onClose()
    }

    fun onDescriptionChanged(description: String) {
        mutableViewState.updateAndSet { old -> old?.copy(latestRide = old.latestRide.copy(reportDetails = description)) }
    }

    fun onSubmitReport() {
        if (!currentState().submittingReport) launch { submitReport() }
    }

    fun onClose() {
        uiEvents.value = UiEvent.CloseEvent
    }

    /**
     * Throws IllegalStateException if the live data holds null. It starts with a state, so it can
     * only be null if null is set later.
     */
    fun currentState(): ViewState =
        checkNotNull(viewState.value) { "State value should not be null" }
}

/** Sets the value [update] gives for the current one, when it differs. */
internal fun <T> MutableLiveData<T>.updateAndSet(update: (T?) -> T?) {
    val updated = update(value)
    if (updated != value) value = updated
}
