/*
 * Supplies the CoroutineScope that TapToAddViewModelModule.Companion provides for view models,
 * through a shared factory with no inputs.
 */
package com.stripe.android.common.taptoadd;

import Fe.q_2;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

public final class TapToAddViewModelModule_Companion_ProvideViewModelScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideViewModelScope();
  }

  public static TapToAddViewModelModule_Companion_ProvideViewModelScopeFactory create() {
    // No state is held, so one holder-created instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideViewModelScope() {
    // The module is called on every request and the scope passes through q_2.p, so repeated calls
    // share a scope only if the module returns the same one.
    CoroutineScope scope = TapToAddViewModelModule.Companion.provideViewModelScope();
    q_2.p(scope);
    return scope;
  }

  public static final class InstanceHolder {
    static final TapToAddViewModelModule_Companion_ProvideViewModelScopeFactory INSTANCE = new TapToAddViewModelModule_Companion_ProvideViewModelScopeFactory();

    private InstanceHolder() {}
  }
}
