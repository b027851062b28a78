/*
 * Builds a FallbackScreen for a page number from the shared FallbackModeProviders, reading Moshi,
 * the context and the view-model factory anew on every call.
 */
package com.jalrador.sdk2.inquiry.internal.fallbackmode;

import android.content.Context;

import com.squareup.moshi.Moshi;

public final class FallbackScreenFactory implements FallbackScreen.Factory {
  public final FallbackModeProviders dependencies;

  public FallbackScreenFactory(FallbackModeProviders dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final FallbackScreen create(int page) {
    FallbackModeProviders dependencies = this.dependencies;
    Moshi moshi = dependencies.moshiProvider.get();
    Context context = (Context) dependencies.contextProvider.get();
    // Unchecked cast: the container's stored object must be a FallbackModeViewModel.Factory, or
    // create throws ClassCastException.
    FallbackModeViewModel.Factory factory =
        (FallbackModeViewModel.Factory) dependencies.moduleProvider.a;
    return new FallbackScreen(moshi, context, factory, page);
  }
}
