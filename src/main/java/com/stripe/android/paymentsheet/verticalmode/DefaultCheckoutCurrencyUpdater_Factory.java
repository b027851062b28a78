/*
 * Provides DefaultCheckoutCurrencyUpdater to Dagger from two providers, a
 * CheckoutSessionRepository and a PaymentElementLoader. create captures the providers, and get
 * resolves both per call. newInstance hands them to the constructor, repository first. The
 * repository comes from the repositories package and the loader from the state package, and this
 * factory brings them together for verticalmode code.
 */
package com.stripe.android.paymentsheet.verticalmode;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.paymentsheet.repositories.CheckoutSessionRepository;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;

public final class DefaultCheckoutCurrencyUpdater_Factory implements Factory<DefaultCheckoutCurrencyUpdater> {
  private final Provider<CheckoutSessionRepository> checkoutSessionRepositoryProvider;

  private final Provider<PaymentElementLoader> paymentElementLoaderProvider;

  private DefaultCheckoutCurrencyUpdater_Factory(
      Provider<CheckoutSessionRepository> checkoutSessionRepositoryProvider,
      Provider<PaymentElementLoader> paymentElementLoaderProvider) {
    this.checkoutSessionRepositoryProvider = checkoutSessionRepositoryProvider;
    this.paymentElementLoaderProvider = paymentElementLoaderProvider;
  }

  @Override
  public DefaultCheckoutCurrencyUpdater get() {
    // Both providers are queried on every call, so each new updater gets whatever instances their
    // bindings return at that moment.
    return newInstance(checkoutSessionRepositoryProvider.get(), paymentElementLoaderProvider.get());
  }

  public static DefaultCheckoutCurrencyUpdater_Factory create(
      Provider<CheckoutSessionRepository> checkoutSessionRepositoryProvider,
      Provider<PaymentElementLoader> paymentElementLoaderProvider) {
    return new DefaultCheckoutCurrencyUpdater_Factory(checkoutSessionRepositoryProvider, paymentElementLoaderProvider);
  }

  /**
   * Lets callers skip the providers when they already hold a repository and a loader. get also
   * goes through here, so the constructor call lives in one place.
   */
  public static DefaultCheckoutCurrencyUpdater newInstance(
      CheckoutSessionRepository checkoutSessionRepository, PaymentElementLoader paymentElementLoader) {
    return new DefaultCheckoutCurrencyUpdater(checkoutSessionRepository, paymentElementLoader);
  }
}
