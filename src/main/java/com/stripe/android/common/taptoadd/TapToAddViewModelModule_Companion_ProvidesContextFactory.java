/*
 * Supplies a Context derived by TapToAddViewModelModule.Companion from the Application. get()
 * resolves the Application, lets the module produce the Context and passes it through q_2.p before
 * returning it.
 */
package com.stripe.android.common.taptoadd;

import Fe.q_2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.app.Application;
import android.content.Context;

public final class TapToAddViewModelModule_Companion_ProvidesContextFactory implements Factory<Context> {
  /**
   * Resolved only inside get(), so constructing this factory never touches the Application.
   */
  private final Provider<Application> applicationProvider;

  private TapToAddViewModelModule_Companion_ProvidesContextFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Each call resolves the Application and calls the module again, so the caching of the Context
    // is left to the graph.
    return providesContext(applicationProvider.get());
  }

  public static TapToAddViewModelModule_Companion_ProvidesContextFactory create(
      Provider<Application> applicationProvider) {
    return new TapToAddViewModelModule_Companion_ProvidesContextFactory(applicationProvider);
  }

  /**
   * Static form for callers that already hold the Application.
   */
  public static Context providesContext(Application application) {
    Context context = TapToAddViewModelModule.Companion.providesContext(application);
    q_2.p(context);
    return context;
  }
}
