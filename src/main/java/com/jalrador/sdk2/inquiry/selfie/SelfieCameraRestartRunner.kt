/*
 * Handles the selfie camera-restart rendering by calling that rendering's restart callback
 * whenever a rendering is shown, with nothing else drawn or wired.
 */
package com.jalrador.sdk2.inquiry.selfie

import databinding.Pi2SelfieCameraRestartBinding
import ki.A_2
import ki.C_2
import ki.n_2
import ki.z_2

internal class SelfieCameraRestartRunner(binding: Pi2SelfieCameraRestartBinding) :
  n_2<SelfieCaptureFlow.Renderings.SelfieCameraRestartRendering> {

  override fun a(
    rendering: SelfieCaptureFlow.Renderings.SelfieCameraRestartRendering,
    viewEnvironment: A_2
  ) {
    // This runs on every update, so each new rendering triggers another restart request.
    rendering.onRestart.invoke()
  }

  companion object : C_2<SelfieCaptureFlow.Renderings.SelfieCameraRestartRendering> by
  z_2(
    SelfieCaptureFlow.Renderings.SelfieCameraRestartRendering::class,
    Pi2SelfieCameraRestartBinding::inflate,
    ::SelfieCameraRestartRunner
  )
}
