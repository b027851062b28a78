/*
 * Builds a DefaultSheetActivityConfirmationHelper from nine dependencies, each drawn from its own
 * provider when get is called. A factory comes only from create, which stores the providers
 * untouched. get queries all nine and forwards the values to newInstance, which calls the
 * constructor directly. Callers that hold ready values can call newInstance themselves and skip
 * the providers. No result is kept, so every get yields a fresh helper.
 */
package com.stripe.android.paymentelement.embedded.sheet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder;
import com.stripe.android.paymentelement.embedded.form.OnClickOverrideDelegate;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultSheetActivityConfirmationHelper_Factory implements Factory<DefaultSheetActivityConfirmationHelper> {
  private final Provider<PaymentMethodMetadata> paymentMethodMetadataProvider;

  private final Provider<ConfirmationHandler> confirmationHandlerProvider;

  private final Provider<EmbeddedPaymentElement.Configuration> configurationProvider;

  private final Provider<EmbeddedSelectionHolder> selectionHolderProvider;

  /**
   * The state holder is requested by its interface type, SheetActivityStateHolder. The helper
   * receives whichever implementation that provider yields.
   */
  private final Provider<SheetActivityStateHolder> stateHelperProvider;

  private final Provider<OnClickOverrideDelegate> onClickDelegateProvider;

  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<CustomerStateHolder> customerStateHolderProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private DefaultSheetActivityConfirmationHelper_Factory(
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider,
      Provider<ConfirmationHandler> confirmationHandlerProvider,
      Provider<EmbeddedPaymentElement.Configuration> configurationProvider,
      Provider<EmbeddedSelectionHolder> selectionHolderProvider,
      Provider<SheetActivityStateHolder> stateHelperProvider,
      Provider<OnClickOverrideDelegate> onClickDelegateProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<CustomerStateHolder> customerStateHolderProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
    this.confirmationHandlerProvider = confirmationHandlerProvider;
    this.configurationProvider = configurationProvider;
    this.selectionHolderProvider = selectionHolderProvider;
    this.stateHelperProvider = stateHelperProvider;
    this.onClickDelegateProvider = onClickDelegateProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.customerStateHolderProvider = customerStateHolderProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public DefaultSheetActivityConfirmationHelper get() {
    // The providers are queried left to right in constructor order. If any one throws, the rest
    // are not queried and no helper is built.
    return newInstance(paymentMethodMetadataProvider.get(), confirmationHandlerProvider.get(), configurationProvider.get(), selectionHolderProvider.get(), stateHelperProvider.get(), onClickDelegateProvider.get(), eventReporterProvider.get(), customerStateHolderProvider.get(), coroutineScopeProvider.get());
  }

  /**
   * This is the only way to make this factory, since the constructor is private. The providers are
   * kept as given and none is called yet.
   */
  public static DefaultSheetActivityConfirmationHelper_Factory create(
      Provider<PaymentMethodMetadata> paymentMethodMetadataProvider,
      Provider<ConfirmationHandler> confirmationHandlerProvider,
      Provider<EmbeddedPaymentElement.Configuration> configurationProvider,
      Provider<EmbeddedSelectionHolder> selectionHolderProvider,
      Provider<SheetActivityStateHolder> stateHelperProvider,
      Provider<OnClickOverrideDelegate> onClickDelegateProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<CustomerStateHolder> customerStateHolderProvider,
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new DefaultSheetActivityConfirmationHelper_Factory(paymentMethodMetadataProvider, confirmationHandlerProvider, configurationProvider, selectionHolderProvider, stateHelperProvider, onClickDelegateProvider, eventReporterProvider, customerStateHolderProvider, coroutineScopeProvider);
  }

  /**
   * Takes values that are already resolved, so it never touches a provider. Its parameter order
   * mirrors the constructor it calls.
   */
  public static DefaultSheetActivityConfirmationHelper newInstance(
      PaymentMethodMetadata paymentMethodMetadata, ConfirmationHandler confirmationHandler,
      EmbeddedPaymentElement.Configuration configuration,
      EmbeddedSelectionHolder selectionHolder, SheetActivityStateHolder stateHelper,
      OnClickOverrideDelegate onClickDelegate, EventReporter eventReporter,
      CustomerStateHolder customerStateHolder, CoroutineScope coroutineScope) {
    // Creates a new helper on every call; nothing here caches it.
    return new DefaultSheetActivityConfirmationHelper(paymentMethodMetadata, confirmationHandler, configuration, selectionHolder, stateHelper, onClickDelegate, eventReporter, customerStateHolder, coroutineScope);
  }
}
