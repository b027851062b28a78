/*
 * Builds ElementsSessionClientParams for injection by handing an app id and a mobile session id to
 * ElementsSessionClientParamsModule.INSTANCE. create stores the two providers and get reads from
 * them on each call. The static provide method delegates to the module and passes the result
 * through Preconditions2.checkNotNull before returning it.
 */
package com.stripe.android.common.di;

import dagger.internal.Factory;
import dagger.internal.Provider;
import util.check.Preconditions2;

import com.stripe.android.paymentsheet.repositories.ElementsSessionClientParams;

import holder.PaymentConfigurationHolder;

/**
 * Supplies ElementsSessionClientParams from two string providers. Both have the type
 * Provider<String>, so swapping them in create still compiles but mixes up the app id and the
 * session id.
 */
public final class ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory implements Factory<ElementsSessionClientParams> {
  private final Provider<String> appIdProvider;

  private final Provider<String> mobileSessionIdProvider;

  /**
   * Private, so instances come only from create, which keeps the order of the two string providers
   * in one place.
   */
  private ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory(
      Provider<String> appIdProvider, Provider<String> mobileSessionIdProvider) {
    this.appIdProvider = appIdProvider;
    this.mobileSessionIdProvider = mobileSessionIdProvider;
  }

  @Override
  public ElementsSessionClientParams get() {
    return provideElementsSessionClientParams(appIdProvider.get(), mobileSessionIdProvider);
  }

  public static ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory create(
      Provider<String> appIdProvider, Provider<String> mobileSessionIdProvider) {
    return new ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory(appIdProvider, mobileSessionIdProvider);
  }

  public static ElementsSessionClientParams provideElementsSessionClientParams(String appId,
      PaymentConfigurationHolder<String> mobileSessionId) {
    ElementsSessionClientParams params = ElementsSessionClientParamsModule.INSTANCE.provideElementsSessionClientParams(appId, mobileSessionId);
    // The module's result is checked here, when the params are created, rather than wherever they
    // are later used.
    Preconditions2.checkNotNull(params);
    return params;
  }
}
