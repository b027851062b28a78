/*
 * Builds CreateCustomerState for Dagger from two providers, a PaymentMethodFilter and an
 * ErrorReporter. create stores the providers, and get resolves both on each call and hands them to
 * newInstance. Callers that already hold both dependencies can call newInstance directly.
 */
package com.stripe.android.paymentsheet.state;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.payments.core.analytics.ErrorReporter;

public final class CreateCustomerState_Factory implements Factory<CreateCustomerState> {
  private final Provider<PaymentMethodFilter> paymentMethodFilterProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  private CreateCustomerState_Factory(Provider<PaymentMethodFilter> paymentMethodFilterProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.paymentMethodFilterProvider = paymentMethodFilterProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public CreateCustomerState get() {
    // Arguments follow the constructor's order, filter first; the two types differ, so swapping
    // them would not compile.
    return newInstance(paymentMethodFilterProvider.get(), errorReporterProvider.get());
  }

  public static CreateCustomerState_Factory create(
      Provider<PaymentMethodFilter> paymentMethodFilterProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new CreateCustomerState_Factory(paymentMethodFilterProvider, errorReporterProvider);
  }

  /**
   * This is the single place the constructor is called, shared by get and direct callers.
   */
  public static CreateCustomerState newInstance(PaymentMethodFilter paymentMethodFilter,
      ErrorReporter errorReporter) {
    return new CreateCustomerState(paymentMethodFilter, errorReporter);
  }
}
