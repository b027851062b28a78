/*
 * Creates TapToAddRegistrar objects by constructor injection. The three providers are stored at
 * creation. Each get() resolves a ConfirmationHandler, an a_2 value and a LifecycleOwner in that
 * order and passes them to newInstance, which calls the constructor directly. Unlike the module
 * factories here, the result comes straight from the constructor with no q_2.p step.
 */
package com.stripe.android.common.taptoadd;

import dagger.internal.Factory;
import dagger.internal.Provider;

import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

import h.a_2;

public final class TapToAddRegistrar_Factory implements Factory<TapToAddRegistrar> {
  private final Provider<ConfirmationHandler> confirmationHandlerProvider;

  /**
   * Typed as Provider<a_2>; its value becomes the constructor's second argument.
   */
  private final Provider<a_2> activityResultCallerProvider;

  private final Provider<LifecycleOwner> lifecycleOwnerProvider;

  private TapToAddRegistrar_Factory(Provider<ConfirmationHandler> confirmationHandlerProvider,
      Provider<a_2> activityResultCallerProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    this.confirmationHandlerProvider = confirmationHandlerProvider;
    this.activityResultCallerProvider = activityResultCallerProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public TapToAddRegistrar get() {
    // Each call resolves all three providers again and builds a new registrar, so two calls always
    // yield two distinct registrar objects.
    return newInstance(confirmationHandlerProvider.get(), activityResultCallerProvider.get(), lifecycleOwnerProvider.get());
  }

  public static TapToAddRegistrar_Factory create(
      Provider<ConfirmationHandler> confirmationHandlerProvider,
      Provider<a_2> activityResultCallerProvider,
      Provider<LifecycleOwner> lifecycleOwnerProvider) {
    return new TapToAddRegistrar_Factory(confirmationHandlerProvider, activityResultCallerProvider, lifecycleOwnerProvider);
  }

  /**
   * Static path to the constructor, for tests or callers that already hold the three inputs.
   */
  public static TapToAddRegistrar newInstance(ConfirmationHandler confirmationHandler,
      a_2 activityResultCaller, LifecycleOwner lifecycleOwner) {
    return new TapToAddRegistrar(confirmationHandler, activityResultCaller, lifecycleOwner);
  }
}
