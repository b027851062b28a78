package com.stripe.android.paymentsheet.verticalmode;

import app.di2.Factory;
import app.di2.Provider2;

import com.stripe.android.paymentsheet.repositories.CheckoutSessionRepository;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;

/**
 * Wires the checkout session repository and the payment element loader into a new
 * DefaultCheckoutCurrencyUpdater on every get().
 */
public final class DefaultCheckoutCurrencyUpdater_Factory implements Factory<DefaultCheckoutCurrencyUpdater> {
  private final Provider2<CheckoutSessionRepository> checkoutSessionRepositoryProvider;

  private final Provider2<PaymentElementLoader> paymentElementLoaderProvider;

  private DefaultCheckoutCurrencyUpdater_Factory(
      Provider2<CheckoutSessionRepository> checkoutSessionRepositoryProvider,
      Provider2<PaymentElementLoader> paymentElementLoaderProvider) {
    this.checkoutSessionRepositoryProvider = checkoutSessionRepositoryProvider;
    this.paymentElementLoaderProvider = paymentElementLoaderProvider;
  }

  @Override
  public DefaultCheckoutCurrencyUpdater get() {
    // The repository is passed first and the loader second, matching the constructor. Both are
    // fetched anew per call, so two updaters share instances only if the providers return the same
    // ones.
    return newInstance(checkoutSessionRepositoryProvider.get(), paymentElementLoaderProvider.get());
  }

  public static DefaultCheckoutCurrencyUpdater_Factory create(
      Provider2<CheckoutSessionRepository> checkoutSessionRepositoryProvider,
      Provider2<PaymentElementLoader> paymentElementLoaderProvider) {
    return new DefaultCheckoutCurrencyUpdater_Factory(checkoutSessionRepositoryProvider, paymentElementLoaderProvider);
  }

  public static DefaultCheckoutCurrencyUpdater newInstance(
      CheckoutSessionRepository checkoutSessionRepository, PaymentElementLoader paymentElementLoader) {
    return new DefaultCheckoutCurrencyUpdater(checkoutSessionRepository, paymentElementLoader);
  }
}
