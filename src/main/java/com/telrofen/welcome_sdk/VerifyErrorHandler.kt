/*
 * Passes a verify error to the listener. A null error throws NullPointerException here and never
 * reaches the listener.
 */
package com.telrofen.welcome_sdk

internal class VerifyErrorHandler(
  private val listener: IncodeWelcome.VerifyListener
) : Function1<Throwable?, Unit> {

  override operator fun invoke(error: Throwable?) = onVerifyError(error)

  fun onVerifyError(error: Throwable?) {
    listener.onError(error!!)
  }
}
