package com.stripe.android.paymentelement.embedded;

import util.check.Preconditions2;

import app.di2.Factory;
import app.di2.Provider2;

import android.app.Application;
import android.content.Context;

/**
 * Supplies the Context that EmbeddedActivityModule.Companion derives from the Application.
 */
public final class EmbeddedActivityModule_Companion_ProvidesContextFactory implements Factory<Context> {
  private final Provider2<Application> applicationProvider;

  private EmbeddedActivityModule_Companion_ProvidesContextFactory(
      Provider2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The Application is read from its provider on each get() and never stored, so this factory
    // itself holds no Context reference.
    return providesContext(applicationProvider.get());
  }

  public static EmbeddedActivityModule_Companion_ProvidesContextFactory create(
      Provider2<Application> applicationProvider) {
    return new EmbeddedActivityModule_Companion_ProvidesContextFactory(applicationProvider);
  }

  public static Context providesContext(Application application) {
    Context context = EmbeddedActivityModule.Companion.providesContext(application);
    Preconditions2.checkNotNull(context);
    return context;
  }
}
