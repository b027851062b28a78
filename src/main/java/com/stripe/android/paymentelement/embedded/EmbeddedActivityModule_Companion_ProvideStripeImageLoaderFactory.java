/*
 * Creates a StripeImageLoader from an Android Context supplied by a provider, via
 * EmbeddedActivityModule.Companion.provideStripeImageLoader, so a Dagger graph can inject the
 * loader.
 */
package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.stripe.android.uicore.image.StripeImageLoader;

public final class EmbeddedActivityModule_Companion_ProvideStripeImageLoaderFactory implements Factory<StripeImageLoader> {
  private final Provider<Context> contextProvider;

  private EmbeddedActivityModule_Companion_ProvideStripeImageLoaderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StripeImageLoader get() {
    // The Context provider is read and the module method runs on every call; this class keeps no
    // loader between calls.
    return provideStripeImageLoader(contextProvider.get());
  }

  public static EmbeddedActivityModule_Companion_ProvideStripeImageLoaderFactory create(
      Provider<Context> contextProvider) {
    return new EmbeddedActivityModule_Companion_ProvideStripeImageLoaderFactory(contextProvider);
  }

  /**
   * Static path for a caller already holding a Context; the module's loader is returned after
   * Preconditions2.checkNotNull.
   */
  public static StripeImageLoader provideStripeImageLoader(Context context) {
    StripeImageLoader stripeImageLoader = EmbeddedActivityModule.Companion.provideStripeImageLoader(context);
    Preconditions2.checkNotNull(stripeImageLoader);
    return stripeImageLoader;
  }
}
