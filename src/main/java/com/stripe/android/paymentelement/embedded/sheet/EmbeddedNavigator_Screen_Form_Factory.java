package com.stripe.android.paymentelement.embedded.sheet;

import Yl.d_2;
import Yl.h_2;

import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor;
import com.stripe.android.paymentsheet.verticalmode.SavedPaymentMethodConfirmInteractor;

/**
 * Builds the Form screen. It takes SheetActivityStateHolder and SheetActivityConfirmationHelper by
 * those types rather than their Default classes, so whatever the providers bind to those types is
 * used.
 */
public final class EmbeddedNavigator_Screen_Form_Factory implements d_2<EmbeddedNavigator.Screen.Form> {
  private final h_2<DefaultVerticalModeFormInteractor> formInteractorProvider;

  private final h_2<EventReporter> eventReporterProvider;

  private final h_2<SheetActivityStateHolder> sheetActivityStateHolderProvider;

  private final h_2<SheetActivityConfirmationHelper> confirmationHelperProvider;

  private final h_2<EmbeddedSelectionHolder> embeddedSelectionHolderProvider;

  /**
   * A factory is stored here, not an interactor, so this class hands the Form no ready-made
   * SavedPaymentMethodConfirmInteractor.
   */
  private final h_2<SavedPaymentMethodConfirmInteractor.Factory> savedPaymentMethodConfirmInteractorFactoryProvider;

  private final h_2<CustomerStateHolder> customerStateHolderProvider;

  private EmbeddedNavigator_Screen_Form_Factory(
      h_2<DefaultVerticalModeFormInteractor> formInteractorProvider,
      h_2<EventReporter> eventReporterProvider,
      h_2<SheetActivityStateHolder> sheetActivityStateHolderProvider,
      h_2<SheetActivityConfirmationHelper> confirmationHelperProvider,
      h_2<EmbeddedSelectionHolder> embeddedSelectionHolderProvider,
      h_2<SavedPaymentMethodConfirmInteractor.Factory> savedPaymentMethodConfirmInteractorFactoryProvider,
      h_2<CustomerStateHolder> customerStateHolderProvider) {
    this.formInteractorProvider = formInteractorProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.sheetActivityStateHolderProvider = sheetActivityStateHolderProvider;
    this.confirmationHelperProvider = confirmationHelperProvider;
    this.embeddedSelectionHolderProvider = embeddedSelectionHolderProvider;
    this.savedPaymentMethodConfirmInteractorFactoryProvider = savedPaymentMethodConfirmInteractorFactoryProvider;
    this.customerStateHolderProvider = customerStateHolderProvider;
  }

  @Override
  public EmbeddedNavigator.Screen.Form get() {
    // All seven providers are read left to right on every call, so each get() produces a separate
    // Form with freshly resolved dependencies.
    return newInstance(formInteractorProvider.get(), eventReporterProvider.get(), sheetActivityStateHolderProvider.get(), confirmationHelperProvider.get(), embeddedSelectionHolderProvider.get(), savedPaymentMethodConfirmInteractorFactoryProvider.get(), customerStateHolderProvider.get());
  }

  public static EmbeddedNavigator_Screen_Form_Factory create(
      h_2<DefaultVerticalModeFormInteractor> formInteractorProvider,
      h_2<EventReporter> eventReporterProvider,
      h_2<SheetActivityStateHolder> sheetActivityStateHolderProvider,
      h_2<SheetActivityConfirmationHelper> confirmationHelperProvider,
      h_2<EmbeddedSelectionHolder> embeddedSelectionHolderProvider,
      h_2<SavedPaymentMethodConfirmInteractor.Factory> savedPaymentMethodConfirmInteractorFactoryProvider,
      h_2<CustomerStateHolder> customerStateHolderProvider) {
    return new EmbeddedNavigator_Screen_Form_Factory(formInteractorProvider, eventReporterProvider, sheetActivityStateHolderProvider, confirmationHelperProvider, embeddedSelectionHolderProvider, savedPaymentMethodConfirmInteractorFactoryProvider, customerStateHolderProvider);
  }

  /**
   * Bypasses the providers for callers that already hold every dependency. Each call allocates a
   * new Form.
   */
  public static EmbeddedNavigator.Screen.Form newInstance(
      DefaultVerticalModeFormInteractor formInteractor, EventReporter eventReporter,
      SheetActivityStateHolder sheetActivityStateHolder,
      SheetActivityConfirmationHelper confirmationHelper,
      EmbeddedSelectionHolder embeddedSelectionHolder,
      SavedPaymentMethodConfirmInteractor.Factory savedPaymentMethodConfirmInteractorFactory,
      CustomerStateHolder customerStateHolder) {
    return new EmbeddedNavigator.Screen.Form(formInteractor, eventReporter, sheetActivityStateHolder, confirmationHelper, embeddedSelectionHolder, savedPaymentMethodConfirmInteractorFactory, customerStateHolder);
  }
}
