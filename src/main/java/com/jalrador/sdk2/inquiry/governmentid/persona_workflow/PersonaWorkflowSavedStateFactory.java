/*
 * Creates a PersonaWorkflowViewModel from the saved-state handle and government ID step props
 * passed to create, plus a PersonaWorkflowScope.Factory read from the delegate.
 */
package com.jalrador.sdk2.inquiry.governmentid.persona_workflow;

import androidx.lifecycle.SavedStateHandle;

import app.connection.CaptureUi.GovernmentIdStepProps;

public final class PersonaWorkflowSavedStateFactory implements PersonaWorkflowViewModel.Factory {

  public final PersonaWorkflowDelegate holder;

  public PersonaWorkflowSavedStateFactory(PersonaWorkflowDelegate holder) {
    this.holder = holder;
  }

  @Override
  public final PersonaWorkflowViewModel create(
      SavedStateHandle handle, GovernmentIdStepProps action) {
    // The factory is read on every create call and cast; another stored type throws
    // ClassCastException here.
    PersonaWorkflowScope.Factory factory =
        (PersonaWorkflowScope.Factory) holder.provider.instance;
    return new PersonaWorkflowViewModel(handle, action, factory);
  }
}
