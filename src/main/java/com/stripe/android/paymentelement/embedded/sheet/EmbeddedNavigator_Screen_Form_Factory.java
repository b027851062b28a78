/*
 * Builds the Form screen nested in EmbeddedNavigator.Screen from seven dependencies: the form
 * interactor, the event reporter, the sheet state holder, the confirmation helper, the selection
 * holder, a factory for SavedPaymentMethodConfirmInteractor and the customer state holder. The
 * state holder and the confirmation helper are requested by their interface types, so the Form
 * receives whatever implementations those providers yield. get resolves all seven providers on
 * each call and passes them to newInstance, which constructs a new Form every time.
 */
package com.stripe.android.paymentelement.embedded.sheet;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor;
import com.stripe.android.paymentsheet.verticalmode.SavedPaymentMethodConfirmInteractor;

public final class EmbeddedNavigator_Screen_Form_Factory implements Factory<EmbeddedNavigator.Screen.Form> {
  private final Provider<DefaultVerticalModeFormInteractor> formInteractorProvider;

  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<SheetActivityStateHolder> sheetActivityStateHolderProvider;

  private final Provider<SheetActivityConfirmationHelper> confirmationHelperProvider;

  private final Provider<EmbeddedSelectionHolder> embeddedSelectionHolderProvider;

  /**
   * This provider yields a factory rather than an interactor. The Form therefore receives the
   * means to create SavedPaymentMethodConfirmInteractor instances itself, instead of one fixed
   * instance.
   */
  private final Provider<SavedPaymentMethodConfirmInteractor.Factory> savedPaymentMethodConfirmInteractorFactoryProvider;

  private final Provider<CustomerStateHolder> customerStateHolderProvider;

  private EmbeddedNavigator_Screen_Form_Factory(
      Provider<DefaultVerticalModeFormInteractor> formInteractorProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<SheetActivityStateHolder> sheetActivityStateHolderProvider,
      Provider<SheetActivityConfirmationHelper> confirmationHelperProvider,
      Provider<EmbeddedSelectionHolder> embeddedSelectionHolderProvider,
      Provider<SavedPaymentMethodConfirmInteractor.Factory> savedPaymentMethodConfirmInteractorFactoryProvider,
      Provider<CustomerStateHolder> customerStateHolderProvider) {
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
    // The providers are resolved in constructor order, left to right. If one throws, the later
    // ones are skipped and no Form is created.
    return newInstance(formInteractorProvider.get(), eventReporterProvider.get(), sheetActivityStateHolderProvider.get(), confirmationHelperProvider.get(), embeddedSelectionHolderProvider.get(), savedPaymentMethodConfirmInteractorFactoryProvider.get(), customerStateHolderProvider.get());
  }

  /**
   * This is the only way to make this factory, since its constructor is private. It stores the
   * providers without resolving any of them.
   */
  public static EmbeddedNavigator_Screen_Form_Factory create(
      Provider<DefaultVerticalModeFormInteractor> formInteractorProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<SheetActivityStateHolder> sheetActivityStateHolderProvider,
      Provider<SheetActivityConfirmationHelper> confirmationHelperProvider,
      Provider<EmbeddedSelectionHolder> embeddedSelectionHolderProvider,
      Provider<SavedPaymentMethodConfirmInteractor.Factory> savedPaymentMethodConfirmInteractorFactoryProvider,
      Provider<CustomerStateHolder> customerStateHolderProvider) {
    return new EmbeddedNavigator_Screen_Form_Factory(formInteractorProvider, eventReporterProvider, sheetActivityStateHolderProvider, confirmationHelperProvider, embeddedSelectionHolderProvider, savedPaymentMethodConfirmInteractorFactoryProvider, customerStateHolderProvider);
  }

  /**
   * Takes already-resolved values, so no provider is involved. The parameter order must match the
   * Form constructor called below.
   */
  public static EmbeddedNavigator.Screen.Form newInstance(
      DefaultVerticalModeFormInteractor formInteractor, EventReporter eventReporter,
      SheetActivityStateHolder sheetActivityStateHolder,
      SheetActivityConfirmationHelper confirmationHelper,
      EmbeddedSelectionHolder embeddedSelectionHolder,
      SavedPaymentMethodConfirmInteractor.Factory savedPaymentMethodConfirmInteractorFactory,
      CustomerStateHolder customerStateHolder) {
    // Each call yields a separate Form and nothing is cached, so two calls to get give two
    // distinct screens.
    return new EmbeddedNavigator.Screen.Form(formInteractor, eventReporter, sheetActivityStateHolder, confirmationHelper, embeddedSelectionHolder, savedPaymentMethodConfirmInteractorFactory, customerStateHolder);
  }
}
