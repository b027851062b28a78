/*
 * Supplies a StripeImageLoader built by TapToAddViewModelModule.Companion from a Context. get()
 * resolves the Context, passes it to the module and runs the loader through q_2.p before returning
 * it.
 */
package com.stripe.android.common.taptoadd;

import Fe.q_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.stripe.android.uicore.image.StripeImageLoader;

public final class TapToAddViewModelModule_Companion_ProvideStripeImageLoaderFactory implements Factory<StripeImageLoader> {
  /**
   * Left unresolved until get(), so creating the factory does not require a Context to exist yet.
   */
  private final Provider<Context> contextProvider;

  private TapToAddViewModelModule_Companion_ProvideStripeImageLoaderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StripeImageLoader get() {
    // Each call resolves the Context again and builds through the module again. This class keeps
    // no loader between calls.
    return provideStripeImageLoader(contextProvider.get());
  }

  public static TapToAddViewModelModule_Companion_ProvideStripeImageLoaderFactory create(
      Provider<Context> contextProvider) {
    return new TapToAddViewModelModule_Companion_ProvideStripeImageLoaderFactory(contextProvider);
  }

  /**
   * Static form for callers that already have a Context.
   */
  public static StripeImageLoader provideStripeImageLoader(Context context) {
    StripeImageLoader loader = TapToAddViewModelModule.Companion.provideStripeImageLoader(context);
    q_2.p(loader);
    return loader;
  }
}
