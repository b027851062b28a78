/*
 * Builds CreateCustomerMetadata for Dagger from an ErrorReporter provider. create wraps the
 * provider, and each get call pulls a reporter from it and passes it to newInstance.
 */
package com.stripe.android.paymentsheet.state;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.payments.core.analytics.ErrorReporter;

public final class CreateCustomerMetadata_Factory implements Factory<CreateCustomerMetadata> {
  private final Provider<ErrorReporter> errorReporterProvider;

  private CreateCustomerMetadata_Factory(Provider<ErrorReporter> errorReporterProvider) {
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public CreateCustomerMetadata get() {
    // The reporter is fetched here, not at create time, so the provider's scope decides whether
    // the built objects share one reporter.
    return newInstance(errorReporterProvider.get());
  }

  public static CreateCustomerMetadata_Factory create(
      Provider<ErrorReporter> errorReporterProvider) {
    return new CreateCustomerMetadata_Factory(errorReporterProvider);
  }

  public static CreateCustomerMetadata newInstance(ErrorReporter errorReporter) {
    return new CreateCustomerMetadata(errorReporter);
  }
}
