/*
 * Supplies a DurationProvider from TapToAddViewModelModule.Companion through a single shared,
 * input-free factory instance.
 */
package com.stripe.android.common.taptoadd;

import Fe.q_2;

import dagger.internal.Factory;

import com.stripe.android.core.utils.DurationProvider;

public final class TapToAddViewModelModule_Companion_ProvideDurationProviderFactory implements Factory<DurationProvider> {
  @Override
  public DurationProvider get() {
    return provideDurationProvider();
  }

  public static TapToAddViewModelModule_Companion_ProvideDurationProviderFactory create() {
    // Returns the holder's one instance, which the JVM creates on first access to the holder
    // class.
    return InstanceHolder.INSTANCE;
  }

  public static DurationProvider provideDurationProvider() {
    // The module is consulted on every call. Whether callers share one DurationProvider therefore
    // depends on the module or on the graph's scoping.
    DurationProvider provider = TapToAddViewModelModule.Companion.provideDurationProvider();
    q_2.p(provider);
    return provider;
  }

  public static final class InstanceHolder {
    static final TapToAddViewModelModule_Companion_ProvideDurationProviderFactory INSTANCE = new TapToAddViewModelModule_Companion_ProvideDurationProviderFactory();

    private InstanceHolder() {}
  }
}
