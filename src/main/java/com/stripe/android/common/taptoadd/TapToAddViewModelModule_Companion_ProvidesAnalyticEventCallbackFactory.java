/*
 * Supplies an AnalyticEventCallback keyed by a payment element callback identifier string. get()
 * resolves the identifier from its provider and asks TapToAddViewModelModule.Companion for the
 * matching callback.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.paymentelement.AnalyticEventCallback;

public final class TapToAddViewModelModule_Companion_ProvidesAnalyticEventCallbackFactory implements Factory<AnalyticEventCallback> {
  /**
   * The identifier is resolved per call, so a change in what this provider returns changes which
   * callback the module is asked for.
   */
  private final Provider<String> paymentElementCallbackIdentifierProvider;

  private TapToAddViewModelModule_Companion_ProvidesAnalyticEventCallbackFactory(
      Provider<String> paymentElementCallbackIdentifierProvider) {
    this.paymentElementCallbackIdentifierProvider = paymentElementCallbackIdentifierProvider;
  }

  @Override
  public AnalyticEventCallback get() {
    // The lookup is repeated on every call, with nothing cached here.
    return providesAnalyticEventCallback(paymentElementCallbackIdentifierProvider.get());
  }

  public static TapToAddViewModelModule_Companion_ProvidesAnalyticEventCallbackFactory create(
      Provider<String> paymentElementCallbackIdentifierProvider) {
    return new TapToAddViewModelModule_Companion_ProvidesAnalyticEventCallbackFactory(paymentElementCallbackIdentifierProvider);
  }

  public static AnalyticEventCallback providesAnalyticEventCallback(
      String paymentElementCallbackIdentifier) {
    // Returned exactly as the module gives it, without the q_2.p step that the ConfirmationHandler
    // and Context factories here apply.
    return TapToAddViewModelModule.Companion.providesAnalyticEventCallback(paymentElementCallbackIdentifier);
  }
}
