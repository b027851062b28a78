/*
 * Supplies a TapToAddHelper by drawing six dependencies from their providers and passing them to
 * EmbeddedActivityModule.Companion.providesTapToAddHelper. The constructor is private, so a
 * factory comes only from create, which stores the providers without querying them. Each get then
 * queries all six and goes through the static providesTapToAddHelper, so the module method runs
 * once per get. Callers that already hold the values can call that static method directly and skip
 * the providers.
 */
package com.stripe.android.paymentelement.embedded;

import Fe.q_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.common.taptoadd.TapToAddHelper;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentsheet.CustomerStateHolder;

import kotlinx.coroutines.CoroutineScope;

public final class EmbeddedActivityModule_Companion_ProvidesTapToAddHelperFactory implements Factory<TapToAddHelper> {
  /**
   * Each provider field is queried only inside get, so building the factory resolves no
   * dependency.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<EmbeddedPaymentElement.Configuration> configurationProvider;

  private final Provider<TapToAddHelper.Factory> tapToAddHelperFactoryProvider;

  private final Provider<EmbeddedSelectionHolder> embeddedSelectionHolderProvider;

  private final Provider<CustomerStateHolder> customerStateHolderProvider;

  private final Provider<PaymentMethodMetadata> paymentMethodMetadataProvider;

  private EmbeddedActivityModule_Companion_ProvidesTapToAddHelperFactory(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<EmbeddedPaymentElement.Configuration> configurationProvider,
      Provider<TapToAddHelper.Factory> tapToAddHelperFactoryProvider,
      Provider<EmbeddedSelectionHolder> embeddedSelectionHolderProvider,
      Provider<CustomerStateHolder> customerStateHolderProvider,
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.configurationProvider = configurationProvider;
    this.tapToAddHelperFactoryProvider = tapToAddHelperFactoryProvider;
    this.embeddedSelectionHolderProvider = embeddedSelectionHolderProvider;
    this.customerStateHolderProvider = customerStateHolderProvider;
    this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
  }

  @Override
  public TapToAddHelper get() {
    // Java evaluates the arguments left to right, so the providers are queried in parameter order.
    // If one throws, the later providers are never queried and no helper is built.
    return providesTapToAddHelper(coroutineScopeProvider.get(), configurationProvider.get(), tapToAddHelperFactoryProvider.get(), embeddedSelectionHolderProvider.get(), customerStateHolderProvider.get(), paymentMethodMetadataProvider.get());
  }

  /**
   * This is the only way to obtain this factory, because the constructor is private. The providers
   * are kept exactly as given.
   */
  public static EmbeddedActivityModule_Companion_ProvidesTapToAddHelperFactory create(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<EmbeddedPaymentElement.Configuration> configurationProvider,
      Provider<TapToAddHelper.Factory> tapToAddHelperFactoryProvider,
      Provider<EmbeddedSelectionHolder> embeddedSelectionHolderProvider,
      Provider<CustomerStateHolder> customerStateHolderProvider,
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider) {
    return new EmbeddedActivityModule_Companion_ProvidesTapToAddHelperFactory(coroutineScopeProvider, configurationProvider, tapToAddHelperFactoryProvider, embeddedSelectionHolderProvider, customerStateHolderProvider, paymentMethodMetadataProvider);
  }

  /**
   * Does the same work as get, but with values already resolved. The parameters are forwarded in
   * this order to the module method, so changing the order here means changing that call too.
   */
  public static TapToAddHelper providesTapToAddHelper(CoroutineScope coroutineScope,
      EmbeddedPaymentElement.Configuration configuration,
      TapToAddHelper.Factory tapToAddHelperFactory, EmbeddedSelectionHolder embeddedSelectionHolder,
      CustomerStateHolder customerStateHolder, PaymentMethodMetadata paymentMethodMetadata) {
    TapToAddHelper tapToAddHelper = EmbeddedActivityModule.Companion.providesTapToAddHelper(coroutineScope, configuration, tapToAddHelperFactory, embeddedSelectionHolder, customerStateHolder, paymentMethodMetadata);
    // The built helper goes through q_2.p before it is returned, so whatever that call does
    // applies to every helper this factory hands out.
    q_2.p(tapToAddHelper);
    return tapToAddHelper;
  }
}
