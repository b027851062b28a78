/*
 * Supplies DefaultStripeTerminalVersionValidator objects with no dependencies. The factory holds
 * no state, so every create call returns the single copy in InstanceHolder. get and newInstance
 * still allocate a new validator each time.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;

public final class DefaultStripeTerminalVersionValidator_Factory implements Factory<DefaultStripeTerminalVersionValidator> {
  @Override
  public DefaultStripeTerminalVersionValidator get() {
    return newInstance();
  }

  public static DefaultStripeTerminalVersionValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultStripeTerminalVersionValidator newInstance() {
    return new DefaultStripeTerminalVersionValidator();
  }

  public static final class InstanceHolder {
    static final DefaultStripeTerminalVersionValidator_Factory INSTANCE = new DefaultStripeTerminalVersionValidator_Factory();

    private InstanceHolder() {}
  }
}
