/*
 * Supplies NoOpTapToAddConnectionStarter to Dagger through one shared factory that needs no
 * dependencies, and every get builds a new starter.
 */
package com.stripe.android.paymentsheet.state;

import dagger.internal.Factory;

public final class NoOpTapToAddConnectionStarter_Factory implements Factory<NoOpTapToAddConnectionStarter> {
  @Override
  public NoOpTapToAddConnectionStarter get() {
    return newInstance();
  }

  public static NoOpTapToAddConnectionStarter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpTapToAddConnectionStarter newInstance() {
    return new NoOpTapToAddConnectionStarter();
  }

  /**
   * Lazy holder: INSTANCE is set when this class is first touched, which happens on the first
   * create call.
   */
  public static final class InstanceHolder {
    static final NoOpTapToAddConnectionStarter_Factory INSTANCE = new NoOpTapToAddConnectionStarter_Factory();

    private InstanceHolder() {}
  }
}
