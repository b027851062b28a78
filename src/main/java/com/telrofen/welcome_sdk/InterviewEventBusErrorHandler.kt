package com.telrofen.welcome_sdk

import logging.AppLogger

/**
 * Logged only; the session never hears that this subscription failed.
 */
internal object InterviewEventBusErrorHandler : Function1<Throwable, Unit> {

  override fun invoke(error: Throwable) = onInterviewEventBusSubscribeError(error)

  fun onInterviewEventBusSubscribeError(e: Throwable) {
    AppLogger.e(e, "Subscribing to interviewEventResultBus failed")
  }
}
