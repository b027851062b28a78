/*
 * Assembles DefaultTapToAddConnectionStarter for Dagger from three providers: the
 * TapToAddConnectionManager, a CoroutineScope bound as the view model scope, and a
 * CoroutineContext. create captures the providers, and get resolves all three per call.
 * newInstance then passes them to the constructor in that fixed order.
 */
package com.stripe.android.paymentsheet.state;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.common.taptoadd.TapToAddConnectionManager;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultTapToAddConnectionStarter_Factory implements Factory<DefaultTapToAddConnectionStarter> {
  private final Provider<TapToAddConnectionManager> tapToAddConnectionManagerProvider;

  /**
   * Named for the view model scope, but its binding is set elsewhere; the factory passes on
   * whatever CoroutineScope this provider yields.
   */
  private final Provider<CoroutineScope> viewModelScopeProvider;

  /**
   * Kept apart from the scope's own context; the constructor receives scope and context as
   * distinct arguments.
   */
  private final Provider<CoroutineContext> coroutineContextProvider;

  private DefaultTapToAddConnectionStarter_Factory(
      Provider<TapToAddConnectionManager> tapToAddConnectionManagerProvider,
      Provider<CoroutineScope> viewModelScopeProvider,
      Provider<CoroutineContext> coroutineContextProvider) {
    this.tapToAddConnectionManagerProvider = tapToAddConnectionManagerProvider;
    this.viewModelScopeProvider = viewModelScopeProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public DefaultTapToAddConnectionStarter get() {
    // Arguments run manager, scope, context, matching the constructor; scope and context have
    // different types, so a mix-up fails to compile.
    return newInstance(tapToAddConnectionManagerProvider.get(), viewModelScopeProvider.get(), coroutineContextProvider.get());
  }

  public static DefaultTapToAddConnectionStarter_Factory create(
      Provider<TapToAddConnectionManager> tapToAddConnectionManagerProvider,
      Provider<CoroutineScope> viewModelScopeProvider,
      Provider<CoroutineContext> coroutineContextProvider) {
    return new DefaultTapToAddConnectionStarter_Factory(tapToAddConnectionManagerProvider, viewModelScopeProvider, coroutineContextProvider);
  }

  public static DefaultTapToAddConnectionStarter newInstance(
      TapToAddConnectionManager tapToAddConnectionManager, CoroutineScope viewModelScope,
      CoroutineContext coroutineContext) {
    return new DefaultTapToAddConnectionStarter(tapToAddConnectionManager, viewModelScope, coroutineContext);
  }
}
