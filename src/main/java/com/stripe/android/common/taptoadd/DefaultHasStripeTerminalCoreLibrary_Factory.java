/*
 * Hands out new DefaultHasStripeTerminalCoreLibrary objects, which need no inputs. The factory
 * itself is a single shared instance held in InstanceHolder, so create returns that same object
 * each time while get builds a new one per call.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;

public final class DefaultHasStripeTerminalCoreLibrary_Factory implements Factory<DefaultHasStripeTerminalCoreLibrary> {
  @Override
  public DefaultHasStripeTerminalCoreLibrary get() {
    return newInstance();
  }

  public static DefaultHasStripeTerminalCoreLibrary_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultHasStripeTerminalCoreLibrary newInstance() {
    return new DefaultHasStripeTerminalCoreLibrary();
  }

  public static final class InstanceHolder {
    static final DefaultHasStripeTerminalCoreLibrary_Factory INSTANCE = new DefaultHasStripeTerminalCoreLibrary_Factory();

    private InstanceHolder() {}
  }
}
