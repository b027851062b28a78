/*
 * Builds a DefaultSheetActivityRegistrar from a confirmation handler, a tap-to-add helper and
 * payment method metadata. create stores the three providers, and get queries them in that order
 * and passes the values to newInstance. newInstance calls the constructor, so each call returns a
 * new registrar.
 */
package com.stripe.android.paymentelement.embedded.sheet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.common.taptoadd.TapToAddHelper;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

public final class DefaultSheetActivityRegistrar_Factory implements Factory<DefaultSheetActivityRegistrar> {
  private final Provider<ConfirmationHandler> confirmationHandlerProvider;

  private final Provider<TapToAddHelper> tapToAddHelperProvider;

  private final Provider<PaymentMethodMetadata> paymentMethodMetadataProvider;

  private DefaultSheetActivityRegistrar_Factory(
      Provider<ConfirmationHandler> confirmationHandlerProvider,
      Provider<TapToAddHelper> tapToAddHelperProvider,
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider) {
    this.confirmationHandlerProvider = confirmationHandlerProvider;
    this.tapToAddHelperProvider = tapToAddHelperProvider;
    this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
  }

  @Override
  public DefaultSheetActivityRegistrar get() {
    // Every get queries all three providers again, so a provider that yields new objects gives
    // each registrar its own. A provider that throws stops the call before construction.
    return newInstance(confirmationHandlerProvider.get(), tapToAddHelperProvider.get(), paymentMethodMetadataProvider.get());
  }

  public static DefaultSheetActivityRegistrar_Factory create(
      Provider<ConfirmationHandler> confirmationHandlerProvider,
      Provider<TapToAddHelper> tapToAddHelperProvider,
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider) {
    return new DefaultSheetActivityRegistrar_Factory(confirmationHandlerProvider, tapToAddHelperProvider, paymentMethodMetadataProvider);
  }

  public static DefaultSheetActivityRegistrar newInstance(ConfirmationHandler confirmationHandler,
      TapToAddHelper tapToAddHelper, PaymentMethodMetadata paymentMethodMetadata) {
    // Arguments go to the constructor in the same order as the parameters of newInstance.
    return new DefaultSheetActivityRegistrar(confirmationHandler, tapToAddHelper, paymentMethodMetadata);
  }
}
