package com.stripe.android.paymentsheet.state;

import app.di2.Factory;
import app.di2.Provider2;

import com.stripe.android.payments.core.analytics.ErrorReporter;

/**
 * Builds a new CreateCustomerState on each get(), pulling both dependencies from their providers
 * at that time.
 */
public final class CreateCustomerState_Factory implements Factory<CreateCustomerState> {
  private final Provider2<PaymentMethodFilter> paymentMethodFilterProvider;

  private final Provider2<ErrorReporter> errorReporterProvider;

  private CreateCustomerState_Factory(Provider2<PaymentMethodFilter> paymentMethodFilterProvider,
      Provider2<ErrorReporter> errorReporterProvider) {
    this.paymentMethodFilterProvider = paymentMethodFilterProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public CreateCustomerState get() {
    // The filter comes first and the reporter second, matching the constructor.
    return newInstance(paymentMethodFilterProvider.get(), errorReporterProvider.get());
  }

  public static CreateCustomerState_Factory create(
      Provider2<PaymentMethodFilter> paymentMethodFilterProvider,
      Provider2<ErrorReporter> errorReporterProvider) {
    // Providers are stored without checks. A null provider fails only later, when get() calls it.
    return new CreateCustomerState_Factory(paymentMethodFilterProvider, errorReporterProvider);
  }

  public static CreateCustomerState newInstance(PaymentMethodFilter paymentMethodFilter,
      ErrorReporter errorReporter) {
    return new CreateCustomerState(paymentMethodFilter, errorReporter);
  }
}
