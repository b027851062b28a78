/*
 * Supplies the status bar color Integer from TapToAddViewModelModule.Companion through one shared
 * factory instance with no inputs.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;

public final class TapToAddViewModelModule_Companion_ProvidesStatusBarColorFactory implements Factory<Integer> {
  @Override
  public Integer get() {
    return providesStatusBarColor();
  }

  public static TapToAddViewModelModule_Companion_ProvidesStatusBarColorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Declared as Integer rather than int, so the module's value passes through unchanged, with no
   * unboxing and no q_2.p step.
   */
  public static Integer providesStatusBarColor() {
    return TapToAddViewModelModule.Companion.providesStatusBarColor();
  }

  public static final class InstanceHolder {
    static final TapToAddViewModelModule_Companion_ProvidesStatusBarColorFactory INSTANCE = new TapToAddViewModelModule_Companion_ProvidesStatusBarColorFactory();

    private InstanceHolder() {}
  }
}
