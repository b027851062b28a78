// A stand-in for the ID-capture SDK's face step builder, not served. Builds one face capture step.
package com.ixsafen.android.sdk.capture.ui.camera.face.stepbuilder

import com.ixsafen.android.sdk.capture.ui.options.FlowAction
import com.ixsafen.android.sdk.capture.ui.options.FlowStep

class FaceCaptureStepBuilder private constructor(private val variant: String) {
    private var showIntro = false

    fun withIntro(showIntro: Boolean): FaceCaptureStepBuilder = apply { this.showIntro = showIntro }

    fun build(): FlowStep = FlowStep(FlowAction.CAPTURE_FACE, variant, showIntro)

    companion object {
        @JvmStatic fun forPhoto() = FaceCaptureStepBuilder("PHOTO")
    }
}
