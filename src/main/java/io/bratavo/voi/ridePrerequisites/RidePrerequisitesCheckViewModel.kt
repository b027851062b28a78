/*
 * Builds the state for the ride prerequisite check screen by merging three LiveData streams from
 * PrerequisitesChecker into one MediatorLiveData. StepBuilder turns the current item into a
 * displayable step, and LoadingStateUpdater copies in the loading flag. An unavailable result is
 * not stored in State; it goes out as a one-time Dismissed event. All sources are attached in init
 * before refresh is called, and, as with any MediatorLiveData, their callbacks run only while
 * uiState has an active observer.
 */
package io.bratavo.voi.ridePrerequisites

import androidx.lifecycle.MediatorLiveData
import coroutines.UiCoroutineContext
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import io.bratavo.voi.ridePrerequisites.RidePrerequisitesCheckViewModel.RidePrerequisiteStep
import io.bratavo.voi.ridePrerequisites.RidePrerequisitesCheckViewModel.State
import livedata.LiveDataUtils
import prerequisites.PrerequisiteContent
import prerequisites.PrerequisiteItem
import prerequisites.PrerequisitesChecker
import prerequisites.PrerequisiteType
import app.resources.ResourceProvider
import app.scope.ScopedViewModel as BaseViewModel

class RidePrerequisitesCheckViewModel(
    val resourceProvider: ResourceProvider,
    private val prerequisitesChecker: PrerequisitesChecker,
    uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * One row of the check screen; title, subtitle and lastAttemptError hold already resolved
     * text, and the nullable ones stay null when the item has no such resource.
     */
    data class RidePrerequisiteStep(
        val imageDrawable: Int,
        val title: String,
        val subtitle: String?,
        val lastAttemptError: String?,
        val item: Map.Entry<PrerequisiteType, PrerequisiteContent>
    )

    /**
     * steps stays null until a non-null current item arrives.
     */
    data class State(
        val isLoading: Boolean = false,
        val steps: List<RidePrerequisiteStep>? = null,
        val shouldShowRideEBikeView: Boolean = false
    )

    sealed class ViewEvent {
        object Dismissed : ViewEvent()
        object Retry : ViewEvent()
        object Loading : ViewEvent()
        object Failed : ViewEvent()
    }

    /**
     * Carries one-shot signals that are kept out of State.
     */
    private val pendingEvents = SingleLiveEvent<ViewEvent>(null)
    val events: SingleLiveEvent<ViewEvent> = pendingEvents

    val uiState = MediatorLiveData<State>()

    init {
        // Sets a default State before any source is attached, so the later updates start from a
        // State with no steps and no loading.
        uiState.value = State()

        prerequisitesChecker.currentItem().also { item ->
            uiState.addSource(item, StepBuilder(uiState, this))
        }
        prerequisitesChecker.isAvailable().also { isAvailable ->
            uiState.addSource(isAvailable) {
                // Only a false value emits Dismissed; a true value changes nothing.
                if (!it) pendingEvents.value = ViewEvent.Dismissed
            }
        }
        prerequisitesChecker.isLoading().also { isLoading ->
            uiState.addSource(isLoading, LoadingStateUpdater(uiState))
        }
        // Refresh is requested only after every source is attached.
        prerequisitesChecker.refresh()
    }
}

// Copies the latest loading flag into the UI state.
private class LoadingStateUpdater(private val uiState: MediatorLiveData<State>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null value would make this cast throw.
        val isLoading = value as Boolean
        LiveDataUtils.update(uiState, null) {
            copy(
                isLoading = isLoading,
            )
        }
    }
}

// Turns the current prerequisite item into the steps shown on screen; null items are ignored.
private class StepBuilder(
    private val uiState: MediatorLiveData<State>,
    private val model: RidePrerequisitesCheckViewModel
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A null item returns here, so the steps already shown stay in place.
        val item = p1 as PrerequisiteItem? ?: return
        LiveDataUtils.update(uiState, null) {
            // Replaces the whole step list with a single entry for the current item, keeping
            // isLoading and shouldShowRideEBikeView as they were.
            copy(
                steps = listOf(
                    RidePrerequisiteStep(
                        title = model.resourceProvider.string(item.content.title),
                        subtitle = item.content.subtitle?.let { model.resourceProvider.string(it) },
                        imageDrawable = item.content.imageRes,
                        lastAttemptError = item.lastAttemptError?.let { model.resourceProvider.string(it) },
                        item = item.content as Map.Entry<PrerequisiteType, PrerequisiteContent>
                    )
                )
            )
        }
    }
}
