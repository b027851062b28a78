/*
 * Creates a FallbackModeViewModel for a screen key and property list, pairing it with a
 * SavedStateHandle obtained through the wrapped callback's provider.
 */
package com.jalrador.sdk2.inquiry.internal.fallbackmode;

import app.inquiry.di.AndroidDependencyProvider;
import app.bridge.RetrofitCallback;

import androidx.lifecycle.SavedStateHandle;

import java.util.List;

public final class FallbackModeViewModelFactory implements FallbackModeViewModel.Factory {
  public final RetrofitCallback savedStateProvider;

  public FallbackModeViewModelFactory(RetrofitCallback savedStateProvider) {
    this.savedStateProvider = savedStateProvider;
  }

  @Override
  public final FallbackModeViewModel create(String screenKey, List props) {
    // The provider is cast to AndroidDependencyProvider and its result to SavedStateHandle, so a
    // mismatch at either step throws ClassCastException.
    SavedStateHandle savedStateHandle =
        (SavedStateHandle) ((AndroidDependencyProvider) savedStateProvider.provider).get();
    return new FallbackModeViewModel(props, screenKey, savedStateHandle);
  }
}
