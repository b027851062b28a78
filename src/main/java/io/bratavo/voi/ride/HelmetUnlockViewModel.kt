/*
 * Turns the helmet lock status of the vehicle that vehiclesKeeper reports as selected into a
 * screen phase. The phase starts at INITIAL and moves to UNLOCKING_THE_HELMET_LOCK when the helmet
 * is seen locked. It then moves to IDLE once the helmet is seen unlocked. Any other status ends in
 * IDLE with hasUnlockError set. The screen observes state, and actionEvents is exposed for
 * one-shot actions.
 */
package io.bratavo.voi.ride

import androidx.lifecycle.MediatorLiveData
import analytics.EventTracker
import app.scope.ScopedViewModel as BaseViewModel
import coroutines.UiCoroutineContext
import errors.ErrorsDispatcher
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.launch
import livedata.update
import vehicles.HelmetLockStatus as HelmetLockState
import vehicles.VehiclesKeeper

class HelmetUnlockViewModel(
    errorDispatcher: ErrorsDispatcher,
    private val backend: BackendApi,
    private val vehiclesKeeper: VehiclesKeeper,
    internal val eventTracker: EventTracker,
    uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {
    private val mutableState = MediatorLiveData<State>()
    val state: MediatorLiveData<State> = mutableState

    private val actions = SingleLiveEvent<Action>(null)
    val actionEvents: SingleLiveEvent<Action> = actions

    init {
        // The state is seeded before the source is added so that every requireState call in the
        // callback below finds a value; without it checkNotNull would throw.
        mutableState.value = State()
        mutableState.addSource(vehiclesKeeper.getSelectedVehicleLiveData()) { data ->
            when (data.details?.helmetLockStatus) {
                // LOCKED moves the phase only out of INITIAL, so a lock reported again while
                // unlocking or once idle leaves the state unchanged.
                HelmetLockState.LOCKED -> if (requireState().phase == Phase.INITIAL &&
                    requireState().phase != Phase.UNLOCKING_THE_HELMET_LOCK
                ) {
                    launch {
                        mutableState.update(null) { it.copy(phase = Phase.UNLOCKING_THE_HELMET_LOCK) }
                    }
                }
                // UNLOCKED while still INITIAL is ignored, so this branch reaches IDLE only after
                // a lock was first seen locked.
                HelmetLockState.UNLOCKED -> if (requireState().phase == Phase.UNLOCKING_THE_HELMET_LOCK) {
                    mutableState.update(null) { it.copy(phase = Phase.IDLE) }
                }
                else -> {
                    // Any other status, including null details or a null status, is reported as
                    // non-fatal and ends the flow with the error flag set.
                    errorDispatcher.dispatch(NonFatalError.HelmetUnlockUnexpectedState)
                    mutableState.update(null) { it.copy(phase = Phase.IDLE, hasUnlockError = true) }
                }
            }
        }
    }

    /**
     * Throws IllegalStateException with the message below if state holds no value.
     */
    fun requireState(): State {
        return checkNotNull(state.value) { "State cannot be null" }
    }

    enum class Phase {
        INITIAL, UNLOCKING_THE_HELMET_LOCK, IDLE
    }

    data class State(
        val phase: Phase = Phase.INITIAL,
        val hasUnlockError: Boolean = false,
    )

    sealed class Action {
        object Close : Action()
    }
}
