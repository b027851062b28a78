/*
 * Creates a RenderingViewModel from a saved-state handle; the factory keeps no state.
 */
package com.jalrador.sdk2.inquiry.internal.workflows;

import androidx.lifecycle.SavedStateHandle;

public final class WorkflowsSavedStateFactory implements RenderingViewModel.Factory {
  @Override
  public final RenderingViewModel create(SavedStateHandle savedStateHandle) {
    return new RenderingViewModel(savedStateHandle);
  }
}
