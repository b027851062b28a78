/*
 * Supplies a CreateCardPresentSetupIntentCallback selected by a payment element callback
 * identifier string. get resolves the identifier on each call and forwards it through the static
 * provides method to TapToAddConnectionModule.Companion, which produces the callback. This class
 * adds no caching or null check of its own.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.paymentelement.CreateCardPresentSetupIntentCallback;

public final class TapToAddConnectionModule_Companion_ProvidesCreateCardPresentSetupIntentCallbackFactory implements Factory<CreateCardPresentSetupIntentCallback> {
  private final Provider<String> paymentElementCallbackIdentifierProvider;

  private TapToAddConnectionModule_Companion_ProvidesCreateCardPresentSetupIntentCallbackFactory(
      Provider<String> paymentElementCallbackIdentifierProvider) {
    this.paymentElementCallbackIdentifierProvider = paymentElementCallbackIdentifierProvider;
  }

  @Override
  public CreateCardPresentSetupIntentCallback get() {
    // The identifier is read fresh on each call, so a later get uses whatever string the provider
    // returns then.
    return providesCreateCardPresentSetupIntentCallback(paymentElementCallbackIdentifierProvider.get());
  }

  public static TapToAddConnectionModule_Companion_ProvidesCreateCardPresentSetupIntentCallbackFactory create(
      Provider<String> paymentElementCallbackIdentifierProvider) {
    return new TapToAddConnectionModule_Companion_ProvidesCreateCardPresentSetupIntentCallbackFactory(paymentElementCallbackIdentifierProvider);
  }

  /**
   * Returns the module's callback as given, without the checkNotNull step used by the connection
   * manager factory.
   */
  public static CreateCardPresentSetupIntentCallback providesCreateCardPresentSetupIntentCallback(
      String paymentElementCallbackIdentifier) {
    return TapToAddConnectionModule.Companion.providesCreateCardPresentSetupIntentCallback(paymentElementCallbackIdentifier);
  }
}
