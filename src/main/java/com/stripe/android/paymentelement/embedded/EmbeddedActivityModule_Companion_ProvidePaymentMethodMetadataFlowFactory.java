/*
 * Wraps one PaymentMethodMetadata value, pulled from its provider, into a
 * StateFlow<PaymentMethodMetadata> by calling
 * EmbeddedActivityModule.Companion.providePaymentMethodMetadataFlow. This lets a Dagger graph
 * offer the metadata as observable state rather than a plain value.
 */
package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

import kotlinx.coroutines.flow.StateFlow;

public final class EmbeddedActivityModule_Companion_ProvidePaymentMethodMetadataFlowFactory implements Factory<StateFlow<PaymentMethodMetadata>> {
  private final Provider<PaymentMethodMetadata> paymentMethodMetadataProvider;

  private EmbeddedActivityModule_Companion_ProvidePaymentMethodMetadataFlowFactory(
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider) {
    this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
  }

  @Override
  public StateFlow<PaymentMethodMetadata> get() {
    // Each call reads the metadata provider again and asks the module for a flow, so this class
    // keeps no flow instance between calls.
    return providePaymentMethodMetadataFlow(paymentMethodMetadataProvider.get());
  }

  public static EmbeddedActivityModule_Companion_ProvidePaymentMethodMetadataFlowFactory create(
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider) {
    return new EmbeddedActivityModule_Companion_ProvidePaymentMethodMetadataFlowFactory(paymentMethodMetadataProvider);
  }

  /**
   * Static form for callers already holding the metadata; the returned flow is the module's own
   * object, passed through Preconditions2.checkNotNull first.
   */
  public static StateFlow<PaymentMethodMetadata> providePaymentMethodMetadataFlow(
      PaymentMethodMetadata paymentMethodMetadata) {
    StateFlow<PaymentMethodMetadata> paymentMethodMetadataFlow = EmbeddedActivityModule.Companion.providePaymentMethodMetadataFlow(paymentMethodMetadata);
    Preconditions2.checkNotNull(paymentMethodMetadataFlow);
    return paymentMethodMetadataFlow;
  }
}
