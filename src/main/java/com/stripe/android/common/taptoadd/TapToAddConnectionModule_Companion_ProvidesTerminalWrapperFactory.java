/*
 * Supplies the dependency graph with a TerminalWrapper built by
 * TapToAddConnectionModule.Companion, through a factory that takes no inputs.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;

import Fe.q_2;

public final class TapToAddConnectionModule_Companion_ProvidesTerminalWrapperFactory implements Factory<TerminalWrapper> {
  @Override
  public TerminalWrapper get() {
    return providesTerminalWrapper();
  }

  public static TapToAddConnectionModule_Companion_ProvidesTerminalWrapperFactory create() {
    // Every caller gets the same factory instance, because it has no state; the JVM creates the
    // holder's INSTANCE once, on the first call here.
    return InstanceHolder.INSTANCE;
  }

  public static TerminalWrapper providesTerminalWrapper() {
    TerminalWrapper wrapper = TapToAddConnectionModule.Companion.providesTerminalWrapper();
    // Each call asks the module again and passes the wrapper through q_2.p before returning it, so
    // any reuse of one wrapper depends on the module or on scoping around this factory.
    q_2.p(wrapper);
    return wrapper;
  }

  public static final class InstanceHolder {
    static final TapToAddConnectionModule_Companion_ProvidesTerminalWrapperFactory INSTANCE = new TapToAddConnectionModule_Companion_ProvidesTerminalWrapperFactory();

    private InstanceHolder() {}
  }
}
