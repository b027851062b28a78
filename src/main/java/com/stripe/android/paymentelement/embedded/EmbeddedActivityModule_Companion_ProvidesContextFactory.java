/*
 * Exposes an Application as a Context for a Dagger graph by passing the provided Application to
 * EmbeddedActivityModule.Companion.providesContext and returning its result.
 */
package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.app.Application;
import android.content.Context;

public final class EmbeddedActivityModule_Companion_ProvidesContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  private EmbeddedActivityModule_Companion_ProvidesContextFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The Application provider is read on every call; nothing is cached here.
    return providesContext(applicationProvider.get());
  }

  public static EmbeddedActivityModule_Companion_ProvidesContextFactory create(
      Provider<Application> applicationProvider) {
    return new EmbeddedActivityModule_Companion_ProvidesContextFactory(applicationProvider);
  }

  /**
   * Static path for callers already holding the Application; the module's Context is returned as
   * the same reference after Preconditions2.checkNotNull.
   */
  public static Context providesContext(Application application) {
    Context context = EmbeddedActivityModule.Companion.providesContext(application);
    Preconditions2.checkNotNull(context);
    return context;
  }
}
