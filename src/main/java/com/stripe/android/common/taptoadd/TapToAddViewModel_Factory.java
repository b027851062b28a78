package com.stripe.android.common.taptoadd;

import Yl.d_2;
import Yl.h_2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds the view model from its component plus a separate coroutine scope, both read from their
 * providers on each get().
 */
public final class TapToAddViewModel_Factory implements d_2<TapToAddViewModel> {
  private final h_2<TapToAddViewModelComponent> componentProvider;

  private final h_2<CoroutineScope> customViewModelScopeProvider;

  private TapToAddViewModel_Factory(h_2<TapToAddViewModelComponent> componentProvider,
      h_2<CoroutineScope> customViewModelScopeProvider) {
    this.componentProvider = componentProvider;
    this.customViewModelScopeProvider = customViewModelScopeProvider;
  }

  @Override
  public TapToAddViewModel get() {
    return newInstance(componentProvider.get(), customViewModelScopeProvider.get());
  }

  public static TapToAddViewModel_Factory create(
      h_2<TapToAddViewModelComponent> componentProvider,
      h_2<CoroutineScope> customViewModelScopeProvider) {
    return new TapToAddViewModel_Factory(componentProvider, customViewModelScopeProvider);
  }

  /**
   * The second argument is the custom view model scope. It goes to the TapToAddViewModel
   * constructor alongside the component.
   */
  public static TapToAddViewModel newInstance(TapToAddViewModelComponent component,
      CoroutineScope customViewModelScope) {
    return new TapToAddViewModel(component, customViewModelScope);
  }
}
