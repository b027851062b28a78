/*
 * Supplies the TapToPayUxConfiguration from TapToAddViewModelModule.Companion's
 * providesTapToAddUxConfiguration through a single shared factory instance with no inputs.
 */
package com.stripe.android.common.taptoadd;

import Fe.q_2;

import dagger.internal.Factory;

import com.stripe.stripeterminal.external.models.TapToPayUxConfiguration;

public final class TapToAddViewModelModule_Companion_ProvidesTapToAddUxConfigurationFactory implements Factory<TapToPayUxConfiguration> {
  @Override
  public TapToPayUxConfiguration get() {
    return providesTapToAddUxConfiguration();
  }

  public static TapToAddViewModelModule_Companion_ProvidesTapToAddUxConfigurationFactory create() {
    // The holder's INSTANCE is created once by the JVM, on first access, and then returned to
    // every caller.
    return InstanceHolder.INSTANCE;
  }

  public static TapToPayUxConfiguration providesTapToAddUxConfiguration() {
    // The module is asked on every call and its configuration passes through q_2.p. Sharing one
    // configuration object depends on the module or on the graph's scoping.
    TapToPayUxConfiguration configuration = TapToAddViewModelModule.Companion.providesTapToAddUxConfiguration();
    q_2.p(configuration);
    return configuration;
  }

  public static final class InstanceHolder {
    static final TapToAddViewModelModule_Companion_ProvidesTapToAddUxConfigurationFactory INSTANCE = new TapToAddViewModelModule_Companion_ProvidesTapToAddUxConfigurationFactory();

    private InstanceHolder() {}
  }
}
