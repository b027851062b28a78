/*
 * Supplies CheckoutSessionLoader objects to Dagger through one shared factory. The factory has no
 * dependencies, and get and newInstance both build a fresh loader each time.
 */
package com.stripe.android.paymentsheet.state;

import dagger.internal.Factory;

public final class CheckoutSessionLoader_Factory implements Factory<CheckoutSessionLoader> {
  @Override
  public CheckoutSessionLoader get() {
    return newInstance();
  }

  public static CheckoutSessionLoader_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckoutSessionLoader newInstance() {
    return new CheckoutSessionLoader();
  }

  /**
   * Lazy holder: the JVM sets INSTANCE when this class is first used, so create needs no locking.
   */
  public static final class InstanceHolder {
    static final CheckoutSessionLoader_Factory INSTANCE = new CheckoutSessionLoader_Factory();

    private InstanceHolder() {}
  }
}
