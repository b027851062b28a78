/*
 * Creates a WorkflowsViewModel from a saved-state handle and the inquiry state stored in the
 * workflows module's state factory.
 */
package com.jalrador.sdk2.inquiry.internal.workflows;

import workflow.WorkflowsModule;

import app.inquiry.ui2.InquiryStateManager;

import androidx.lifecycle.SavedStateHandle;

public final class WorkflowsViewModelFactory implements WorkflowsViewModel.Factory {
  public final WorkflowsModule module;

  public WorkflowsViewModelFactory(WorkflowsModule module) {
    this.module = module;
  }

  @Override
  public final WorkflowsViewModel create(SavedStateHandle savedStateHandle) {
    // This cast is unchecked, so a different stored type throws ClassCastException when create
    // runs.
    InquiryStateManager.State state = (InquiryStateManager.State) module.stateFactory.a;
    return new WorkflowsViewModel(savedStateHandle, state);
  }
}
