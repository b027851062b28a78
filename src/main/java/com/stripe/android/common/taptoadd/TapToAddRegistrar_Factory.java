package com.stripe.android.common.taptoadd;

import Yl.d_2;
import Yl.h_2;

import androidx.lifecycle.LifecycleOwner;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

import h.a_2;

/**
 * Builds TapToAddRegistrar through its constructor rather than a module method, so no q_2.p step
 * applies to the result.
 */
public final class TapToAddRegistrar_Factory implements d_2<TapToAddRegistrar> {
  private final h_2<ConfirmationHandler> confirmationHandlerProvider;

  private final h_2<a_2> activityResultCallerProvider;

  private final h_2<LifecycleOwner> lifecycleOwnerProvider;

  /**
   * All three dependencies stay as providers, so the confirmation handler, activity result caller
   * and lifecycle owner are fetched anew on every get().
   */
  private TapToAddRegistrar_Factory(h_2<ConfirmationHandler> confirmationHandlerProvider,
      h_2<a_2> activityResultCallerProvider,
      h_2<LifecycleOwner> lifecycleOwnerProvider) {
    this.confirmationHandlerProvider = confirmationHandlerProvider;
    this.activityResultCallerProvider = activityResultCallerProvider;
    this.lifecycleOwnerProvider = lifecycleOwnerProvider;
  }

  @Override
  public TapToAddRegistrar get() {
    return newInstance(confirmationHandlerProvider.get(), activityResultCallerProvider.get(), lifecycleOwnerProvider.get());
  }

  public static TapToAddRegistrar_Factory create(
      h_2<ConfirmationHandler> confirmationHandlerProvider,
      h_2<a_2> activityResultCallerProvider,
      h_2<LifecycleOwner> lifecycleOwnerProvider) {
    return new TapToAddRegistrar_Factory(confirmationHandlerProvider, activityResultCallerProvider, lifecycleOwnerProvider);
  }

  /**
   * Arguments follow the TapToAddRegistrar constructor order.
   */
  public static TapToAddRegistrar newInstance(ConfirmationHandler confirmationHandler,
      a_2 activityResultCaller, LifecycleOwner lifecycleOwner) {
    return new TapToAddRegistrar(confirmationHandler, activityResultCaller, lifecycleOwner);
  }
}
