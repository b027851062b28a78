/*
 * Supplies a CoroutineScope with no inputs by calling
 * EmbeddedActivityModule.Companion.provideViewModelScope on each get(). create() hands out one
 * shared factory from InstanceHolder.
 */
package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

public final class EmbeddedActivityModule_Companion_ProvideViewModelScopeFactory implements Factory<CoroutineScope> {
  @Override
  public CoroutineScope get() {
    return provideViewModelScope();
  }

  public static EmbeddedActivityModule_Companion_ProvideViewModelScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provideViewModelScope() {
    CoroutineScope viewModelScope = EmbeddedActivityModule.Companion.provideViewModelScope();
    Preconditions2.checkNotNull(viewModelScope);
    return viewModelScope;
  }

  /**
   * The JVM initializes this holder class on first access to INSTANCE, giving lazy, one-time
   * creation of the shared factory.
   */
  public static final class InstanceHolder {
    static final EmbeddedActivityModule_Companion_ProvideViewModelScopeFactory INSTANCE = new EmbeddedActivityModule_Companion_ProvideViewModelScopeFactory();

    private InstanceHolder() {}
  }
}
