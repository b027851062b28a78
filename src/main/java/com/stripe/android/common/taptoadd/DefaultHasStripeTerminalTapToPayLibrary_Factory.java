/*
 * Produces DefaultHasStripeTerminalTapToPayLibrary instances through a no-argument constructor.
 * create returns the one factory kept in the nested InstanceHolder, which the JVM initializes on
 * first access. Each get call on it constructs a fresh object.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;

public final class DefaultHasStripeTerminalTapToPayLibrary_Factory implements Factory<DefaultHasStripeTerminalTapToPayLibrary> {
  @Override
  public DefaultHasStripeTerminalTapToPayLibrary get() {
    return newInstance();
  }

  public static DefaultHasStripeTerminalTapToPayLibrary_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultHasStripeTerminalTapToPayLibrary newInstance() {
    return new DefaultHasStripeTerminalTapToPayLibrary();
  }

  public static final class InstanceHolder {
    static final DefaultHasStripeTerminalTapToPayLibrary_Factory INSTANCE = new DefaultHasStripeTerminalTapToPayLibrary_Factory();

    private InstanceHolder() {}
  }
}
