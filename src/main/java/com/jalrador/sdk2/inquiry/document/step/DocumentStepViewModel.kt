/*
 * Keeps one step controller alive across configuration changes; it is built once from the
 * saved-state handle and the step's initial input, both passed in through an assisted factory.
 */
package com.jalrador.sdk2.inquiry.document.step

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.action.ActionHandler
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

internal class DocumentStepViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    @Assisted initialInput: ActionHandler.CameraScreenBinding,
    documentStepStateManagerFactory: DocumentStepController.Factory,
) : ViewModel() {

    /**
     * Created once in the constructor, so every read returns the same controller.
     */
    val stateManager: DocumentStepController = documentStepStateManagerFactory.create(
        savedStateHandle,
        initialInput
    )

    @AssistedFactory
    interface DocumentStepViewModelFactory {
        // Dagger generates this factory; the fragment calls it with the saved-state handle and its
        // arguments' input.
        fun create(
            savedStateHandle: SavedStateHandle,
            initialInput: ActionHandler.CameraScreenBinding,
        ): DocumentStepViewModel
    }
}
