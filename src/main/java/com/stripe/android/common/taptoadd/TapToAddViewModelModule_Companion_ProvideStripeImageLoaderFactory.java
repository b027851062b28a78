package com.stripe.android.common.taptoadd;

import Fe.q_2;

import Yl.d_2;
import Yl.h_2;

import android.content.Context;

import com.stripe.android.uicore.image.StripeImageLoader;

/**
 * Reads the Context from its provider on each get() and hands it to the module companion.
 */
public final class TapToAddViewModelModule_Companion_ProvideStripeImageLoaderFactory implements d_2<StripeImageLoader> {
  private final h_2<Context> contextProvider;

  private TapToAddViewModelModule_Companion_ProvideStripeImageLoaderFactory(
      h_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StripeImageLoader get() {
    return provideStripeImageLoader(contextProvider.get());
  }

  public static TapToAddViewModelModule_Companion_ProvideStripeImageLoaderFactory create(
      h_2<Context> contextProvider) {
    return new TapToAddViewModelModule_Companion_ProvideStripeImageLoaderFactory(contextProvider);
  }

  /**
   * The loader passes through q_2.p before it is returned. This class keeps no reference to it.
   */
  public static StripeImageLoader provideStripeImageLoader(Context context) {
    StripeImageLoader loader = TapToAddViewModelModule.Companion.provideStripeImageLoader(context);
    q_2.p(loader);
    return loader;
  }
}
