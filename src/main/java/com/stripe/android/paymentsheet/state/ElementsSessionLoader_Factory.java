/*
 * Provides ElementsSessionLoader to Dagger, wired to an ElementsSessionRepository. create stores
 * the repository's provider, and get resolves it on each call before handing it to newInstance.
 * Callers can also use newInstance to build a loader by hand.
 */
package com.stripe.android.paymentsheet.state;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.paymentsheet.repositories.ElementsSessionRepository;

public final class ElementsSessionLoader_Factory implements Factory<ElementsSessionLoader> {
  private final Provider<ElementsSessionRepository> elementsSessionRepositoryProvider;

  private ElementsSessionLoader_Factory(
      Provider<ElementsSessionRepository> elementsSessionRepositoryProvider) {
    this.elementsSessionRepositoryProvider = elementsSessionRepositoryProvider;
  }

  @Override
  public ElementsSessionLoader get() {
    // Each call builds a new loader; whether those loaders share one repository depends on how the
    // provider is scoped.
    return newInstance(elementsSessionRepositoryProvider.get());
  }

  public static ElementsSessionLoader_Factory create(
      Provider<ElementsSessionRepository> elementsSessionRepositoryProvider) {
    return new ElementsSessionLoader_Factory(elementsSessionRepositoryProvider);
  }

  public static ElementsSessionLoader newInstance(
      ElementsSessionRepository elementsSessionRepository) {
    return new ElementsSessionLoader(elementsSessionRepository);
  }
}
