/*
 * Stateless singleton error callback that only logs a failed interviewEventResultBus subscription
 * through Timber; no listener is notified.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
internal object InterviewEventBusErrorHandler : Function1<Throwable, Unit> {

  override fun invoke(error: Throwable) = onInterviewEventBusSubscribeError(error)

  fun onInterviewEventBusSubscribeError(e: Throwable) {
    Timber.e(e, "Subscribing to interviewEventResultBus failed")
  }
}
