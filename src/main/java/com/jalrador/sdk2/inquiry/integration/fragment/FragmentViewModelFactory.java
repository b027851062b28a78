/*
 * Builds an IntegrationStepViewModel from a saved-state handle and an InquiryHost factory taken
 * from the wrapped dependencies.
 */
package com.jalrador.sdk2.inquiry.integration.fragment;

import androidx.lifecycle.SavedStateHandle;

public final class FragmentViewModelFactory implements IntegrationStepViewModel.Factory {
  public final FragmentDependencies dependencies;

  public FragmentViewModelFactory(FragmentDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final IntegrationStepViewModel create(SavedStateHandle savedStateHandle) {
    // This cast is unchecked, so a stored object of another type makes create throw
    // ClassCastException.
    InquiryHost.Factory inquiryHostFactory = (InquiryHost.Factory) dependencies.dependencies.a;
    return new IntegrationStepViewModel(savedStateHandle, inquiryHostFactory);
  }
}
