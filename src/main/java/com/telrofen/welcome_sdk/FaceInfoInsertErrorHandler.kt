/*
 * Logs a failed FaceInfo insert through Timber, then passes the same throwable to the listener.
 * When the listener is null, only the log happens.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.listeners.FaceEventListener
import timber.log.Timber
internal class FaceInfoInsertErrorHandler(
  private val listener: FaceEventListener?,
) : Function1<Throwable, Unit> {

  override operator fun invoke(error: Throwable) = onFaceInfoInsertError(error)

  fun onFaceInfoInsertError(error: Throwable) {
    Timber.e(error, "Error occurred while inserting FaceInfo.")
    listener?.onError(error)
  }
}
