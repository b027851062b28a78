/*
 * Builds DefaultTapToAddImageRepository from a CoroutineContext, a CoroutineScope and a
 * StripeImageLoader. create records the three providers and get resolves them on each call.
 * newInstance passes them to the repository constructor in the same order, so every get returns a
 * new repository.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.uicore.image.StripeImageLoader;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultTapToAddImageRepository_Factory implements Factory<DefaultTapToAddImageRepository> {
  private final Provider<CoroutineContext> coroutineContextProvider;

  /**
   * Kept apart from the CoroutineContext provider, so the repository receives a context and a
   * separate scope rather than one derived from the other here.
   */
  private final Provider<CoroutineScope> viewModelScopeProvider;

  private final Provider<StripeImageLoader> imageLoaderProvider;

  private DefaultTapToAddImageRepository_Factory(
      Provider<CoroutineContext> coroutineContextProvider,
      Provider<CoroutineScope> viewModelScopeProvider,
      Provider<StripeImageLoader> imageLoaderProvider) {
    this.coroutineContextProvider = coroutineContextProvider;
    this.viewModelScopeProvider = viewModelScopeProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public DefaultTapToAddImageRepository get() {
    // Context, scope and loader are fetched in that order on each call; none of them is stored in
    // the factory.
    return newInstance(coroutineContextProvider.get(), viewModelScopeProvider.get(), imageLoaderProvider.get());
  }

  public static DefaultTapToAddImageRepository_Factory create(
      Provider<CoroutineContext> coroutineContextProvider,
      Provider<CoroutineScope> viewModelScopeProvider,
      Provider<StripeImageLoader> imageLoaderProvider) {
    return new DefaultTapToAddImageRepository_Factory(coroutineContextProvider, viewModelScopeProvider, imageLoaderProvider);
  }

  public static DefaultTapToAddImageRepository newInstance(CoroutineContext coroutineContext,
      CoroutineScope viewModelScope, StripeImageLoader imageLoader) {
    return new DefaultTapToAddImageRepository(coroutineContext, viewModelScope, imageLoader);
  }
}
