package com.stripe.android.common.taptoadd;

import Fe.q_2;

import Yl.d_2;
import Yl.h_2;

import android.app.Application;
import android.content.Context;

/**
 * Turns the injected Application into a Context, which other providers here, such as the image
 * loader factory, take as input.
 */
public final class TapToAddViewModelModule_Companion_ProvidesContextFactory implements d_2<Context> {
  private final h_2<Application> applicationProvider;

  private TapToAddViewModelModule_Companion_ProvidesContextFactory(
      h_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return providesContext(applicationProvider.get());
  }

  public static TapToAddViewModelModule_Companion_ProvidesContextFactory create(
      h_2<Application> applicationProvider) {
    return new TapToAddViewModelModule_Companion_ProvidesContextFactory(applicationProvider);
  }

  /**
   * The Application goes to the module companion, and what comes back passes through q_2.p before
   * it is returned.
   */
  public static Context providesContext(Application application) {
    Context context = TapToAddViewModelModule.Companion.providesContext(application);
    q_2.p(context);
    return context;
  }
}
