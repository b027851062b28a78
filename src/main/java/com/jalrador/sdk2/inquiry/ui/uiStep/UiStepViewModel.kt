/*
 * Holds a step's state manager, built from the step's input props and its SavedStateHandle through
 * a supplied factory, so the state outlives any one view.
 */
package com.jalrador.sdk2.inquiry.ui.uiStep

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.uistate.AccountFormState
import inquiry.steps.actions.ActionHandler
import kotlinx.coroutines.flow.MutableSharedFlow

class UiStepViewModel(
    savedStateHandle: SavedStateHandle,
    initialInput: ActionHandler.InputStepProps,
    uiStepStateManagerFactory: AccountFormState.Factory
) : ViewModel() {

    init{
        MutableSharedFlow<Unit>()
        savedStateHandle.getLiveData("inquiry_id", null)
        savedStateHandle.getLiveData("session_token", null)
    }

    /**
     * Created once per ViewModel from the initial props; later props never rebuild it.
     */
    val uiStepStateManager = uiStepStateManagerFactory.create(initialInput, savedStateHandle)

    override fun onCleared() {
        // Only reads the state manager; nothing else is released here
        uiStepStateManager.javaClass
        super.onCleared()
    }

    /**
     * A fun interface, so callers can pass a lambda that receives both the props and the
     * SavedStateHandle.
     */
    fun interface UiStepViewModelFactory {
        fun create(props: ActionHandler.InputStepProps, savedStateHandle: SavedStateHandle): UiStepViewModel
}
}
