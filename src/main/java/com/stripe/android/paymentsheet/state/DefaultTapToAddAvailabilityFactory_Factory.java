/*
 * Provides DefaultTapToAddAvailabilityFactory to Dagger, built around a TapToAddConnectionManager.
 * create wraps the manager's provider, and get resolves it on each call. newInstance makes the
 * constructor call that both paths share.
 */
package com.stripe.android.paymentsheet.state;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.common.taptoadd.TapToAddConnectionManager;

public final class DefaultTapToAddAvailabilityFactory_Factory implements Factory<DefaultTapToAddAvailabilityFactory> {
  private final Provider<TapToAddConnectionManager> connectionManagerProvider;

  private DefaultTapToAddAvailabilityFactory_Factory(
      Provider<TapToAddConnectionManager> connectionManagerProvider) {
    this.connectionManagerProvider = connectionManagerProvider;
  }

  @Override
  public DefaultTapToAddAvailabilityFactory get() {
    // A new DefaultTapToAddAvailabilityFactory is built on every call; only the manager may be
    // shared, depending on how its provider is scoped.
    return newInstance(connectionManagerProvider.get());
  }

  public static DefaultTapToAddAvailabilityFactory_Factory create(
      Provider<TapToAddConnectionManager> connectionManagerProvider) {
    return new DefaultTapToAddAvailabilityFactory_Factory(connectionManagerProvider);
  }

  public static DefaultTapToAddAvailabilityFactory newInstance(
      TapToAddConnectionManager connectionManager) {
    return new DefaultTapToAddAvailabilityFactory(connectionManager);
  }
}
