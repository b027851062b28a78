package com.stripe.android.paymentelement.embedded.sheet;

import Ml.b_2;

import Yl.h_2;

import com.stripe.android.paymentelement.embedded.EmbeddedSelectionHolder;
import com.stripe.android.paymentsheet.CustomerStateHolder;
import com.stripe.android.paymentsheet.analytics.EventReporter;

/**
 * Fills six fields of an existing EmbeddedSheetActivity instead of constructing it. The fields are
 * assigned directly, so they must stay visible to this package and must not be final.
 */
public final class EmbeddedSheetActivity_MembersInjector implements b_2<EmbeddedSheetActivity> {
  private final h_2<EventReporter> eventReporterProvider;

  private final h_2<CustomerStateHolder> customerStateHolderProvider;

  private final h_2<EmbeddedNavigator> embeddedNavigatorProvider;

  private final h_2<EmbeddedSelectionHolder> selectionHolderProvider;

  private final h_2<SheetActivityRegistrar> sheetActivityRegistrarProvider;

  private final h_2<SheetActivityStateHolder> sheetActivityStateHolderProvider;

  private EmbeddedSheetActivity_MembersInjector(h_2<EventReporter> eventReporterProvider,
      h_2<CustomerStateHolder> customerStateHolderProvider,
      h_2<EmbeddedNavigator> embeddedNavigatorProvider,
      h_2<EmbeddedSelectionHolder> selectionHolderProvider,
      h_2<SheetActivityRegistrar> sheetActivityRegistrarProvider,
      h_2<SheetActivityStateHolder> sheetActivityStateHolderProvider) {
    this.eventReporterProvider = eventReporterProvider;
    this.customerStateHolderProvider = customerStateHolderProvider;
    this.embeddedNavigatorProvider = embeddedNavigatorProvider;
    this.selectionHolderProvider = selectionHolderProvider;
    this.sheetActivityRegistrarProvider = sheetActivityRegistrarProvider;
    this.sheetActivityStateHolderProvider = sheetActivityStateHolderProvider;
  }

  @Override
  public void injectMembers(EmbeddedSheetActivity instance) {
    injectEventReporter(instance, eventReporterProvider.get());
    injectCustomerStateHolder(instance, customerStateHolderProvider.get());
    injectEmbeddedNavigator(instance, embeddedNavigatorProvider.get());
    injectSelectionHolder(instance, selectionHolderProvider.get());
    injectSheetActivityRegistrar(instance, sheetActivityRegistrarProvider.get());
    injectSheetActivityStateHolder(instance, sheetActivityStateHolderProvider.get());
  }

  /**
   * Returns the interface type so that callers depend only on injectMembers.
   */
  public static b_2<EmbeddedSheetActivity> create(
      h_2<EventReporter> eventReporterProvider,
      h_2<CustomerStateHolder> customerStateHolderProvider,
      h_2<EmbeddedNavigator> embeddedNavigatorProvider,
      h_2<EmbeddedSelectionHolder> selectionHolderProvider,
      h_2<SheetActivityRegistrar> sheetActivityRegistrarProvider,
      h_2<SheetActivityStateHolder> sheetActivityStateHolderProvider) {
    return new EmbeddedSheetActivity_MembersInjector(eventReporterProvider, customerStateHolderProvider, embeddedNavigatorProvider, selectionHolderProvider, sheetActivityRegistrarProvider, sheetActivityStateHolderProvider);
  }

  /**
   * Each static inject method sets exactly one field without a provider, so a single dependency
   * can be assigned on its own.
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
    instance.sheetActivityStateHolder = sheetActivityStateHolder;
  }
}
