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
   * Triple order matters: first is synced, second is still pending (pending or temporary error),
   * third is synced with a permanent error. For example, (5, 1, 2) means 5 synced, 1 pending and 2
   * with an error.
   */
  fun onFaceLoginAttemptSyncCompleted(result: TripleValue<Int, Int, Int>) {
    listener.onFaceLoginAttemptSyncCompleted(
      FaceLoginAttemptSyncResult(
        successfulSyncCount = result.first,
        pendingSyncCount = result.second,
        syncedWithErrorCount = result.third,
      )
    )
  }
}
