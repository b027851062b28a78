package com.telrofen.welcome_sdk.ui.common

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.modules.BaseModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Base [ViewModel] implementation providing handling and management of state and user interactions.
 */
internal abstract class BaseViewModel<State>(
    initialState: State,
    private val baseModule: BaseModule? = null,
    private val activityActionsHandler: ActivityActionsHandler? = null,
) : ViewModel() {

    /**
     * [_state] is the mutable backing flow of [state].
     */
    val _state = MutableStateFlow(initialState)

    val state: StateFlow<State> = _state

    /**
     * [started] is started boolean.
     */
    private var started: Boolean = false

    /**
     * [optionallyCloseScreen] optionally close screen.
     */
    fun optionallyCloseScreen() {
        // Does nothing when there is no handler or no close action.
        activityActionsHandler?.closeScreenAction?.invoke()
    }

    /**
     * [start] start injected [lifecycle].
     */
    open fun start(lifecycle: Lifecycle) {
        // Repeated calls are ignored so one lifecycle never gets duplicate observers that would
        // fire onPause/onResume twice. The flag is never reset, so a later lifecycle passed in is
        // ignored too.
        if (started) return

        started = true

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                this@BaseViewModel.onPause()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                this@BaseViewModel.onResume()
            }
        })
    }

    /**
     * [onPause] on pause void.
     */
    open fun onPause() {
    }

    /**
     * [onResume] on resume void.
     */
    open fun onResume() {
    }

    /**
     * [onUiStateUpdated] on ui state updated [oldState] and [newState].
     */
    open fun onUiStateUpdated(oldState: State, newState: State) {
    }

    /**
     * [updateUiState] update ui state with [updateState].
     */
    fun updateUiState(updateState: (State) -> State) {
        val oldState: State = _state.value
        var currentState: State

        // If another thread changes the state between the read and the swap, the loop re-reads and
        // retries. updateState may run more than once, so it should have no side effects.
        do {
            currentState = _state.value
        } while (!_state.compareAndSet(currentState, updateState(currentState)))

        // The callback runs after the swap, on the calling thread. newState is read again here, so
        // it can include later concurrent updates.
        onUiStateUpdated(oldState = oldState, newState = _state.value)
    }

    /**
     * [isNonUiMode] is non ui mode boolean.
     */
    fun isNonUiMode(): Boolean {
        // With no base module this is always false.
        return baseModule?.isNonUiMode() == true
    }
}
