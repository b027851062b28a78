/*
 * Supplies a new FallbackModeRepository on each get call, built from a service, a Moshi instance
 * and a FallbackModeViewModel factory read from the three fields.
 */
package com.jalrador.sdk2.inquiry.internal.fallbackmode;

import com.squareup.moshi.Moshi;

public final class FallbackModeFactory implements Yl.d_2 {
  public final Yl.h_2<FallbackModeService> serviceProvider;
  public final Yl.h_2<Moshi> moshiProvider;
  public final Yl.e_2 moduleProvider;

  public FallbackModeFactory(
      Yl.h_2 serviceProvider, Yl.h_2 moshiProvider, Yl.e_2 moduleProvider) {
    this.serviceProvider = serviceProvider;
    this.moshiProvider = moshiProvider;
    this.moduleProvider = moduleProvider;
  }

  @Override
  public final Object get() {
    FallbackModeService service = serviceProvider.get();
    Moshi moshi = moshiProvider.get();
    // This cast is unchecked, so a stored object of another type throws ClassCastException on get.
    FallbackModeViewModel.Factory module =
        (FallbackModeViewModel.Factory) moduleProvider.a;
    return new FallbackModeRepository(service, moshi, module);
  }
}
