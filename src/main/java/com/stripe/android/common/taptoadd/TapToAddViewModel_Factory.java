/*
 * Builds TapToAddViewModel objects by constructor injection from a TapToAddViewModelComponent
 * provider and a CoroutineScope provider. get() resolves the component first and then the scope,
 * and newInstance calls the constructor with both.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TapToAddViewModel_Factory implements Factory<TapToAddViewModel> {
  /**
   * Gives the view model its component. It is resolved on each get(), not when the factory is
   * created.
   */
  private final Provider<TapToAddViewModelComponent> componentProvider;

  /**
   * Supplies the scope passed to the constructor next to the component. It is also resolved afresh
   * on each get().
   */
  private final Provider<CoroutineScope> customViewModelScopeProvider;

  private TapToAddViewModel_Factory(Provider<TapToAddViewModelComponent> componentProvider,
      Provider<CoroutineScope> customViewModelScopeProvider) {
    this.componentProvider = componentProvider;
    this.customViewModelScopeProvider = customViewModelScopeProvider;
  }

  @Override
  public TapToAddViewModel get() {
    // Every call constructs a new view model from freshly resolved inputs, so this factory never
    // returns the same view model twice.
    return newInstance(componentProvider.get(), customViewModelScopeProvider.get());
  }

  public static TapToAddViewModel_Factory create(
      Provider<TapToAddViewModelComponent> componentProvider,
      Provider<CoroutineScope> customViewModelScopeProvider) {
    return new TapToAddViewModel_Factory(componentProvider, customViewModelScopeProvider);
  }

  public static TapToAddViewModel newInstance(TapToAddViewModelComponent component,
      CoroutineScope customViewModelScope) {
    return new TapToAddViewModel(component, customViewModelScope);
  }
}
