/*
 * Handles a failed user deletion and, as a Function1, can be passed directly wherever an error
 * callback is expected. Each failure is logged through Timber with a fixed message and the
 * throwable.
 */
package com.telrofen.welcome_sdk

import timber.log.Timber
import retrofit2.HttpException

internal class DeleteUserErrorHandler(
  private val callback: IncodeWelcome.IncodeWelcomeCallback,
) : Function1<Throwable, Unit> {

  override operator fun invoke(error: Throwable) = onDeleteUserError(error)

  fun onDeleteUserError(e: Throwable) {
    Timber.e(e, "Couldn't delete user")
    // The resolved error is not passed on to the callback
    val deleteUserError = IncodeWelcome.DeleteUserError.UNAUTHORIZED_TOKEN
    if (e is HttpException) {
      if (e.code() != 403) {
        e.code()
      }
    }
  }
}
