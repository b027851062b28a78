package com.stripe.android.common.di;

import app.di2.Factory;
import app.di2.Provider2;
import util.check.Preconditions2;

import com.stripe.android.paymentsheet.repositories.ElementsSessionClientParams;

import holder.PaymentConfigurationHolder;

/**
 * Supplies ElementsSessionClientParams from two string providers. Both have the type
 * Provider2<String>, so swapping them in create still compiles but mixes up the app id and the
 * session id.
 */
public final class ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory implements Factory<ElementsSessionClientParams> {
  private final Provider2<String> appIdProvider;

  private final Provider2<String> mobileSessionIdProvider;

  private ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory(
      Provider2<String> appIdProvider, Provider2<String> mobileSessionIdProvider) {
    this.appIdProvider = appIdProvider;
    this.mobileSessionIdProvider = mobileSessionIdProvider;
  }

  @Override
  public ElementsSessionClientParams get() {
    return provideElementsSessionClientParams(appIdProvider.get(), mobileSessionIdProvider);
  }

  public static ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory create(
      Provider2<String> appIdProvider, Provider2<String> mobileSessionIdProvider) {
    return new ElementsSessionClientParamsModule_ProvideElementsSessionClientParamsFactory(appIdProvider, mobileSessionIdProvider);
  }

  /**
   * The module's result goes through Preconditions2.checkNotNull before any caller receives it.
   */
  public static ElementsSessionClientParams provideElementsSessionClientParams(String appId,
      PaymentConfigurationHolder<String> mobileSessionId) {
    ElementsSessionClientParams params = ElementsSessionClientParamsModule.INSTANCE.provideElementsSessionClientParams(appId, mobileSessionId);
    Preconditions2.checkNotNull(params);
    return params;
  }
}
