package com.stripe.android.common.taptoadd;

import Yl.d_2;
import Yl.h_2;

import com.stripe.android.paymentelement.AnalyticEventCallback;

/**
 * Depends only on the payment element callback identifier string, which is read from its provider
 * on each get().
 */
public final class TapToAddViewModelModule_Companion_ProvidesAnalyticEventCallbackFactory implements d_2<AnalyticEventCallback> {
  private final h_2<String> paymentElementCallbackIdentifierProvider;

  private TapToAddViewModelModule_Companion_ProvidesAnalyticEventCallbackFactory(
      h_2<String> paymentElementCallbackIdentifierProvider) {
    this.paymentElementCallbackIdentifierProvider = paymentElementCallbackIdentifierProvider;
  }

  @Override
  public AnalyticEventCallback get() {
    return providesAnalyticEventCallback(paymentElementCallbackIdentifierProvider.get());
  }

  public static TapToAddViewModelModule_Companion_ProvidesAnalyticEventCallbackFactory create(
      h_2<String> paymentElementCallbackIdentifierProvider) {
    return new TapToAddViewModelModule_Companion_ProvidesAnalyticEventCallbackFactory(paymentElementCallbackIdentifierProvider);
  }

  /**
   * Most providers in this package apply a q_2.p step, but this callback is returned straight from
   * the module companion without one. Callers get exactly what the companion returns.
   */
  public static AnalyticEventCallback providesAnalyticEventCallback(
      String paymentElementCallbackIdentifier) {
    return TapToAddViewModelModule.Companion.providesAnalyticEventCallback(paymentElementCallbackIdentifier);
  }
}
