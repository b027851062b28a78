package com.stripe.android.common.taptoadd;

import Fe.q_2;

import Yl.d_2;
import Yl.h_2;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

import kotlinx.coroutines.CoroutineScope;

/**
 * The handler is made from a factory and a coroutine scope. Both are read from providers on every
 * get(), so the handler is bound to whatever scope the scope provider gives at that moment.
 */
public final class TapToAddViewModelModule_Companion_ProvideConfirmationHandlerFactory implements d_2<ConfirmationHandler> {
  private final h_2<ConfirmationHandler.Factory> confirmationHandlerFactoryProvider;

  private final h_2<CoroutineScope> coroutineScopeProvider;

  private TapToAddViewModelModule_Companion_ProvideConfirmationHandlerFactory(
      h_2<ConfirmationHandler.Factory> confirmationHandlerFactoryProvider,
      h_2<CoroutineScope> coroutineScopeProvider) {
    this.confirmationHandlerFactoryProvider = confirmationHandlerFactoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ConfirmationHandler get() {
    return provideConfirmationHandler(confirmationHandlerFactoryProvider.get(), coroutineScopeProvider.get());
  }

  public static TapToAddViewModelModule_Companion_ProvideConfirmationHandlerFactory create(
      h_2<ConfirmationHandler.Factory> confirmationHandlerFactoryProvider,
      h_2<CoroutineScope> coroutineScopeProvider) {
    return new TapToAddViewModelModule_Companion_ProvideConfirmationHandlerFactory(confirmationHandlerFactoryProvider, coroutineScopeProvider);
  }

  /**
   * The module companion builds the handler, and the result passes through q_2.p before it is
   * returned.
   */
  public static ConfirmationHandler provideConfirmationHandler(ConfirmationHandler.Factory factory,
      CoroutineScope coroutineScope) {
    ConfirmationHandler handler = TapToAddViewModelModule.Companion.provideConfirmationHandler(factory, coroutineScope);
    q_2.p(handler);
    return handler;
  }
}
