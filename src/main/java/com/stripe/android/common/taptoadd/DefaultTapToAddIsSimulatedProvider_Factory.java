/*
 * Creates DefaultTapToAddIsSimulatedProvider from an application Context and a payment
 * configuration. create stores both providers, and get resolves the context at call time and
 * passes the configuration along. newInstance hands both to the constructor.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

import holder.PaymentConfigurationHolder;

public final class DefaultTapToAddIsSimulatedProvider_Factory implements Factory<DefaultTapToAddIsSimulatedProvider> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<PaymentConfiguration> paymentConfigurationProvider;

  private DefaultTapToAddIsSimulatedProvider_Factory(
      Provider<Context> applicationContextProvider,
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.paymentConfigurationProvider = paymentConfigurationProvider;
  }

  @Override
  public DefaultTapToAddIsSimulatedProvider get() {
    // The context is resolved now, while the configuration argument is the stored provider object
    // itself rather than a resolved PaymentConfiguration.
    return newInstance(applicationContextProvider.get(), paymentConfigurationProvider);
  }

  public static DefaultTapToAddIsSimulatedProvider_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<PaymentConfiguration> paymentConfigurationProvider) {
    return new DefaultTapToAddIsSimulatedProvider_Factory(applicationContextProvider, paymentConfigurationProvider);
  }

  /**
   * Takes the configuration wrapped in a PaymentConfigurationHolder, so the constructed provider
   * receives the holder rather than a bare PaymentConfiguration value.
   */
  public static DefaultTapToAddIsSimulatedProvider newInstance(Context applicationContext,
      PaymentConfigurationHolder<PaymentConfiguration> paymentConfiguration) {
    return new DefaultTapToAddIsSimulatedProvider(applicationContext, paymentConfiguration);
  }
}
