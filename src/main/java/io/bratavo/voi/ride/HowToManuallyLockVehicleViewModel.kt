/*
 * Holds the state for a screen that explains how to lock a vehicle by hand: which lock type
 * applies and whether a retry is offered. actionEvents carries one-shot CloseWithPendingAction
 * events that name the step to take after closing.
 */
package io.bratavo.voi.ride

import androidx.lifecycle.MutableLiveData
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.ResourceProvider
import coroutines.UiCoroutineContext
import app.ui.text.SingleEventLiveData as SingleLiveEvent

class HowToManuallyLockVehicleViewModel(
    private val resourceProvider: ResourceProvider,
    uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {
    /**
     * Starts with no value, since State has no defaults; observers see nothing until a State is
     * posted.
     */
    val mutableState: MutableLiveData<State> = MutableLiveData()
    val state: MutableLiveData<State> = mutableState

    private val actions = SingleLiveEvent<Action>(null)
    val actionEvents: SingleLiveEvent<Action> = actions

    enum class PendingAction {
        END_RIDE, RETRY_LOCK_PREPARING
    }

    enum class LockType {
        EBIKE, CABLE_LOCK
    }

    data class State(
        val lockType: LockType,
        val isRetryPossible: Boolean,
    )

    sealed class Action {
        data class CloseWithPendingAction(val pendingAction: PendingAction) : Action()
    }
}
