/*
 * Supplies a DefaultSavedPaymentMethodConfirmInteractor.Factory to Dagger, so the object built
 * here is that nested Factory type, not the interactor itself. It pulls four values from
 * providers: the PaymentMethodMetadata, a SavedPaymentMethodLinkFormHelper, a Boolean StateFlow
 * named processing, and a CoroutineScope. create stores the providers, and get resolves all four
 * per call. newInstance passes them to the nested Factory constructor in that order.
 */
package com.stripe.android.paymentsheet.verticalmode;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.common.spms.SavedPaymentMethodLinkFormHelper;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

public final class DefaultSavedPaymentMethodConfirmInteractor_Factory_Factory implements Factory<DefaultSavedPaymentMethodConfirmInteractor.Factory> {
  private final Provider<PaymentMethodMetadata> paymentMethodMetadataProvider;

  private final Provider<SavedPaymentMethodLinkFormHelper> savedPaymentMethodLinkFormHelperProvider;

  /**
   * Yields a StateFlow, so the built Factory receives a state holder whose Boolean can change over
   * time rather than a single fixed value.
   */
  private final Provider<StateFlow<Boolean>> processingProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private DefaultSavedPaymentMethodConfirmInteractor_Factory_Factory(
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider,
      Provider<SavedPaymentMethodLinkFormHelper> savedPaymentMethodLinkFormHelperProvider,
      Provider<StateFlow<Boolean>> processingProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
    this.savedPaymentMethodLinkFormHelperProvider = savedPaymentMethodLinkFormHelperProvider;
    this.processingProvider = processingProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public DefaultSavedPaymentMethodConfirmInteractor.Factory get() {
    // The Factory gets the values current at this call; later calls may get other instances if the
    // providers are unscoped.
    return newInstance(paymentMethodMetadataProvider.get(), savedPaymentMethodLinkFormHelperProvider.get(), processingProvider.get(), coroutineScopeProvider.get());
  }

  public static DefaultSavedPaymentMethodConfirmInteractor_Factory_Factory create(
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider,
      Provider<SavedPaymentMethodLinkFormHelper> savedPaymentMethodLinkFormHelperProvider,
      Provider<StateFlow<Boolean>> processingProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new DefaultSavedPaymentMethodConfirmInteractor_Factory_Factory(paymentMethodMetadataProvider, savedPaymentMethodLinkFormHelperProvider, processingProvider, coroutineScopeProvider);
  }

  /**
   * The helper arrives as linkFormHelper, the value from savedPaymentMethodLinkFormHelperProvider,
   * and it is passed second to match the constructor.
   */
  public static DefaultSavedPaymentMethodConfirmInteractor.Factory newInstance(
      PaymentMethodMetadata paymentMethodMetadata,
      SavedPaymentMethodLinkFormHelper linkFormHelper,
      StateFlow<Boolean> processing, CoroutineScope coroutineScope) {
    return new DefaultSavedPaymentMethodConfirmInteractor.Factory(paymentMethodMetadata, linkFormHelper, processing, coroutineScope);
  }
}
