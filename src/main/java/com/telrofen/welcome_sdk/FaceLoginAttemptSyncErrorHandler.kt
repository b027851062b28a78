/*
 * Turns a face login attempt sync failure into a FaceLoginAttemptSyncError and calls the
 * listener's onError exactly once per failure.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncError
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncErrorWrapper
import com.telrofen.welcome_sdk.listeners.SyncFaceLoginAttemptsListener

internal class FaceLoginAttemptSyncErrorHandler(
  private val listener: SyncFaceLoginAttemptsListener
) : Function1<Throwable, Unit> {

  override operator fun invoke(throwable: Throwable) = onFaceLoginAttemptSyncError(throwable)

  fun onFaceLoginAttemptSyncError(throwable: Throwable) {
    // A wrapper carries an internal error code, so its cause and code are unpacked rather than
    // reporting the wrapper itself.
    if (throwable is FaceLoginAttemptSyncErrorWrapper) {
      listener.onError(
        FaceLoginAttemptSyncError(
          exception = throwable.cause,
          internalErrorCode = throwable.internalErrorCode,
        )
      )
      return
    }
    // Any other throwable is reported as it is, without an internal error code.
    listener.onError(FaceLoginAttemptSyncError(exception = throwable))
  }
}
