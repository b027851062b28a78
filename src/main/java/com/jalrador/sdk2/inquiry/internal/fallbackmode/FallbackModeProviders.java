/*
 * Groups the Moshi provider, Android context provider and module container that
 * FallbackScreenFactory reads each time it builds a screen.
 */
package com.jalrador.sdk2.inquiry.internal.fallbackmode;

import app.inquiry.di.AndroidDependencyProvider;

import com.squareup.moshi.Moshi;

public final class FallbackModeProviders {
  public final Yl.h_2<Moshi> moshiProvider;
  public final AndroidDependencyProvider contextProvider;
  public final Yl.e_2 moduleProvider;

  public FallbackModeProviders(
      Yl.h_2 moshiProvider,
      AndroidDependencyProvider contextProvider,
      Yl.e_2 moduleProvider) {
    this.moshiProvider = moshiProvider;
    this.contextProvider = contextProvider;
    this.moduleProvider = moduleProvider;
  }
}
