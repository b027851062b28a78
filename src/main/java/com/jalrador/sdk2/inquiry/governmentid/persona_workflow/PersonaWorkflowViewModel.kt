/*
 * Keeps one government ID step scope alive across configuration changes and closes it when the
 * ViewModel is cleared.
 */
package com.jalrador.sdk2.inquiry.governmentid.persona_workflow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.connection.CaptureUi.GovernmentIdStepProps

/** Keeps the government ID step's [scope] across configuration changes; clearing ends it. */
internal class PersonaWorkflowViewModel(
    handle: SavedStateHandle,
    props: GovernmentIdStepProps,
    factory: PersonaWorkflowScope.Factory,
) : ViewModel() {

    /**
     * Created once per ViewModel from the handle and props given at construction.
     */
    val scope: PersonaWorkflowScope = factory.create(handle, props)

    /**
     * Clearing stops the step's camera and its coroutines.
     */
    override fun onCleared() {
        scope.close()
    }

    fun interface Factory {
        fun create(handle: SavedStateHandle, action: GovernmentIdStepProps): PersonaWorkflowViewModel
    }
}
