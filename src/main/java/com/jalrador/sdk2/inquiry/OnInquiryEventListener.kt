/*
 * Callback for `VideoCaptureState` events; as a `fun interface`, a lambda can implement it.
 */
package com.jalrador.sdk2.inquiry

import app.capture.VideoCaptureState

@ExperimentalInquiryApi
public fun interface OnInquiryEventListener {
  public fun onEvent(event: VideoCaptureState)
}
