/*
 * Stateless singleton error callback that only logs a failed eventResultBus subscription through
 * Timber; no listener is notified.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
internal object EventBusSubscribeErrorHandler : Function1<Throwable, Unit> {

  override fun invoke(error: Throwable) = onEventBusSubscribeError(error)

  fun onEventBusSubscribeError(e: Throwable) {
    Timber.e(e, "Subscribing to eventResultBus failed")
  }
}
