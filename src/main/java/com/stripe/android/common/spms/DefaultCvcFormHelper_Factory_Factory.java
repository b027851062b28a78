package com.stripe.android.common.spms;

import app.di2.Factory;
import app.di2.Provider2;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

/**
 * Builds a DefaultCvcFormHelper.Factory. Each get call resolves both providers again and
 * constructs a new factory, so nothing is reused between calls.
 */
public final class DefaultCvcFormHelper_Factory_Factory implements Factory<DefaultCvcFormHelper.Factory> {
  private final Provider2<PaymentMethodMetadata> paymentMethodMetadataProvider;

  private final Provider2<SavedStateHandle> savedStateHandleProvider;

  private DefaultCvcFormHelper_Factory_Factory(
      Provider2<PaymentMethodMetadata> paymentMethodMetadataProvider,
      Provider2<SavedStateHandle> savedStateHandleProvider) {
    this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DefaultCvcFormHelper.Factory get() {
    return newInstance(paymentMethodMetadataProvider.get(), savedStateHandleProvider.get());
  }

  public static DefaultCvcFormHelper_Factory_Factory create(
      Provider2<PaymentMethodMetadata> paymentMethodMetadataProvider,
      Provider2<SavedStateHandle> savedStateHandleProvider) {
    return new DefaultCvcFormHelper_Factory_Factory(paymentMethodMetadataProvider, savedStateHandleProvider);
  }

  /**
   * Argument order must match the DefaultCvcFormHelper.Factory constructor: metadata first, then
   * the saved state handle.
   */
  public static DefaultCvcFormHelper.Factory newInstance(
      PaymentMethodMetadata paymentMethodMetadata, SavedStateHandle savedStateHandle) {
    return new DefaultCvcFormHelper.Factory(paymentMethodMetadata, savedStateHandle);
  }
}
