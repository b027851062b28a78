package com.stripe.android.paymentsheet.state;

import app.di2.Factory;
import app.di2.Provider2;

import com.stripe.android.common.taptoadd.TapToAddConnectionManager;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultTapToAddConnectionStarter_Factory implements Factory<DefaultTapToAddConnectionStarter> {
  private final Provider2<TapToAddConnectionManager> tapToAddConnectionManagerProvider;

  private final Provider2<CoroutineScope> viewModelScopeProvider;

  private final Provider2<CoroutineContext> coroutineContextProvider;

  private DefaultTapToAddConnectionStarter_Factory(
      Provider2<TapToAddConnectionManager> tapToAddConnectionManagerProvider,
      Provider2<CoroutineScope> viewModelScopeProvider,
      Provider2<CoroutineContext> coroutineContextProvider) {
    this.tapToAddConnectionManagerProvider = tapToAddConnectionManagerProvider;
    this.viewModelScopeProvider = viewModelScopeProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public DefaultTapToAddConnectionStarter get() {
    // The providers are read in constructor order: manager, scope, context. Each get() builds a
    // new starter. Whether starters share a scope or context depends only on what those providers
    // return.
    return newInstance(tapToAddConnectionManagerProvider.get(), viewModelScopeProvider.get(), coroutineContextProvider.get());
  }

  public static DefaultTapToAddConnectionStarter_Factory create(
      Provider2<TapToAddConnectionManager> tapToAddConnectionManagerProvider,
      Provider2<CoroutineScope> viewModelScopeProvider,
      Provider2<CoroutineContext> coroutineContextProvider) {
    return new DefaultTapToAddConnectionStarter_Factory(tapToAddConnectionManagerProvider, viewModelScopeProvider, coroutineContextProvider);
  }

  /**
   * Builds a starter directly from given values, bypassing the providers. The argument order must
   * match the constructor: manager, then scope, then context.
   */
  public static DefaultTapToAddConnectionStarter newInstance(
      TapToAddConnectionManager tapToAddConnectionManager, CoroutineScope viewModelScope,
      CoroutineContext coroutineContext) {
    return new DefaultTapToAddConnectionStarter(tapToAddConnectionManager, viewModelScope, coroutineContext);
  }
}
