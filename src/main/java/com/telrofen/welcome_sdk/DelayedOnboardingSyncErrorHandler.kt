/*
 * Reports a delayed onboarding sync failure: it logs the failure through Timber, then gives the
 * listener a DelayedOnboardingSyncError holding a new Throwable whose cause is the failure, with
 * code 0.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.DelayedOnboardingSyncError
import com.telrofen.welcome_sdk.listeners.SyncDelayedOnboardingListener
import timber.log.Timber
internal class DelayedOnboardingSyncErrorHandler(
  private val listener: SyncDelayedOnboardingListener,
) : Function1<Throwable, Unit> {

  override fun invoke(throwable: Throwable) = onDelayedOnboardingSyncError(throwable)

  fun onDelayedOnboardingSyncError(e: Throwable) {
    Timber.e(e)
    listener.onError(DelayedOnboardingSyncError(Throwable(e), 0))
  }
}
