/*
 * Produces the ConfirmationHandler used by tap-to-add. It hands a ConfirmationHandler.Factory and
 * a CoroutineScope to TapToAddViewModelModule.Companion. get() resolves both providers, the
 * factory first, and forwards them to the static provideConfirmationHandler, whose result passes
 * through q_2.p before it is returned.
 */
package com.stripe.android.common.taptoadd;

import Fe.q_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

import kotlinx.coroutines.CoroutineScope;

public final class TapToAddViewModelModule_Companion_ProvideConfirmationHandlerFactory implements Factory<ConfirmationHandler> {
  /**
   * Supplies the factory object that the module uses to build the handler. It is resolved on each
   * get(), not at construction.
   */
  private final Provider<ConfirmationHandler.Factory> confirmationHandlerFactoryProvider;

  /**
   * Resolved afresh on each get(), so a handler built later receives whatever scope this provider
   * returns at that moment.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private TapToAddViewModelModule_Companion_ProvideConfirmationHandlerFactory(
      Provider<ConfirmationHandler.Factory> confirmationHandlerFactoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.confirmationHandlerFactoryProvider = confirmationHandlerFactoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ConfirmationHandler get() {
    // Argument order matters only for the order of resolution: the factory provider is asked
    // before the scope provider.
    return provideConfirmationHandler(confirmationHandlerFactoryProvider.get(), coroutineScopeProvider.get());
  }

  public static TapToAddViewModelModule_Companion_ProvideConfirmationHandlerFactory create(
      Provider<ConfirmationHandler.Factory> confirmationHandlerFactoryProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new TapToAddViewModelModule_Companion_ProvideConfirmationHandlerFactory(confirmationHandlerFactoryProvider, coroutineScopeProvider);
  }

  /**
   * Static form usable without a factory instance. The inputs go to the module unchanged, and a
   * new call to the module happens each time.
   */
  public static ConfirmationHandler provideConfirmationHandler(ConfirmationHandler.Factory factory,
      CoroutineScope coroutineScope) {
    ConfirmationHandler handler = TapToAddViewModelModule.Companion.provideConfirmationHandler(factory, coroutineScope);
    q_2.p(handler);
    return handler;
  }
}
