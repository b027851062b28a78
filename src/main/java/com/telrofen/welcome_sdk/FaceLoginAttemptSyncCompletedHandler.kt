package com.telrofen.welcome_sdk

import tuples.TripleValue
import com.telrofen.welcome_sdk.data.FaceLoginAttemptSyncResult
import com.telrofen.welcome_sdk.listeners.SyncFaceLoginAttemptsListener

internal class FaceLoginAttemptSyncCompletedHandler(
  private val listener: SyncFaceLoginAttemptsListener
) : Function1<TripleValue<Int, Int, Int>, Unit> {

  override operator fun invoke(result: TripleValue<Int, Int, Int>) =
    onFaceLoginAttemptSyncCompleted(result)

  /**
   * Triple order matters: first is sent, second is final collapse errors, third is intermediate.
   * For example, (5, 1, 2) means 5 sent, 1 final and 2 intermediate.
   */
  fun onFaceLoginAttemptSyncCompleted(result: TripleValue<Int, Int, Int>) {
    listener.onFaceLoginAttemptSyncCompleted(
      FaceLoginAttemptSyncResult(
        sentAttemptsCount = result.first,
        finalCollapseErrorsCount = result.second,
        intermediateCollapseErrorsCount = result.third,
      )
    )
  }
}
