/*
 * Produces a DefaultVerticalModeFormInteractor for a Dagger graph by handing one
 * EmbeddedFormInteractorFactory, pulled from its provider, to
 * EmbeddedActivityModule.Companion.provideFormInteractor.
 */
package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.paymentelement.embedded.form.EmbeddedFormInteractorFactory;
import com.stripe.android.paymentsheet.verticalmode.DefaultVerticalModeFormInteractor;

public final class EmbeddedActivityModule_Companion_ProvideFormInteractorFactory implements Factory<DefaultVerticalModeFormInteractor> {
  private final Provider<EmbeddedFormInteractorFactory> interactorFactoryProvider;

  private EmbeddedActivityModule_Companion_ProvideFormInteractorFactory(
      Provider<EmbeddedFormInteractorFactory> interactorFactoryProvider) {
    this.interactorFactoryProvider = interactorFactoryProvider;
  }

  @Override
  public DefaultVerticalModeFormInteractor get() {
    // No result is cached in this class; repeated get() calls read the provider and run the module
    // method again each time.
    return provideFormInteractor(interactorFactoryProvider.get());
  }

  public static EmbeddedActivityModule_Companion_ProvideFormInteractorFactory create(
      Provider<EmbeddedFormInteractorFactory> interactorFactoryProvider) {
    return new EmbeddedActivityModule_Companion_ProvideFormInteractorFactory(interactorFactoryProvider);
  }

  /**
   * Static path for callers that already hold the interactor factory; the module's result passes
   * through Preconditions2.checkNotNull and is returned as the same reference.
   */
  public static DefaultVerticalModeFormInteractor provideFormInteractor(
      EmbeddedFormInteractorFactory interactorFactory) {
    DefaultVerticalModeFormInteractor formInteractor = EmbeddedActivityModule.Companion.provideFormInteractor(interactorFactory);
    Preconditions2.checkNotNull(formInteractor);
    return formInteractor;
  }
}
