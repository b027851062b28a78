package app.util5

import app.network.Call2

/**
 * Cancels the wrapped [Call2] when invoked.
 */
class CancelOnFailure(private val continuation: Call2) : (Throwable) -> Unit {

  /**
   * The cause is ignored, and any failure cancels the wrapped call.
   */
  override fun invoke(cause: Throwable) {
    continuation.cancel()
  }
}
