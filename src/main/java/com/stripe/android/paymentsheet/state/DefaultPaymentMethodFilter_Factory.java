/*
 * Supplies DefaultPaymentMethodFilter to Dagger through one shared factory with no dependencies,
 * building a new filter on every get.
 */
package com.stripe.android.paymentsheet.state;

import dagger.internal.Factory;

public final class DefaultPaymentMethodFilter_Factory implements Factory<DefaultPaymentMethodFilter> {
  @Override
  public DefaultPaymentMethodFilter get() {
    return newInstance();
  }

  public static DefaultPaymentMethodFilter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultPaymentMethodFilter newInstance() {
    return new DefaultPaymentMethodFilter();
  }

  /**
   * Holds the single factory; the JVM sets it on first access to this nested class, so create
   * needs no locking.
   */
  public static final class InstanceHolder {
    static final DefaultPaymentMethodFilter_Factory INSTANCE = new DefaultPaymentMethodFilter_Factory();

    private InstanceHolder() {}
  }
}
