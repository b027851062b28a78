/*
 * Turns a ManageSavedPaymentMethodMutatorFactory, read from one provider, into a
 * SavedPaymentMethodMutator by calling
 * EmbeddedActivityModule.Companion.provideSavedPaymentMethodMutator. This lets a Dagger graph
 * inject the mutator while the module decides how it is built.
 */
package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.stripe.android.paymentelement.embedded.manage.ManageSavedPaymentMethodMutatorFactory;
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator;

public final class EmbeddedActivityModule_Companion_ProvideSavedPaymentMethodMutatorFactory implements Factory<SavedPaymentMethodMutator> {
  private final Provider<ManageSavedPaymentMethodMutatorFactory> factoryProvider;

  private EmbeddedActivityModule_Companion_ProvideSavedPaymentMethodMutatorFactory(
      Provider<ManageSavedPaymentMethodMutatorFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SavedPaymentMethodMutator get() {
    // No mutator is cached here; each get() reads the provider and calls the module method again.
    return provideSavedPaymentMethodMutator(factoryProvider.get());
  }

  public static EmbeddedActivityModule_Companion_ProvideSavedPaymentMethodMutatorFactory create(
      Provider<ManageSavedPaymentMethodMutatorFactory> factoryProvider) {
    return new EmbeddedActivityModule_Companion_ProvideSavedPaymentMethodMutatorFactory(factoryProvider);
  }

  /**
   * Static path for callers already holding the factory; returns the module's object as the same
   * reference after Preconditions2.checkNotNull.
   */
  public static SavedPaymentMethodMutator provideSavedPaymentMethodMutator(
      ManageSavedPaymentMethodMutatorFactory factory) {
    SavedPaymentMethodMutator savedPaymentMethodMutator = EmbeddedActivityModule.Companion.provideSavedPaymentMethodMutator(factory);
    Preconditions2.checkNotNull(savedPaymentMethodMutator);
    return savedPaymentMethodMutator;
  }
}
