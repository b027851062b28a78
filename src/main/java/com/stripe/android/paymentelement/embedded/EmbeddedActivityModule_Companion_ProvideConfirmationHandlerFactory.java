/*
 * Supplies a ConfirmationHandler to a Dagger graph. It pulls a ConfirmationHandler.Factory and a
 * CoroutineScope from two providers and passes them to
 * EmbeddedActivityModule.Companion.provideConfirmationHandler. create() builds the factory, and
 * get() repeats both provider lookups on every call, so whether handlers are shared depends on how
 * the injected providers are scoped.
 */
package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

import kotlinx.coroutines.CoroutineScope;

public final class EmbeddedActivityModule_Companion_ProvideConfirmationHandlerFactory implements Factory<ConfirmationHandler> {
  private final Provider<ConfirmationHandler.Factory> confirmationHandlerFactoryProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private EmbeddedActivityModule_Companion_ProvideConfirmationHandlerFactory(Provider<ConfirmationHandler.Factory> confirmationHandlerFactoryProvider, Provider<CoroutineScope> coroutineScopeProvider) {
    this.confirmationHandlerFactoryProvider = confirmationHandlerFactoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ConfirmationHandler get() {
    // Java evaluates arguments left to right, so the factory provider is queried before the scope
    // provider on each call.
    return provideConfirmationHandler(confirmationHandlerFactoryProvider.get(), coroutineScopeProvider.get());
  }

  public static EmbeddedActivityModule_Companion_ProvideConfirmationHandlerFactory create(
      Provider<ConfirmationHandler.Factory> confirmationHandlerFactoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new EmbeddedActivityModule_Companion_ProvideConfirmationHandlerFactory(confirmationHandlerFactoryProvider, coroutineScopeProvider);
  }

  /**
   * Static path that skips the providers, for callers already holding both dependencies; the
   * module's result is returned as the same reference after the Preconditions2.checkNotNull call.
   */
  public static ConfirmationHandler provideConfirmationHandler(
      ConfirmationHandler.Factory confirmationHandlerFactory, CoroutineScope coroutineScope) {
    ConfirmationHandler confirmationHandler = EmbeddedActivityModule.Companion.provideConfirmationHandler(confirmationHandlerFactory, coroutineScope);
    Preconditions2.checkNotNull(confirmationHandler);
    return confirmationHandler;
  }
}
