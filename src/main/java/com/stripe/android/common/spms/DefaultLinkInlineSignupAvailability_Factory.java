/*
 * Creates DefaultLinkInlineSignupAvailability from a single PaymentMethodMetadata provider. get
 * resolves the metadata on each call and passes it to newInstance, which constructs a new
 * availability object every time, so this class shares no instance between calls.
 */
package com.stripe.android.common.spms;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

public final class DefaultLinkInlineSignupAvailability_Factory implements Factory<DefaultLinkInlineSignupAvailability> {
  private final Provider<PaymentMethodMetadata> paymentMethodMetadataProvider;

  private DefaultLinkInlineSignupAvailability_Factory(
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider) {
    this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
  }

  @Override
  public DefaultLinkInlineSignupAvailability get() {
    // The metadata is read at call time, so each object reflects whatever the provider returns at
    // that moment.
    return newInstance(paymentMethodMetadataProvider.get());
  }

  public static DefaultLinkInlineSignupAvailability_Factory create(
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider) {
    return new DefaultLinkInlineSignupAvailability_Factory(paymentMethodMetadataProvider);
  }

  public static DefaultLinkInlineSignupAvailability newInstance(
      PaymentMethodMetadata paymentMethodMetadata) {
    return new DefaultLinkInlineSignupAvailability(paymentMethodMetadata);
  }
}
