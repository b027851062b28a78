/*
 * Fills six fields of an EmbeddedSheetActivity that already exists: the event reporter, customer
 * state holder, navigator, selection holder, registrar and state holder. create returns the
 * injector typed as b_2<EmbeddedSheetActivity>. injectMembers resolves each provider and writes
 * the value straight into the matching field through the static inject methods. Until
 * injectMembers runs on an instance, those six fields are not set by this code, so any use of them
 * in the activity must come after that call.
 */
package com.stripe.android.paymentelement.embedded.sheet;

import Ml.b_2;

import dagger.internal.Provider;

import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class EmbeddedSheetActivity_MembersInjector implements b_2<EmbeddedSheetActivity> {
  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<CustomerStateHolder> customerStateHolderProvider;

  private final Provider<EmbeddedNavigator> embeddedNavigatorProvider;

  private final Provider<EmbeddedSelectionHolder> selectionHolderProvider;

  private final Provider<SheetActivityRegistrar> sheetActivityRegistrarProvider;

  private final Provider<SheetActivityStateHolder> sheetActivityStateHolderProvider;

  private EmbeddedSheetActivity_MembersInjector(Provider<EventReporter> eventReporterProvider,
      Provider<CustomerStateHolder> customerStateHolderProvider,
      Provider<EmbeddedNavigator> embeddedNavigatorProvider,
      Provider<EmbeddedSelectionHolder> selectionHolderProvider,
      Provider<SheetActivityRegistrar> sheetActivityRegistrarProvider,
      Provider<SheetActivityStateHolder> sheetActivityStateHolderProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.customerStateHolderProvider = customerStateHolderProvider;
    this.embeddedNavigatorProvider = embeddedNavigatorProvider;
    this.selectionHolderProvider = selectionHolderProvider;
    this.sheetActivityRegistrarProvider = sheetActivityRegistrarProvider;
    this.sheetActivityStateHolderProvider = sheetActivityStateHolderProvider;
  }

  @Override
  public void injectMembers(EmbeddedSheetActivity instance) {
    // Fields are assigned one at a time in this order. If a provider throws partway through, the
    // earlier fields are already set and the later ones stay unassigned.
    injectEventReporter(instance, eventReporterProvider.get());
    injectCustomerStateHolder(instance, customerStateHolderProvider.get());
    injectEmbeddedNavigator(instance, embeddedNavigatorProvider.get());
    injectSelectionHolder(instance, selectionHolderProvider.get());
    injectSheetActivityRegistrar(instance, sheetActivityRegistrarProvider.get());
    injectSheetActivityStateHolder(instance, sheetActivityStateHolderProvider.get());
  }

  /**
   * The return type is b_2<EmbeddedSheetActivity> rather than this class. The private constructor
   * makes this the only way to obtain an injector.
   */
  public static b_2<EmbeddedSheetActivity> create(
      Provider<EventReporter> eventReporterProvider,
      Provider<CustomerStateHolder> customerStateHolderProvider,
      Provider<EmbeddedNavigator> embeddedNavigatorProvider,
      Provider<EmbeddedSelectionHolder> selectionHolderProvider,
      Provider<SheetActivityRegistrar> sheetActivityRegistrarProvider,
      Provider<SheetActivityStateHolder> sheetActivityStateHolderProvider) {
    return new EmbeddedSheetActivity_MembersInjector(eventReporterProvider, customerStateHolderProvider, embeddedNavigatorProvider, selectionHolderProvider, sheetActivityRegistrarProvider, sheetActivityStateHolderProvider);
  }

  /**
   * Each static inject method writes one field directly, which the language allows only if that
   * field is visible from this package. The methods can also be called on their own to set a
   * single field without a provider.
   */
  public static void injectEventReporter(EmbeddedSheetActivity instance,
      EventReporter eventReporter) {
    instance.eventReporter = eventReporter;
  }

  public static void injectCustomerStateHolder(EmbeddedSheetActivity instance,
      CustomerStateHolder customerStateHolder) {
    instance.customerStateHolder = customerStateHolder;
  }

  public static void injectEmbeddedNavigator(EmbeddedSheetActivity instance,
      EmbeddedNavigator embeddedNavigator) {
    instance.embeddedNavigator = embeddedNavigator;
  }

  public static void injectSelectionHolder(EmbeddedSheetActivity instance,
      EmbeddedSelectionHolder selectionHolder) {
    instance.selectionHolder = selectionHolder;
  }

  public static void injectSheetActivityRegistrar(EmbeddedSheetActivity instance,
      SheetActivityRegistrar sheetActivityRegistrar) {
    instance.sheetActivityRegistrar = sheetActivityRegistrar;
  }

  public static void injectSheetActivityStateHolder(EmbeddedSheetActivity instance,
      SheetActivityStateHolder sheetActivityStateHolder) {
    // The state holder is assigned last, after the registrar, so during injection it is the final
    // field to become set.
    instance.sheetActivityStateHolder = sheetActivityStateHolder;
  }
}
