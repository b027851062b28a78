package com.stripe.android.paymentelement.embedded;

import Fe.q_2;

import Yl.d_2;
import Yl.h_2;

import com.stripe.android.common.taptoadd.TapToAddHelper;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentsheet.CustomerStateHolder;

import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies a TapToAddHelper by delegating to EmbeddedActivityModule.Companion. It keeps providers,
 * not values, so every get() calls the module method again. Whether that yields a new helper is
 * decided there.
 */
public final class EmbeddedActivityModule_Companion_ProvidesTapToAddHelperFactory implements d_2<TapToAddHelper> {
  private final h_2<CoroutineScope> coroutineScopeProvider;

  private final h_2<EmbeddedPaymentElement.Configuration> configurationProvider;

  private final h_2<TapToAddHelper.Factory> tapToAddHelperFactoryProvider;

  private final h_2<EmbeddedSelectionHolder> embeddedSelectionHolderProvider;

  private final h_2<CustomerStateHolder> customerStateHolderProvider;

  private final h_2<PaymentMethodMetadata> paymentMethodMetadataProvider;

  /**
   * Private so that instances come only from create. The fields follow the parameter order of the
   * module method.
   */
  private EmbeddedActivityModule_Companion_ProvidesTapToAddHelperFactory(
      h_2<CoroutineScope> coroutineScopeProvider,
      h_2<EmbeddedPaymentElement.Configuration> configurationProvider,
      h_2<TapToAddHelper.Factory> tapToAddHelperFactoryProvider,
      h_2<EmbeddedSelectionHolder> embeddedSelectionHolderProvider,
      h_2<CustomerStateHolder> customerStateHolderProvider,
      h_2<PaymentMethodMetadata> paymentMethodMetadataProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.configurationProvider = configurationProvider;
    this.tapToAddHelperFactoryProvider = tapToAddHelperFactoryProvider;
    this.embeddedSelectionHolderProvider = embeddedSelectionHolderProvider;
    this.customerStateHolderProvider = customerStateHolderProvider;
    this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
  }

  @Override
  public TapToAddHelper get() {
    // Java evaluates arguments left to right, so the six providers are read in this fixed order on
    // every call. Reordering them changes when any provider's side effects run.
    return providesTapToAddHelper(coroutineScopeProvider.get(), configurationProvider.get(), tapToAddHelperFactoryProvider.get(), embeddedSelectionHolderProvider.get(), customerStateHolderProvider.get(), paymentMethodMetadataProvider.get());
  }

  public static EmbeddedActivityModule_Companion_ProvidesTapToAddHelperFactory create(
      h_2<CoroutineScope> coroutineScopeProvider,
      h_2<EmbeddedPaymentElement.Configuration> configurationProvider,
      h_2<TapToAddHelper.Factory> tapToAddHelperFactoryProvider,
      h_2<EmbeddedSelectionHolder> embeddedSelectionHolderProvider,
      h_2<CustomerStateHolder> customerStateHolderProvider,
      h_2<PaymentMethodMetadata> paymentMethodMetadataProvider) {
    return new EmbeddedActivityModule_Companion_ProvidesTapToAddHelperFactory(coroutineScopeProvider, configurationProvider, tapToAddHelperFactoryProvider, embeddedSelectionHolderProvider, customerStateHolderProvider, paymentMethodMetadataProvider);
  }

  /**
   * Static entry that skips the providers, for callers that already hold each dependency.
   */
  public static TapToAddHelper providesTapToAddHelper(CoroutineScope coroutineScope,
      EmbeddedPaymentElement.Configuration configuration,
      TapToAddHelper.Factory tapToAddHelperFactory, EmbeddedSelectionHolder embeddedSelectionHolder,
      CustomerStateHolder customerStateHolder, PaymentMethodMetadata paymentMethodMetadata) {
    TapToAddHelper tapToAddHelper = EmbeddedActivityModule.Companion.providesTapToAddHelper(coroutineScope, configuration, tapToAddHelperFactory, embeddedSelectionHolder, customerStateHolder, paymentMethodMetadata);
    q_2.p(tapToAddHelper);
    return tapToAddHelper;
  }
}
