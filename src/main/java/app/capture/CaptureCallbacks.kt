/*
 * Declares the start and stop callbacks that capture code implements; both are marked
 * experimental.
 */
package app.capture

import com.jalrador.sdk2.inquiry.ExperimentalInlineApi

@ExperimentalInlineApi
internal interface CaptureCallbacks {
  @ExperimentalInlineApi
  fun onStart()
  @ExperimentalInlineApi
  fun onStop()
}
