/*
 * Supplies DefaultCvcFormHelper.Factory objects from a payment method metadata provider and a
 * SavedStateHandle provider. create captures the providers, and get resolves both on every call
 * and hands the values to newInstance. newInstance calls the Factory constructor directly, so each
 * get builds a new Factory instance.
 */
package com.stripe.android.common.spms;

import dagger.internal.Factory;
import dagger.internal.Provider;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

public final class DefaultCvcFormHelper_Factory_Factory implements Factory<DefaultCvcFormHelper.Factory> {
  private final Provider<PaymentMethodMetadata> paymentMethodMetadataProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private DefaultCvcFormHelper_Factory_Factory(
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DefaultCvcFormHelper.Factory get() {
    // Metadata is resolved before the saved state handle, matching the constructor's parameter
    // order. Both are fetched again on each call rather than cached here.
    return newInstance(paymentMethodMetadataProvider.get(), savedStateHandleProvider.get());
  }

  public static DefaultCvcFormHelper_Factory_Factory create(
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DefaultCvcFormHelper_Factory_Factory(paymentMethodMetadataProvider, savedStateHandleProvider);
  }

  /**
   * Lets callers that already hold the two values build the Factory without going through
   * providers.
   */
  public static DefaultCvcFormHelper.Factory newInstance(
      PaymentMethodMetadata paymentMethodMetadata, SavedStateHandle savedStateHandle) {
    return new DefaultCvcFormHelper.Factory(paymentMethodMetadata, savedStateHandle);
  }
}
