package com.stripe.android.paymentelement.embedded.sheet;

import Yl.d_2;
import Yl.h_2;

import com.stripe.android.common.taptoadd.TapToAddHelper;
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentelement.EmbeddedPaymentElement;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder;
import com.stripe.android.paymentelement.embedded.form.OnClickOverrideDelegate;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import kotlinx.coroutines.CoroutineScope;

/**
 * Builds DefaultSheetActivityStateHolder from nine providers, including ConfirmationHandler and
 * TapToAddHelper. Its parameter order differs from DefaultSheetActivityConfirmationHelper_Factory
 * even where the types overlap, so each list must follow its own constructor.
 */
public final class DefaultSheetActivityStateHolder_Factory implements d_2<DefaultSheetActivityStateHolder> {
  private final h_2<PaymentMethodMetadata> paymentMethodMetadataProvider;

  private final h_2<EmbeddedSelectionHolder> selectionHolderProvider;

  private final h_2<EmbeddedPaymentElement.Configuration> configurationProvider;

  private final h_2<OnClickOverrideDelegate> onClickDelegateProvider;

  private final h_2<EventReporter> eventReporterProvider;

  private final h_2<CoroutineScope> coroutineScopeProvider;

  private final h_2<ConfirmationHandler> confirmationHandlerProvider;

  private final h_2<TapToAddHelper> tapToAddHelperProvider;

  private final h_2<CustomerStateHolder> customerStateHolderProvider;

  /**
   * Private; instances come only from create, which takes the providers in this same order.
   */
  private DefaultSheetActivityStateHolder_Factory(
      h_2<PaymentMethodMetadata> paymentMethodMetadataProvider,
      h_2<EmbeddedSelectionHolder> selectionHolderProvider,
      h_2<EmbeddedPaymentElement.Configuration> configurationProvider,
      h_2<OnClickOverrideDelegate> onClickDelegateProvider,
      h_2<EventReporter> eventReporterProvider,
      h_2<CoroutineScope> coroutineScopeProvider,
      h_2<ConfirmationHandler> confirmationHandlerProvider,
      h_2<TapToAddHelper> tapToAddHelperProvider,
      h_2<CustomerStateHolder> customerStateHolderProvider) {
    this.paymentMethodMetadataProvider = paymentMethodMetadataProvider;
    this.selectionHolderProvider = selectionHolderProvider;
    this.configurationProvider = configurationProvider;
    this.onClickDelegateProvider = onClickDelegateProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.confirmationHandlerProvider = confirmationHandlerProvider;
    this.tapToAddHelperProvider = tapToAddHelperProvider;
    this.customerStateHolderProvider = customerStateHolderProvider;
  }

  @Override
  public DefaultSheetActivityStateHolder get() {
    // Every call reads all nine providers again, left to right, and builds a new state holder.
    // Whether any dependency is shared depends on how each provider was bound.
    return newInstance(paymentMethodMetadataProvider.get(), selectionHolderProvider.get(), configurationProvider.get(), onClickDelegateProvider.get(), eventReporterProvider.get(), coroutineScopeProvider.get(), confirmationHandlerProvider.get(), tapToAddHelperProvider.get(), customerStateHolderProvider.get());
  }

  public static DefaultSheetActivityStateHolder_Factory create(
      h_2<PaymentMethodMetadata> paymentMethodMetadataProvider,
      h_2<EmbeddedSelectionHolder> selectionHolderProvider,
      h_2<EmbeddedPaymentElement.Configuration> configurationProvider,
      h_2<OnClickOverrideDelegate> onClickDelegateProvider,
      h_2<EventReporter> eventReporterProvider,
      h_2<CoroutineScope> coroutineScopeProvider,
      h_2<ConfirmationHandler> confirmationHandlerProvider,
      h_2<TapToAddHelper> tapToAddHelperProvider,
      h_2<CustomerStateHolder> customerStateHolderProvider) {
    return new DefaultSheetActivityStateHolder_Factory(paymentMethodMetadataProvider, selectionHolderProvider, configurationProvider, onClickDelegateProvider, eventReporterProvider, coroutineScopeProvider, confirmationHandlerProvider, tapToAddHelperProvider, customerStateHolderProvider);
  }

  /**
   * Direct construction from resolved values. Every call allocates a new holder, so repeated calls
   * never return the same object.
   */
  public static DefaultSheetActivityStateHolder newInstance(
      PaymentMethodMetadata paymentMethodMetadata, EmbeddedSelectionHolder selectionHolder,
      EmbeddedPaymentElement.Configuration configuration,
      OnClickOverrideDelegate onClickDelegate, EventReporter eventReporter,
      CoroutineScope coroutineScope, ConfirmationHandler confirmationHandler,
      TapToAddHelper tapToAddHelper, CustomerStateHolder customerStateHolder) {
    return new DefaultSheetActivityStateHolder(paymentMethodMetadata, selectionHolder, configuration, onClickDelegate, eventReporter, coroutineScope, confirmationHandler, tapToAddHelper, customerStateHolder);
  }
}
