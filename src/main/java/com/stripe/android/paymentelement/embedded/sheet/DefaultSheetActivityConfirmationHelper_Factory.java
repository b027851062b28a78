package com.stripe.android.paymentelement.embedded.sheet;

import Yl.d_2;
import Yl.h_2;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder;
import com.stripe.android.paymentelement.embedded.form.OnClickOverrideDelegate;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds DefaultSheetActivityConfirmationHelper from nine providers. Because the providers are
 * stored rather than their values, every get() resolves all nine again and constructs a new
 * helper.
 */
public final class DefaultSheetActivityConfirmationHelper_Factory implements d_2<DefaultSheetActivityConfirmationHelper> {
  private final h_2<PaymentMethodMetadata> paymentMethodMetadataProvider;

  private final h_2<ConfirmationHandler> confirmationHandlerProvider;

  private final h_2<EmbeddedPaymentElement.Configuration> configurationProvider;

  private final h_2<EmbeddedSelectionHolder> selectionHolderProvider;

  /**
   * This is the SheetActivityStateHolder that newInstance receives as stateHelper. The field name
   * differs from the type, but it fills the same slot.
   */
  private final h_2<SheetActivityStateHolder> stateHelperProvider;

  private final h_2<OnClickOverrideDelegate> onClickDelegateProvider;

  private final h_2<EventReporter> eventReporterProvider;

  private final h_2<CustomerStateHolder> customerStateHolderProvider;

  private final h_2<CoroutineScope> coroutineScopeProvider;

  /**
   * Private; create is the only way to obtain this factory.
   */
  private DefaultSheetActivityConfirmationHelper_Factory(
      h_2<PaymentMethodMetadata> paymentMethodMetadataProvider,
      h_2<ConfirmationHandler> confirmationHandlerProvider,
      h_2<EmbeddedPaymentElement.Configuration> configurationProvider,
      h_2<EmbeddedSelectionHolder> selectionHolderProvider,
      h_2<SheetActivityStateHolder> stateHelperProvider,
      h_2<OnClickOverrideDelegate> onClickDelegateProvider,
      h_2<EventReporter> eventReporterProvider,
      h_2<CustomerStateHolder> customerStateHolderProvider,
      h_2<CoroutineScope> coroutineScopeProvider) {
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
    // Providers are read left to right in declaration order. The order must also match
    // newInstance's parameters, though the distinct parameter types make a swap fail to compile.
    return newInstance(paymentMethodMetadataProvider.get(), confirmationHandlerProvider.get(), configurationProvider.get(), selectionHolderProvider.get(), stateHelperProvider.get(), onClickDelegateProvider.get(), eventReporterProvider.get(), customerStateHolderProvider.get(), coroutineScopeProvider.get());
  }

  public static DefaultSheetActivityConfirmationHelper_Factory create(
      h_2<PaymentMethodMetadata> paymentMethodMetadataProvider,
      h_2<ConfirmationHandler> confirmationHandlerProvider,
      h_2<EmbeddedPaymentElement.Configuration> configurationProvider,
      h_2<EmbeddedSelectionHolder> selectionHolderProvider,
      h_2<SheetActivityStateHolder> stateHelperProvider,
      h_2<OnClickOverrideDelegate> onClickDelegateProvider,
      h_2<EventReporter> eventReporterProvider,
      h_2<CustomerStateHolder> customerStateHolderProvider,
      h_2<CoroutineScope> coroutineScopeProvider) {
    return new DefaultSheetActivityConfirmationHelper_Factory(paymentMethodMetadataProvider, confirmationHandlerProvider, configurationProvider, selectionHolderProvider, stateHelperProvider, onClickDelegateProvider, eventReporterProvider, customerStateHolderProvider, coroutineScopeProvider);
  }

  /**
   * Constructs directly from resolved values with no provider involved, so each call allocates a
   * new helper.
   */
  public static DefaultSheetActivityConfirmationHelper newInstance(
      PaymentMethodMetadata paymentMethodMetadata, ConfirmationHandler confirmationHandler,
      EmbeddedPaymentElement.Configuration configuration,
      EmbeddedSelectionHolder selectionHolder, SheetActivityStateHolder stateHelper,
      OnClickOverrideDelegate onClickDelegate, EventReporter eventReporter,
      CustomerStateHolder customerStateHolder, CoroutineScope coroutineScope) {
    return new DefaultSheetActivityConfirmationHelper(paymentMethodMetadata, confirmationHandler, configuration, selectionHolder, stateHelper, onClickDelegate, eventReporter, customerStateHolder, coroutineScope);
  }
}
